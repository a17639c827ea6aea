package unnamed;

/** Extractor output: makes the track outputs. */
public interface ExtractorOutput {
    /** The output of track id, of the given type (5 is metadata). */
    TrackOutput r(int id, int type);
}
