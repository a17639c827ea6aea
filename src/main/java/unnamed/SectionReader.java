package unnamed;

/** Reads the sections of one stream into a track. */
public interface SectionReader {
    /** Writes one section. */
    void consume(ParsableByteArray data);

    /** Makes the track for the sections, and keeps the timestamp adjuster. */
    void init(TimestampAdjuster timestamps, ExtractorOutput extractorOutput, TrackIdGenerator idGenerator);
}
