/*
 * Debug logging for upload scheduling, under tags that start with "Upload.".
 */
package unnamed;

import android.util.Log;

/** Debug logging of the upload scheduling. */
public final class rm0 {
    /** The log tag for a component (at most 23 characters for the short names used here). */
    public static String v(String tag) {
        // The prefix takes 7 characters, so a 16-character tag gives the 23-character maximum;
        // "Scheduler" becomes "Upload.Scheduler".
        return "Upload." + tag;
    }

    public static void k(String tag, String format, Object arg) {
        String logTag = v(tag);
        // Checked first, so the message is formatted only when debug logging is on for this tag.
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
