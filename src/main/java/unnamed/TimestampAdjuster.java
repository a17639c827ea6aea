/*
 * Keeps a stream's offset and last seen time in public mutable fields. The first-sample time is
 * fixed at construction and read through the synchronized d().
 */
package unnamed;

/**
 * Timestamp adjuster: the stream's times plus the offset b give the adjusted times. The reader of
 * the stream's timestamps sets b and c (the last time seen, unadjusted); -9223372036854775807L
 * is unset.
 */
public final class TimestampAdjuster {
    final long firstSampleTime;
    public long b = -9223372036854775807L;
    public long c = -9223372036854775807L;

    /** firstSampleTime: the adjusted time of the first sample, or unset. */
    public TimestampAdjuster(long firstSampleTime) {
        this.firstSampleTime = firstSampleTime;
    }

    /**
     * Returns the value given to the constructor, which may be the unset marker.
     */
    public synchronized long d() {
        return firstSampleTime;
    }
}
