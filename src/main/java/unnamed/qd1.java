package unnamed;

/** Reads the sections of one stream into a track. */
public interface qd1 {
    /** Writes one section. */
    void c(s21 data);

    /** Makes the track for the sections, and keeps the timestamp adjuster. */
    void d(kp1 timestamps, j40 extractorOutput, sr1 idGenerator);
}
