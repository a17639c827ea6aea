/*
 * An IOException thrown when no extractor accepts the input; it tells malformed content apart from
 * an unsupported format and records the data type.
 */
package unnamed;

import java.io.IOException;

/** No extractor recognised the stream. */
public final class UnrecognizedInputFormatException extends IOException {
    /** Whether the content is malformed (rather than of an unsupported format). */
    public final boolean contentIsMalformed;
    /** The kind of data that was being read; 1 is media. */
    public final int dataType;

    /**
     * Message and cause go to IOException; the flag and the data type are kept in public final
     * fields for callers to read.
     */
    public UnrecognizedInputFormatException(String message, Throwable cause, boolean contentIsMalformed,
            int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }
}
