package unnamed;

import java.util.Map;

/**
 * A method call: q is the method name and r its arguments. Built as (context, preferences name)
 * it is the secure storage's call; built over an fb0 it is a key responder (sections below).
 */
public class xb0 {
    public Object q;
    public Object r;

    public xb0(Object q, Object r) {
        this.q = q;
        this.r = r;
    }

    /** The named argument, or null when the arguments hold none. */
    public Object O(String key) {
        if (r == null) {
            return null;
        }
        return ((Map) r).get(key);
    }

    // ── Key responder role: written by the keyboard work ──
}
