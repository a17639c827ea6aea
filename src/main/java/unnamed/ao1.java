/*
 * Helpers for start-up tracing: whether tracing is on, and section names cut to the allowed
 * length.
 */
package unnamed;

/** Trace sections of the start-up initializers. */
public final class ao1 {
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    /** Whether the app is being traced. */
    public static boolean e() {
        // Trace.isEnabled exists only from API 29, so the version check runs first and older
        // devices get false.
        return android.os.Build.VERSION.SDK_INT >= 29 && android.os.Trace.isEnabled();
    }

    /** The name cut to the longest a trace section may have. */
    public static String i(String name) {
        // A 130-character name becomes its first 127 characters; names of 127 or fewer are
        // returned as they are.
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}
