/*
 * A checked IOException, so encoding failures travel the same throws path as I/O errors.
 */
package unnamed;

import java.io.IOException;

/** An object could not be encoded. */
public final class EncodingException extends IOException {
    public EncodingException(String message) {
        super(message);
    }
}
