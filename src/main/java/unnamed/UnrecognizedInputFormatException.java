package unnamed;

import java.io.IOException;

/** No extractor recognised the stream. */
public final class UnrecognizedInputFormatException extends IOException {
    /** Whether the content is malformed (rather than of an unsupported format). */
    public final boolean a;
    /** The kind of data that was being read; 1 is media. */
    public final int b;

    public UnrecognizedInputFormatException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.a = contentIsMalformed;
        this.b = dataType;
    }
}
