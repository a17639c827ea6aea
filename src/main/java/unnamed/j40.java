package unnamed;

/** Extractor output: makes the track outputs. */
public interface j40 {
    /** The output of track id, of the given type (5 is metadata). */
    pq1 r(int id, int type);
}
