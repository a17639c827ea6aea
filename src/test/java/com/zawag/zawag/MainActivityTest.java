/*
 * Robolectric tests that drive MainActivity and its helpers through method channels the way Dart
 * would. Each call is encoded with StandardMethodCodec and handed to the DartExecutor, and each
 * reply is decoded into an envelope list. The tests cover sound playback gating, launch and
 * notification-intent extras, admin notices, update scheduling, the lifecycle of an event stream,
 * semantics actions reaching FlutterJNI, and a codec round trip.
 */
package com.zawag.zawag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.zawag.app.R;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Feeds the encoded call in as a message from Dart, and the one-element array lets the reply
     * lambda store its buffer. Returns null when no reply arrives before handleMessageFromDart
     * returns, or when the reply itself is null.
     */
    static ByteBuffer call(DartExecutor d, String channel, String method, Object args) {
        ByteBuffer[] out = {null};
        d.handleMessageFromDart(channel, new StandardMethodCodec().encodeMethodCall(new MethodCall(method, args)), r -> out[0] = r);
        return out[0];
    }

    /** A reply envelope as [0, result] or [1, code, message, details]. */
    static List<Object> env(ByteBuffer b) {
        // The byte order is set before reading, so multi-byte values decode as little-endian.
        b.order(ByteOrder.LITTLE_ENDIAN);
        // The first byte becomes the envelope tag, and the remaining values are decoded one after
        // another until the buffer is empty.
        List<Object> l = new ArrayList<>(List.of((int) b.get()));
        while (b.hasRemaining()) l.add(StandardMessageCodec.INSTANCE.readValue(b));
        return l;
    }

    /**
     * Uses Arrays.asList because List.of rejects null; this is a success envelope with a null
     * result.
     */
    static final List<Object> OK = Arrays.asList(0, null);

    @Test
    public void soundsPlayOnlyOnceLoaded() {
        // setup takes the activity through create, start and resume, so its channels and
        // notification channels exist.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        String raw = "android.resource://com.zawag.app/raw/";
        assertEquals(raw + "zawag_message", nm.getNotificationChannel("zawag_messages_soft_v1").getSound().toString());
        assertEquals(raw + "zawag_notification", nm.getNotificationChannel("zawag_notifications_soft_v1").getSound().toString());
        DartExecutor d = a.getFlutterEngine().getDartExecutor();
        ShadowSoundPool pool = shadowOf(a.soundPlayer.soundPool);
        int[] res = {R.raw.zawag_message, R.raw.zawag_notification, R.raw.zawag_call, R.raw.zawag_sent};
        String[] names = {"message", "notification", "call", "sent"};
        // A sound requested before any load has finished still replies success, but nothing plays.
        assertEquals(OK, env(call(d, "zawag/sounds", "message", null)));
        // A failed load of the sent sound (false) must not count as loaded.
        pool.notifyResourceLoaded(res[3], false);
        call(d, "zawag/sounds", "sent", null);
        assertFalse(pool.wasResourcePlayed(res[0]) || pool.wasResourcePlayed(res[3]));
        for (int i = 0; i < 4; i++) {
            // Each sound plays once its load succeeds, including the sent sound whose first load
            // failed.
            pool.notifyResourceLoaded(res[i], true);
            call(d, "zawag/sounds", names[i], null);
            assertTrue(names[i], pool.wasResourcePlayed(res[i]));
        }
        // Only the four successful loads are counted; the failed one isn't.
        assertEquals(4, a.soundPlayer.loadedCount);
        pool.clearPlayed();
        // An unknown sound name still replies success and plays nothing.
        assertEquals(OK, env(call(d, "zawag/sounds", "bogus", null)));
        for (int r : res) assertFalse(pool.wasResourcePlayed(r));
    }

    @Test
    public void launchExtrasReachDart() {
        Intent launch = new Intent().putExtra("otpConversation", "admin:7");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        DartExecutor d = c.get().getFlutterEngine().getDartExecutor();
        Map<String, Object> m = new HashMap<>(Map.of("otpConversation", "admin:7", "zawagUpdate", false));
        // The missing zawagUpdate extra is reported as false.
        assertEquals(Arrays.asList(0, m), env(call(d, "zawag/native", "takeLaunchExtras", null)));
        // A new intent must reach Dart without any call from Dart: the activity itself sends
        // onNotificationIntent on the same channel.
        c.newIntent(new Intent().putExtra("otpConversation", "c9").putExtra("zawagUpdate", true));
        m = Map.of("otpConversation", "c9", "zawagUpdate", true);
        // The check uses the most recent message the executor sent to Dart.
        DartExecutor.Message sent = d.sent.get(d.sent.size() - 1);
        assertEquals("zawag/native", sent.channel);
        MethodCall dartCall = new StandardMethodCodec().i(ByteBuffer.wrap(sent.message));
        assertEquals("onNotificationIntent", dartCall.q);
        assertEquals(m, dartCall.r);
        // takeLaunchExtras now returns the newer intent's extras instead of the launch ones.
        assertEquals(Arrays.asList(0, m), env(call(d, "zawag/native", "takeLaunchExtras", null)));
        // Invalid JSON produces an error envelope, and element 1 of it is the error code.
        assertEquals("error", env(call(d, "zawag/native", "postAdminNotifications", "not json")).get(1));
        // Unknown methods on zawag/native get no reply at all, unlike zawag/sounds, which replies
        // success.
        assertNull(call(d, "zawag/native", "nope", null));
    }

    @Test
    public void adminNoticesAndUpdateCheckThroughChannel() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor d = a.getFlutterEngine().getDartExecutor();
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        // A single OTP item whose expiry is far in the future, so it is posted.
        String json = "{\"items\":[{\"messageId\":\"m1\",\"code\":\"123456\",\"phone\":\"+20\",\"wa\":\"https://wa.me/20\","
                + "\"conversationId\":\"c1\",\"expiresAt\":\"2999-01-01T00:00:00.000Z\"}]}";
        assertEquals(OK, env(call(d, "zawag/native", "postAdminNotifications", json)));
        assertEquals("admin-otp", shadowOf(nm).getActiveNotifications()[0].getTag());
        assertEquals(OK, env(call(d, "zawag/native", "cancelAdminNotifications", null)));
        assertEquals(0, shadowOf(nm).getActiveNotifications().length);
        // Only the scheduling is checked here: job 7203 must be pending afterwards.
        assertEquals(OK, env(call(d, "zawag/native", "scheduleUpdateCheck", "http://127.0.0.1:1/u.json")));
        assertNotNull(a.getSystemService(android.app.job.JobScheduler.class).getPendingJob(7203));
    }

    @Test
    public void eventStream() {
        // A bare executor with no activity behind it, so d.sent holds only what the stream sends.
        DartExecutor d = new DartExecutor();
        int[] cancels = {0};
        // The handler emits two values and ends the stream synchronously, inside listen.
        d.setMessageHandler("ev", new MultiHandler(new EventChannel(d, "ev", new StandardMethodCodec()), new StreamHandler() {
            public void E(EventSink sink) {
                sink.success(1);
                sink.success("two");
                sink.endOfStream();
            }

            public void onCancel() {
                cancels[0]++;
            }
        }));
        // listen replies success after three messages have gone to Dart: two success envelopes and
        // the end-of-stream marker.
        assertEquals(OK, env(call(d, "ev", "listen", null)));
        assertEquals(3, d.sent.size());
        assertEquals(Arrays.asList(0, 1), env(ByteBuffer.wrap(d.sent.get(0).message)));
        assertEquals(Arrays.asList(0, "two"), env(ByteBuffer.wrap(d.sent.get(1).message)));
        // The end of the stream is sent as a null message.
        assertNull(d.sent.get(2).message);
        // Listening again cancels the previous stream first, even though that stream had ended,
        // and then sends three more messages, six in all.
        assertEquals(OK, env(call(d, "ev", "listen", null)));
        assertEquals(1, cancels[0]);
        assertEquals(6, d.sent.size());
        // cancel ends the active stream and calls onCancel a second time.
        assertEquals(OK, env(call(d, "ev", "cancel", null)));
        assertEquals(2, cancels[0]);
        // A second cancel finds no stream and replies with an error envelope.
        assertEquals(Arrays.asList(1, "error", "No active stream to cancel", null), env(call(d, "ev", "cancel", null)));
        assertNull(call(d, "ev", "other", null));
    }

    @Test
    public void semanticsActionsReachEngine() {
        // FlutterJNI here records each dispatched action in semanticsActions as {node, action
        // value, arguments}.
        FlutterJNI jni = new FlutterJNI();
        MultiHandler a11y = new MultiHandler(new DartExecutor(), jni);
        a11y.dispatchSemanticsAction(3, SemanticsAction.TAP);
        a11y.dispatchSemanticsActionWithArgs(4, SemanticsAction.SET_TEXT, "hi");
        // TAP on node 3 arrives as action value 1 with null arguments.
        assertArrayEquals(new Object[]{3, 1, null}, jni.semanticsActions.get(0));
        Object[] withArgs = jni.semanticsActions.get(1);
        // SET_TEXT arrives as 1 << 21, which is 2097152, with its text encoded by
        // StandardMessageCodec.
        assertEquals(Arrays.asList(4, 1 << 21), Arrays.asList(withArgs[0], withArgs[1]));
        assertEquals("hi", StandardMessageCodec.INSTANCE.decodeMessage((ByteBuffer) withArgs[2]));
    }

    @Test
    public void codecRoundTrip() {
        // The map mixes a null value, non-string keys, a long beyond int range, a double,
        // non-ASCII text and long strings.
        Map<Object, Object> m = new HashMap<>();
        m.put("n", null);
        m.put(true, false);
        m.put(-7, 1L << 40);
        m.put("d", 2.5);
        m.put("s", "مرحبا " + "x".repeat(300));
        // 70000 characters is past 65535, so string lengths above two bytes' range must round-trip
        // too.
        m.put("big", "y".repeat(70000));
        m.put("l", Arrays.asList(-1, "a", Arrays.asList(0.1, Map.of())));
        // Both values go through as one list. The byte array is checked with assertArrayEquals
        // because arrays compare by identity, and 1L << 40 must come back as a Long for the map
        // equality to hold.
        List<?> back = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(StandardMessageCodec.INSTANCE.encodeMessage(Arrays.asList(m, new byte[]{1, 2})));
        assertEquals(m, back.get(0));
        assertArrayEquals(new byte[]{1, 2}, (byte[]) back.get(1));
        // The bytes {0, 0} must be rejected with IllegalArgumentException rather than decoded.
        assertThrows(IllegalArgumentException.class, () -> StandardMessageCodec.INSTANCE.decodeMessage(ByteBuffer.wrap(new byte[]{0, 0})));
    }
}
