package unnamed;

/** One responder's answer about one key event, passed to the event's tracker. */
public final class KeyEventCallback {
    public final KeyEventTracker a;
    public boolean b;

    public KeyEventCallback(KeyEventTracker tracker) {
        this.a = tracker;
    }

    /** Each responder answers once; a second answer is a fault of the responder. */
    public void onKeyEventHandled(boolean handled) {
        if (b) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        b = true;
        a.onKeyEventHandled(handled);
    }
}
