/*
 * Gathers every responder's answer for one key event and redispatches the event only when all of
 * them declined.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * Tracks the answers for one key event: a whether any responder handled it, b the answers still
 * expected, c the event and d the keyboard manager that gets it back when nobody handled it.
 */
public final class KeyEventTracker {
    public boolean a;
    public int b;
    public KeyEvent c;
    public MultiHandler d;

    public void onKeyEventHandled(boolean handled) {
        b--;
        a |= handled;
        // For example, with b at 2 and answers false then false, the second answer brings b to 0
        // with a still false, so the event is redispatched.
        if (b == 0 && !a) {
            d.dispatchToRootView(c);
        }
    }
}
