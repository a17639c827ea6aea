package unnamed;

/** Receives a sample queue's measurements. */
public interface Metrics {}
