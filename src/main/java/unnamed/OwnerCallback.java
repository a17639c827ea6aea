package unnamed;

/**
 * Belongs to a MultiHandler (owner): the accessibility message handler of kind 2, or the secure
 * storage's read callback (sections below).
 */
public class OwnerCallback implements ResultCallback {
    public final MultiHandler owner;

    public OwnerCallback(MultiHandler owner) {
        this.owner = owner;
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
    public void onSuccess(Object value) {
        ((SecureStorageRequest) owner.secondary).result.c(value);
    }

    /** Passes the failure on to the owner. */
    @Override
    public void onFailure(Exception exception) {
        owner.onFailure(exception);
    }
}
