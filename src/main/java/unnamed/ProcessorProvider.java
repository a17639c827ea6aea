package unnamed;

/** Gives a sample queue the means to process its content. */
public interface ProcessorProvider {}
