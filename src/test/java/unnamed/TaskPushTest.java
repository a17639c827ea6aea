/*
 * Checks AppUpdater's task helpers and the push notification path. tasks runs await on a pool
 * thread for a slow result, a thrown IOException, a task that never completes and a canceled one.
 * push builds a FirebaseMessagingService under Robolectric and serves a small PNG from a local
 * HttpServer. It then feeds notification fields in a Bundle through NotificationParams to
 * MultiHandler.showNotification and reads back what the notification manager holds. The pool bg is
 * both handed to the code under test and used to run blocking calls. The three posts in push share
 * one notification manager, so the final count includes the earlier ones.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaskPushTest {
    ExecutorService bg = Executors.newCachedThreadPool();

    /**
     * Returns what await threw, or null if it returned. Future.get wraps the throw in
     * ExecutionException, which getCause strips.
     */
    Throwable awaitFails(Task t) throws Exception {
        try {
            bg.submit(() -> AppUpdater.await(t, 1)).get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void tasks() throws Exception {
        assertEquals("v", bg.submit(() -> AppUpdater.await(AppUpdater.call(bg, () -> { Thread.sleep(200); return "v"; }))).get(5, TimeUnit.SECONDS));
        IOException io = new IOException();
        // await throws the task's failure wrapped, with the IOException as its cause.
        assertSame(io, awaitFails(AppUpdater.call(bg, () -> { throw io; })).getCause());
        // A task that never completes times out under the limit of 1.
        assertTrue(awaitFails(new TaskImpl()) instanceof TimeoutException);
        TaskImpl canceled = new TaskImpl();
        canceled.isCanceled = true;
        // Completing a task marked canceled makes await throw CancellationException rather than
        // return the null result.
        canceled.setResult(null);
        assertTrue(awaitFails(canceled) instanceof CancellationException);
        assertNull(AppUpdater.await(AppUpdater.completedTask("v")));
    }

    @Test
    public void push() throws Exception {
        FirebaseMessagingService svc = Robolectric.buildService(FirebaseMessagingService.class).get();
        NotificationManager nm = svc.getSystemService(NotificationManager.class);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 takes a free port, which is read back to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            byte[] b = png.toByteArray();
            // Any path but /i gets the PNG padded with zeros to 1 << 21 = 2,097,152 bytes. For
            // that image the test expects no picture, only the big-text style.
            if (!x.getRequestURI().getPath().equals("/i")) b = Arrays.copyOf(b, 1 << 21);
            // A length of 0 sends the body chunked, so it may be any size.
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(b);
            x.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        Bundle m = new Bundle();
        m.putString("gcm.n.title", "T");
        m.putString("gcm.notification.body", "B");
        m.putString("gcm.n.color", "#102030");
        m.putString("gcm.n.android_channel_id", "nope");
        m.putString("gcm.n.click_action", "OPEN");
        m.putString("gcm.n.tag", "t");
        m.putString("gcm.n.image", url + "/i");
        m.putString("k", "d");
        MultiHandler h = new MultiHandler(svc, new NotificationParams(m), bg);
        // With the process at its default importance, nothing is posted and false comes back.
        assertFalse(h.showNotification());
        ActivityManager am = svc.getSystemService(ActivityManager.class);
        ActivityManager.RunningAppProcessInfo p = am.getRunningAppProcesses().get(0);
        // Setting importance to 400 takes the app out of the foreground, so the next call posts
        // and returns true.
        p.importance = 400;
        shadowOf(am).setProcesses(List.of(p));
        assertTrue(bg.submit(h::showNotification).get());
        Notification n = shadowOf(nm).getNotification("t", 0);
        // The channel id "nope" is not used; the notification goes to the fallback channel
        // instead.
        assertEquals("fcm_fallback_notification_channel", n.getChannelId());
        assertEquals("T", n.extras.getCharSequence("android.title").toString());
        assertEquals("B", n.extras.getCharSequence("android.text").toString());
        // The colour #102030 gains a full alpha byte.
        assertEquals(0xff102030, n.color);
        assertEquals(3, ((Bitmap) n.extras.getParcelable("android.picture")).getWidth());
        assertEquals("OPEN", shadowOf(n.contentIntent).getSavedIntent().getAction());
        assertEquals("d", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("k"));
        m = new Bundle();
        m.putString("gcm.n.body", "B");
        m.putString("gcm.n.image", url + "/big");
        assertTrue(bg.submit(new MultiHandler(svc, new NotificationParams(m), bg)::showNotification).get());
        StatusBarNotification s = nm.getActiveNotifications()[0];
        // The order of active notifications is not fixed, so the one tagged t is skipped.
        if (s.getTag().equals("t")) s = nm.getActiveNotifications()[1];
        assertTrue(s.getTag().startsWith("FCM-Notification:"));
        assertEquals(Notification.BigTextStyle.class.getName(), s.getNotification().extras.getString("android.template"));
        m.putString("gcm.n.noui", "true");
        // With noui set, the call still returns true but posts nothing, so only two notifications
        // remain.
        assertTrue(new MultiHandler(svc, new NotificationParams(m), bg).showNotification());
        assertEquals(2, nm.getActiveNotifications().length);
        http.stop(0);
    }
}
