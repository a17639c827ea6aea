/*
 * KeyDataResponder implements this; the callback feeds the event's KeyEventTracker.
 */
package unnamed;

import android.view.KeyEvent;

/** A key responder: offers the event to its side and answers through the callback exactly once. */
public interface KeyResponder {
    void handleEvent(KeyEvent event, KeyEventCallback callback);
}
