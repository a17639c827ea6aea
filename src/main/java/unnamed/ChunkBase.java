/*
 * Holds the fixed description of one chunk load: what to load, where from, and which track and
 * time span it serves. Subclasses do the loading.
 */
package unnamed;

/** A loadable that loads one chunk of a media track from a data source. */
public abstract class ChunkBase implements Loadable {
    /** What is loaded. */
    public final LoadSpec dataSpec;
    /** Where it is loaded from. */
    public final LoadSource dataSource;
    /**
     * type, trackSelectionReason and trackSelectionData are stored as given and not read here.
     */
    public final int type;
    /** The format of the track the chunk belongs to. */
    public final TrackFormat trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    /**
     * The two ends of the chunk's span are taken as given, with no check that the start is not
     * after the end.
     */
    public final long startTimeUs;
    public final long endTimeUs;

    protected ChunkBase(LoadSpec dataSpec, LoadSource dataSource, int type, TrackFormat trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs,
                        long endTimeUs) {
        this.dataSpec = dataSpec;
        this.dataSource = dataSource;
        this.type = type;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
