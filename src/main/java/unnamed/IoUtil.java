/*
 * Close helpers for cleanup paths. One drops close failures, and the other attaches them to an
 * exception already being thrown.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {
    private IoUtil() {}

    /** Closes the closeable, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        try {
            // A null closeable is skipped.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Closes the closeable after cause was thrown, keeping a failure to close as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            // Catches any Throwable, runtime ones too, so the caller's cause stays the primary
            // failure.
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
