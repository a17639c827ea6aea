package unnamed;

/** A track's output: its format, then its samples' data and each sample's time and flags. */
public interface pq1 {
    void d(TrackFormat format);

    /** Takes size bytes of the sample data from data. */
    void b(s21 data, int size, int flags);

    /** Ends a sample of size bytes at time (flag 1: key frame), which ended offset bytes ago. */
    void a(long time, int flags, int size, int offset, Object cryptoData);
}
