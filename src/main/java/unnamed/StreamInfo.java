/*
 * Immutable metadata entry that keeps the parsed title and URL next to the raw bytes. The byte
 * array is stored as passed, so changes to it show through.
 */
package unnamed;

/** ICY stream metadata: the title and URL, either null when absent, and the raw bytes. */
public final class StreamInfo implements MetadataEntry {
    public final String title;
    public final String url;
    public final byte[] rawMetadata;

    public StreamInfo(String title, String url, byte[] rawMetadata) {
        this.title = title;
        this.url = url;
        this.rawMetadata = rawMetadata;
    }
}
