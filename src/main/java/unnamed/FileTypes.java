/*
 * Maps a MIME type or a URI's file extension to the format id of one of the five formats that
 * ExtractorsFactory builds extractors for. Anything else yields -1.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * Infers a stream's format id (see ExtractorsFactory) from its MIME type or its file name; -1 when
 * unknown.
 */
public final class FileTypes {
    private FileTypes() {}

    public static int inferFromMimeType(String mimeType) {
        // The type passes through MimeTypes.l before matching, and a null result from it gives -1.
        mimeType = MimeTypes.l(mimeType);
        if (mimeType == null) {
            return -1;
        }
        // Matching is exact, so the type must equal one of these strings after MimeTypes.l.
        switch (mimeType) {
            case "video/x-matroska":
            case "audio/x-matroska":
            case "video/webm":
            case "audio/webm":
            case "application/webm":
                return 6;
            case "video/mp4":
            case "audio/mp4":
            case "application/mp4":
                return 8;
            case "video/mp2t":
                return 11;
            case "audio/wav":
                return 12;
            case "video/x-msvideo":
                return 16;
            default:
                return -1;
        }
    }

    public static int inferFromUri(Uri uri) {
        // Only the last path segment counts, so a query or fragment plays no part.
        String name = uri.getLastPathSegment();
        if (name == null) {
            return -1;
        }
        // Lower-cased with the root locale, so "VIDEO.MKV" matches "mkv" whatever the default
        // locale is.
        name = name.toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        // A name with no dot gets an empty extension and so returns -1. For "clip.final.mp4" only
        // "mp4" counts.
        String extension = dot < 0 ? "" : name.substring(dot + 1);
        switch (extension) {
            case "mkv":
            case "mka":
            case "webm":
                return 6;
            case "mp4":
            case "m4a":
            case "m4v":
            case "mov":
                return 8;
            case "ts":
                return 11;
            case "wav":
            case "wave":
                return 12;
            case "avi":
                return 16;
            default:
                return -1;
        }
    }
}
