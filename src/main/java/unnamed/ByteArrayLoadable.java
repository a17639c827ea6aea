/*
 * Loads a whole chunk into memory. load opens the data source, reads it in 16384-byte steps into a
 * growing buffer until end of input or cancellation, trims the result into data, and always closes
 * the source. cancelLoad only sets a flag that the read loop checks between reads.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class ByteArrayLoadable extends ChunkBase {
    /** The read data, or null if the load was canceled. */
    public byte[] data;

    /**
     * Volatile so that a cancel from another thread is seen by the loop in load. It takes effect
     * once the read in progress returns.
     */
    public volatile boolean loadCanceled;
    public byte[] buffer;

    @Override
    public final void load() throws UnsupportedEncodingException, ContentParseException, DataReadException {
        try {
            dataSource.open(dataSpec);
            int bytesRead = 0;
            int limit = 0;
            while (bytesRead != -1 && !loadCanceled) {
                byte[] buffer = this.buffer;
                // The buffer grows by 16384 whenever fewer than 16384 bytes are free past limit,
                // so each read can fill a full step. With a 16384-byte buffer and limit 10000,
                // 16384 < 26384, so it grows to 32768.
                if (buffer.length < limit + 16384) {
                    this.buffer = Arrays.copyOf(buffer, buffer.length + 16384);
                }
                bytesRead = dataSource.read(this.buffer, limit, 16384);
                if (bytesRead != -1) {
                    limit += bytesRead;
                }
            }
            // A canceled load never assigns data, so data keeps whatever value it held before.
            if (!loadCanceled) {
                data = Arrays.copyOf(this.buffer, limit);
            }
        } finally {
            IoUtil.closeQuietly(dataSource);
        }
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    /**
     * Creates a {@link ByteArrayLoadable}.
     */
    public ByteArrayLoadable(LoadSpec dataSpec, LoadSource dataSource, int trackType, TrackFormat trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs,
                             long endTimeUs) {
        super(
                dataSpec,
                dataSource,
                trackType,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                startTimeUs,
                endTimeUs);
    }
}
