/*
 * A focusable frame layout that links Android key and text input to the Dart side through one
 * messenger. Key events pass through the keyboard manager before normal dispatch, and each new
 * input connection is stored in A so the text input object can reach the current one.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

/**
 * The view that shows a Flutter screen: key events go to its keyboard manager first, and the input
 * method talks to the text input A through the connection made here.
 */
public class FlutterView extends FrameLayout implements KeyboardViewDelegate {
    public final io.flutter.plugin.editing.b A;
    private final ChannelHost messenger;
    private final MultiHandler keyboardManager;

    public FlutterView(Context context, ChannelHost messenger) {
        super(context);
        this.messenger = messenger;
        this.A = new io.flutter.plugin.editing.b(this);
        this.keyboardManager = new MultiHandler(this);
        // Focusable even in touch mode, so the view can receive key events and an input method
        // connection.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public ChannelHost getBinaryMessenger() {
        return messenger;
    }

    /** The keyboard manager declines only events it redispatched itself; those go on as usual. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return keyboardManager.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each request from the input method replaces A.j with a new adaptor bound to the client
        // id A.c.
        A.j = new InputConnectionAdaptor(this, messenger, A.c, outAttrs);
        return A.j;
    }
}
