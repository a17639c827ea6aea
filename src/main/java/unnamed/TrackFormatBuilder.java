/*
 * Mutable holder whose fields the TrackFormat constructor copies; subsampleOffsetUs starts at the
 * no-offset value.
 */
package unnamed;

/** The values of a TrackFormat being built. */
public final class TrackFormatBuilder {
    public Profile profile;
    public MetadataList metadata;
    public String sampleMimeType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
