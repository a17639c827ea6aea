/*
 * Receives one track's output: its format first, then each sample's bytes through sampleData, with
 * sampleMetadata closing that sample.
 */
package unnamed;

/** A track's output: its format, then its samples' data and each sample's time and flags. */
public interface TrackOutput {
    void format(TrackFormat format);

    /** Takes size bytes of the sample data from data. */
    void sampleData(ParsableByteArray data, int size, int flags);

    /** Ends a sample of size bytes at time (flag 1: key frame), which ended offset bytes ago. */
    void sampleMetadata(long time, int flags, int size, int offset, Object cryptoData);
}
