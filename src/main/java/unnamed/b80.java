package unnamed;

/**
 * Belongs to a MultiHandler (a): the accessibility message handler of kind 2, or the secure
 * storage's read callback (sections below).
 */
public class b80 {
    public final MultiHandler a;

    public b80(MultiHandler a) {
        this.a = a;
    }

    // ── Accessibility message handler: written by the channel work ──

    // ── Read callback (secure storage): written by the storage work ──
}
