/*
 * Gives each responder its own single-use answer slot and passes the answer to the shared tracker,
 * which counts the answers.
 */
package unnamed;

/** One responder's answer about one key event, passed to the event's tracker. */
public final class KeyEventCallback {
    public final KeyEventTracker tracker;
    public boolean answered;

    public KeyEventCallback(KeyEventTracker tracker) {
        this.tracker = tracker;
    }

    /** Each responder answers once; a second answer is a fault of the responder. */
    public void onKeyEventHandled(boolean handled) {
        if (answered) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        // Set before forwarding, so a second call made from inside the tracker still throws.
        answered = true;
        tracker.onKeyEventHandled(handled);
    }
}
