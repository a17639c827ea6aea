/*
 * Normalizes MIME types so that case and the audio/x-wav alias don't matter when they are
 * compared.
 */
package unnamed;

import java.util.Locale;

/** MIME type helpers. */
public final class MimeTypes {
    private MimeTypes() {}

    /** The MIME type in lower case, with an alias replaced by its usual name; null stays null. */
    public static String l(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        // Locale.ROOT keeps lower-casing the same under every device locale; "Audio/X-WAV" becomes
        // "audio/wav".
        mimeType = mimeType.toLowerCase(Locale.ROOT);
        switch (mimeType) {
            case "audio/x-wav":
                return "audio/wav";
            default:
                return mimeType;
        }
    }
}
