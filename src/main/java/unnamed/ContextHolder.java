/*
 * Wraps a context in an object; the kind argument is not stored.
 */
package unnamed;

import android.content.Context;

/** Holds a context. */
public final class ContextHolder {
    public final Context context;

    /** kind 0 is the only role of the merged original that is used. */
    public ContextHolder(Context context, int kind) {
        this.context = context;
    }
}
