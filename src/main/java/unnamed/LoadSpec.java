/*
 * An immutable request for a byte range of a URI: position 100 with length 50 covers bytes 100 to
 * 149.
 */
package unnamed;

import android.net.Uri;

/** The data a data source opens: position bytes into uri, for length bytes (-1: to the end). */
public final class LoadSpec {
    public final Uri uri;
    public final long position;
    public final long length;

    public LoadSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
