/*
 * Backs the input method's edits with the editable d and adds arrow-key cursor moves: d steps by
 * character through TextUtils offsets, and e steps by line over layout. performEditorAction turns
 * an action code into a JSON method call on the text input channel, sent through the messenger for
 * the client id given at construction.
 */
package unnamed;

import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The input connection of a Flutter text client: d is the text being edited, e the editor info of
 * the field. Up and down move over a layout that breaks lines only at newlines, and an editor
 * action goes to the Dart side on "flutter/textinput".
 */
public final class InputConnectionAdaptor extends BaseInputConnection {
    /**
     * Indexed by action code, so codes 0 to 7 each pick a name.
     */
    private static final String[] ACTIONS = {"unspecified", "newline", "go", "search", "send", "next", "done", "previous"};

    public final SpannableStringBuilder d = new SpannableStringBuilder();
    public final EditorInfo e;
    private final ChannelHost messenger;
    private final int client;
    /**
     * A width of Integer.MAX_VALUE means lines never wrap, so up and down move between
     * newline-separated lines. The dynamic layout follows edits to d.
     */
    private final Layout layout = new DynamicLayout(d, new TextPaint(), Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

    public InputConnectionAdaptor(View view, ChannelHost messenger, int client, EditorInfo editorInfo) {
        // true makes this a full editor, so the base class edits the buffer returned by
        // getEditable.
        super(view, true);
        this.messenger = messenger;
        this.client = client;
        this.e = editorInfo;
    }

    @Override
    public Editable getEditable() {
        return d;
    }

    /**
     * Moves the cursor one character back (left) or forward, keeping surrogate pairs whole; a
     * selection collapses to its edge on that side. Shift moves only the selection's end.
     */
    public boolean d(boolean left, boolean shift) {
        int start = Selection.getSelectionStart(d);
        int end = Selection.getSelectionEnd(d);
        // A negative bound means d has no selection, so there is nothing to move.
        if (start < 0 || end < 0) {
            return false;
        }
        if (!shift && start != end) {
            // Without shift, a selection collapses: 2..5 moved left becomes a cursor at 2, and
            // moved right becomes a cursor at 5.
            int edge = left ? Math.min(start, end) : Math.max(start, end);
            Selection.setSelection(d, edge);
        } else {
            // Steps from the selection's end. If a two-char emoji sits at 2..4, a left move from 4
            // lands on 2, not 3.
            int to = left ? TextUtils.getOffsetBefore(d, end) : TextUtils.getOffsetAfter(d, end);
            // With shift the start stays as the anchor, so a cursor at 3..3 moved right with shift
            // becomes 3..4.
            Selection.setSelection(d, shift ? start : to, to);
        }
        return true;
    }

    /** Moves the cursor one line up or down; shift moves only the selection's end. */
    public boolean e(boolean up, boolean shift) {
        if (Selection.getSelectionStart(d) < 0 || Selection.getSelectionEnd(d) < 0) {
            return false;
        }
        if (shift) {
            if (up) {
                Selection.extendUp(d, layout);
            } else {
                Selection.extendDown(d, layout);
            }
        } else if (up) {
            Selection.moveUp(d, layout);
        } else {
            Selection.moveDown(d, layout);
        }
        return true;
    }

    /**
     * Sends TextInputClient.performAction with the client and the action's name as a JSON method
     * call; an action without a name of its own is "done".
     */
    @Override
    public boolean performEditorAction(int actionCode) {
        // Any code outside 0 to 7, such as 8 or a negative value, falls back to "done".
        String action = actionCode >= 0 && actionCode < ACTIONS.length ? ACTIONS[actionCode] : "done";
        try {
            JSONObject call = new JSONObject().put("method", "TextInputClient.performAction")
                    .put("args", new JSONArray().put(client).put("TextInputAction." + action));
            // Encoded as UTF-8 JSON text and sent with no reply handler.
            messenger.send("flutter/textinput", ByteBuffer.wrap(call.toString().getBytes(StandardCharsets.UTF_8)), null);
        } catch (JSONException ex) {
            // A JSONException cannot leave this override as a checked exception, so it is rethrown
            // unchecked.
            throw new IllegalStateException(ex);
        }
        // Always true: the action counts as handled whatever the Dart side does with it.
        return true;
    }
}
