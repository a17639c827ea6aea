/*
 * Immutable scheduling values for one priority, read by zd: a is multiplied by 3 for each attempt
 * after the first, b caps the result, and c holds the uc1 conditions.
 */
package unnamed;

import java.util.Set;

/** The scheduling of one priority: the base delay, the longest delay, and the conditions. */
public final class ae {
    public final long a;
    public final long b;
    public final Set c;

    public ae(long delta, long maxDelay, Set flags) {
        this.a = delta;
        this.b = maxDelay;
        this.c = flags;
    }
}
