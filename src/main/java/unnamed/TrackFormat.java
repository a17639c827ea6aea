/*
 * Immutable track description copied from a builder. To change a value, callers take buildUpon(),
 * set the field and build a new format, and the original stays as it was.
 */
package unnamed;

/** The format of a media track; change it through buildUpon(). */
public final class TrackFormat {
    public final Profile profile;
    public final MetadataList metadata;
    public final String sampleMimeType;
    /** Added to sample times; Long.MAX_VALUE means none. */
    public final long subsampleOffsetUs;

    public TrackFormat(TrackFormatBuilder builder) {
        this.profile = builder.profile;
        this.metadata = builder.metadata;
        this.sampleMimeType = builder.sampleMimeType;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    /** A builder holding this format's values. */
    public TrackFormatBuilder buildUpon() {
        // Copies every field back, so a format rebuilt with no changes matches the original field
        // by field. A new field has to be added here as well as in the constructor.
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.profile = profile;
        builder.metadata = metadata;
        builder.sampleMimeType = sampleMimeType;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
