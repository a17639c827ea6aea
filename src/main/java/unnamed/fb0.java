package unnamed;

/**
 * q is what this reads or talks through: a push message's Bundle (push-message parameters), or
 * the messenger (the key event channel). Each role's members are in its section below.
 */
public class fb0 {
    public final Object q;

    public fb0(Object q) {
        this.q = q;
    }

    // ── Push-message parameters: written by the push work ──

    // ── Key event channel: written by the keyboard work ──
}
