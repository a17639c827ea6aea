/*
 * A method call value (q, r), which also serves as a KeyResponder when built over a
 * NotificationParams. As a call, O reads a named argument from r as a Map; as a responder,
 * handleEvent filters key actions and passes presses and releases to
 * NotificationParams.sendKeyEvent with the callback.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.Map;

/**
 * A method call: q is the method name and r its arguments. Built as (context, preferences name)
 * it is the secure storage's call; built over a NotificationParams it is a key responder (sections
 * below).
 */
public class MethodCall implements KeyResponder {
    public Object q;
    public Object r;

    public MethodCall(Object q, Object r) {
        this.q = q;
        this.r = r;
    }

    /** The named argument, or null when the arguments hold none. */
    public Object O(String key) {
        if (r == null) {
            return null;
        }
        // r must be a Map here; any other argument object fails the cast.
        return ((Map) r).get(key);
    }

    // ── Key responder role ──

    /** A key responder that asks the Dart side through the key event channel q. */
    public MethodCall(NotificationParams keyEventChannel) {
        this.q = keyEventChannel;
    }

    /** Only presses and releases go to the Dart side; any other action is not handled. */
    @Override
    public void handleEvent(KeyEvent event, KeyEventCallback callback) {
        int action = event.getAction();
        // ACTION_MULTIPLE, for instance, is answered false at once, with no message sent.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false);
            return;
        }
        ((NotificationParams) q).sendKeyEvent(event, action == KeyEvent.ACTION_UP, callback);
    }
}
