/*
 * Holds the entry array a decoder builds, as given, without copying.
 */
package unnamed;

/** The metadata entries of a track or stream. */
public final class MetadataList {
    public final MetadataEntry[] entries;

    public MetadataList(MetadataEntry[] entries) {
        this.entries = entries;
    }
}
