package unnamed;

/**
 * Belongs to a MultiHandler (a): the accessibility message handler of kind 2, or the secure
 * storage's read callback (sections below).
 */
public class b80 implements sd1 {
    public final MultiHandler a;

    public b80(MultiHandler a) {
        this.a = a;
    }

    // ── Accessibility message handler ──
    /**
     * Handles a decoded "flutter/accessibility" message. The app sets no accessibility message
     * handler, so after reading the message type the reply is null.
     */
    public void onMessage(Object message, java.util.function.Consumer<Object> reply) {
        android.util.Log.v("AccessibilityChannel", "Received " + ((java.util.Map) message).get("type") + " message.");
        reply.accept(null);
    }

    // ── Read callback (secure storage) ──

    /** Answers the value read on the owner's call. */
    @Override
    public void b(Object value) {
        ((r90) a.secondary).r.c(value);
    }

    /** Passes the failure on to the owner. */
    @Override
    public void p(Exception exception) {
        a.p(exception);
    }
}
