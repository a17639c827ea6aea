/*
 * Covers several separate units, many of them reached through MultiHandler, whose constructor
 * overloads each build a different role: key routing from a FlutterView to Dart and to the text
 * input connection, dependency-ordered initializer startup, a shared default instance with a
 * worker executor, crop aspect-ratio sync, a configuration listener feeding a layout callback, and
 * a line reader with pushback. Each test builds its own objects, and only the initializer test
 * relies on shared static state.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.*;
import com.yalantis.ucrop.view.OverlayView;
import com.zawag.app.R;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import vn.hunghd.flutter.plugins.imagecropper.CmUCropActivity;

@RunWith(RobolectricTestRunner.class)
public class KeyboardStartupTest {
    /**
     * Static list that every Dep subclass appends its class to when b runs, so the order of
     * initialization can be checked.
     */
    static final List<Class<?>> made = new ArrayList<>();

    /**
     * A returns no dependencies; Top depends on Dep, while LoopA and LoopB depend on each other to
     * form a cycle.
     */
    public static class Dep implements Initializer {
        public List a() { return List.of(); }
        public Object b(Context c) { made.add(getClass()); return c; }
    }
    public static class Top extends Dep { public List a() { return List.of(Dep.class); } }
    public static class LoopA extends Dep { public List a() { return List.of(LoopB.class); } }
    public static class LoopB extends Dep { public List a() { return List.of(LoopA.class); } }

    @Test
    public void keysGoToTextInputOnlyWhenDartLeavesThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, new BaseFrameLayout(activity) {}.getContext());
        DartExecutor dart = new DartExecutor();
        FlutterView view = new FlutterView(activity, dart);
        activity.setContentView(view);
        view.requestFocus();
        EditorInfo info = new EditorInfo();
        info.imeOptions = EditorInfo.IME_ACTION_SEND;
        InputConnectionAdaptor ic = (InputConnectionAdaptor) view.onCreateInputConnection(info);
        // The input method binds to the view, as it does on a device.
        InputMethodManager imm = view.A.b;
        // The hidden platform constructor is chosen by the parameter types looper, connection,
        // manager and view, all filled through ReflectionHelpers.
        ReflectionHelpers.setField(imm, "mServedInputConnection", ReflectionHelpers.callConstructor(
                Class.forName("android.view.inputmethod.RemoteInputConnectionImpl"), from(Looper.class, Looper.getMainLooper()),
                from(InputConnection.class, ic), from(InputMethodManager.class, imm), from(View.class, view)));
        // After "abcdefg" is committed, the selection 2..5 covers "cde".
        ic.commitText("abcdefg", 1);
        ic.setSelection(2, 5);
        boolean[] handled = {false};
        // Every key event gets the reply {"handled": flag}; the one-element array lets later steps
        // change the flag the lambda reads.
        dart.setDartHandler("flutter/keyevent", (m, r) -> r.a(ByteBuffer.wrap(("{\"handled\":" + handled[0] + "}").getBytes())));

        // Dart leaves X unhandled, so it replaces "cde": "ab" + "x" + "fg" gives "abxfg" with the
        // caret collapsed at 3.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
        assertEquals("abxfg", ic.d.toString());
        assertEquals(3, Selection.getSelectionStart(ic.d));
        assertEquals(3, Selection.getSelectionEnd(ic.d));

        handled[0] = true;
        // Once Dart reports the key handled, Y never reaches the editable.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y));
        assertEquals("abxfg", ic.d.toString());

        handled[0] = false;
        // Shift+left from a collapsed caret at 3 keeps the start at 3 and moves the end to 2, so
        // the anchor stays and only the extent moves.
        view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0, KeyEvent.META_SHIFT_ON));
        assertEquals(3, Selection.getSelectionStart(ic.d));
        assertEquals(2, Selection.getSelectionEnd(ic.d));

        // Enter on an editor configured with IME_ACTION_SEND sends a textinput message that names
        // TextInputAction.send.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        DartExecutor.Message last = dart.sent.get(dart.sent.size() - 1);
        assertEquals("flutter/textinput", last.channel);
        assertTrue(new String(last.message).contains("TextInputAction.send"));

        // The Dart side asks which keys are down: x, y, left and enter were pressed, none released.
        ByteBuffer[] state = new ByteBuffer[1];
        // The leading 0 is the success envelope of the standard method codec; the map that follows
        // has one entry for each of the four keys still held down.
        dart.handleMessageFromDart("flutter/keyboard", new StandardMethodCodec().encodeMethodCall(new MethodCall("getKeyboardState", null)), r -> state[0] = r);
        assertEquals(0, state[0].get());
        assertEquals(4, ((Map) StandardMessageCodec.INSTANCE.readValue(state[0])).size());
    }

    @Test
    public void initializersRunOnceDependencyFirstAndCycleFails() {
        Context ctx = RuntimeEnvironment.getApplication();
        String tag = ctx.getString(R.string.androidx_startup);
        Bundle metadata = new Bundle();
        metadata.putString(Top.class.getName(), tag);
        metadata.putString(Dep.class.getName(), tag);
        MultiHandler.getInstance(ctx).discoverAndInitialize(metadata);
        assertEquals(List.of(Dep.class, Top.class), made);
        Bundle loop = new Bundle();
        loop.putString(LoopA.class.getName(), tag);
        // LoopA pulls in LoopB, which needs LoopA again, and this cycle ends in StartupException.
        assertThrows(StartupException.class, () -> new MultiHandler(ctx).discoverAndInitialize(loop));
    }

    @Test
    public void engineLoaderIsBuiltOnce() throws Exception {
        // Repeated calls return the same instance, and its secondary executor runs tasks on
        // threads whose names start with "flutter-worker-".
        MultiHandler h = MultiHandler.createDefaultInstance();
        assertSame(h, MultiHandler.createDefaultInstance());
        assertNotNull(((c90) h.primary).f);
        String name = ((ExecutorService) h.secondary).submit(() -> Thread.currentThread().getName()).get();
        assertTrue(name, name.startsWith("flutter-worker-"));
    }

    @Test
    public void cropRatioTakesOverlayRectWhileOwnIsEmpty() {
        // The first ratio change copies the overlay rect 10,20,110,220 onto the activity and
        // passes 1.5 to both the activity and the listener; after the overlay shrinks to 5×5, a
        // second change keeps the copied rect because it is no longer empty.
        CmUCropActivity crop = new CmUCropActivity();
        OverlayView overlay = new OverlayView(RuntimeEnvironment.getApplication());
        overlay.getCropViewRect().set(10, 20, 110, 220);
        float[] passed = {0};
        MultiHandler h = new MultiHandler(crop, overlay, (com.yalantis.ucrop.callback.CropBoundsChangeListener) r -> passed[0] = r, 0);
        h.onCropAspectRatioChanged(1.5f);
        assertEquals(new RectF(10, 20, 110, 220), crop.p);
        assertEquals(1.5f, crop.q, 0);
        assertEquals(1.5f, passed[0], 0);
        overlay.getCropViewRect().set(0, 0, 5, 5);
        h.onCropAspectRatioChanged(2f);
        assertEquals(new RectF(10, 20, 110, 220), crop.p);
    }

    @Test
    public void configurationChangeReachesLayoutCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInfoProvider provider = new LayoutInfoProvider();
        ConfigurationListener listener = new ConfigurationListener(provider, activity);
        // This first accept happens before any callback is set and must not fail; the second
        // delivers the activity and a bounds Rect with a positive width.
        listener.accept(activity.getResources().getConfiguration());
        Object[] got = new Object[2];
        provider.callback = (a, info) -> { got[0] = a; got[1] = info; };
        listener.accept(activity.getResources().getConfiguration());
        assertSame(activity, got[0]);
        assertTrue(((Rect) got[1]).width() > 0);
    }

    @Test
    public void linesComePushedBackFirstThenTrimmedNonBlank() throws IOException {
        // The pushed-back "z" comes first, then reader lines trimmed (" a " to "a") with the
        // whitespace-only line skipped, and null once both sources are exhausted.
        ArrayDeque<String> back = new ArrayDeque<>(List.of("z"));
        MultiHandler lines = new MultiHandler(back, new BufferedReader(new StringReader(" a \n  \nb\n")));
        assertEquals("z", lines.nextLine());
        assertEquals("a", lines.nextLine());
        assertEquals("b", lines.nextLine());
        assertNull(lines.nextLine());
    }
}
