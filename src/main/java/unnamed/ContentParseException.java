/*
 * Signals, as an IOException, that loaded bytes could not be parsed.
 */
package unnamed;

import java.io.IOException;

/** Loaded data could not be parsed. */
public class ContentParseException extends IOException {
    public ContentParseException(String message) {
        super(message);
    }
}
