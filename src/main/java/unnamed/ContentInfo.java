package unnamed;

/** Describes the content a sample queue holds. */
public interface ContentInfo {}
