/*
 * Static helpers: log writes a warning under the fixed tag "Tasks", and fail never returns
 * normally.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {
    private Logger2() {}

    public static void log(String message) {
        Log.w("Tasks", message);
    }

    /** Fails a requirement: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
