/*
 * Helper that drains a character reader into a single String.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class StreamUtils {
    private StreamUtils() {}

    /** Reads the reader to its end and returns everything read. The reader is left open. */
    public static String readFully(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        // Reads in chunks of 8192 characters. Only the count returned by each read is appended,
        // since the rest of the buffer may still hold characters from an earlier read.
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
