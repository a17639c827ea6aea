/*
 * An IOException, so load code that catches IOException also catches these failures.
 */
package unnamed;

import java.io.IOException;

/** A data source failed to open or read its data. */
public class DataReadException extends IOException {
    public DataReadException(String message) {
        super(message);
    }
}
