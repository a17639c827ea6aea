package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.zawag.zawag.*;
import java.net.InetSocketAddress;
import java.time.*;
import java.util.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Admin OTP and alert notices, the floating card, their actions, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticesTest {
    static final String WA = "https://wa.me/201001234567?text=123456";
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    String body;
    int status = 200;

    static JSONObject otp(String id, String code, long s) throws JSONException {
        String at = Instant.ofEpochSecond(System.currentTimeMillis() / 1000 + s).toString().replace("Z", ".000Z");
        return new JSONObject("{conversationId:c,phone:'+2010',purpose:login,name:Ali}").put("messageId", id)
                .put("code", code).put("wa", WA).put("expiresAt", at);
    }

    void post(Object alerts, JSONObject... items) throws JSONException {
        AdminNotifications.postNotifications(app, new JSONObject().put("items", new JSONArray(items)).put("alerts", alerts));
        shadowOf(app.getMainLooper()).idle();
    }

    Notification n(String tag, String id) {
        return shadowOf(nm).getNotification(tag, id.hashCode());
    }

    static String title(Notification n) {
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void postsOnceCancelsStaleFailsWithoutMessageId() throws Exception {
        JSONArray alerts = new JSONArray("[{id:a1,kind:reports,title:T,insistent:true},{id:a2,kind:x,title:T,code:'654321',wa:'"
                + WA + "'}]");
        alerts.getJSONObject(1).put("expiresAt", otp("", "", 60).get("expiresAt"));
        JSONObject m2 = otp("m2", "98765", 60).put("name", JSONObject.NULL);
        post(alerts, otp("m1", "123456", 60), m2, otp("m3", "1", -1));
        Notification m1 = n("admin-otp", "m1");
        assertEquals("🔐 123 456 · رمز login", title(m1));
        assertNotNull(nm.getNotificationChannel(m1.getChannelId()));
        assertEquals(Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL, m1.flags & 20);
        assertEquals("إرسال واتساب", m1.actions[1].title);
        assertTrue(n("admin-otp", "m2").extras.getString(Notification.EXTRA_TEXT).startsWith("رقم جديد — لا حساب بعد · +2010"));
        assertNull(n("admin-otp", "m3"));
        assertEquals(4, n("admin-alert", "a1").flags & 4);
        Notification a2 = n("admin-alert", "a2");
        assertEquals("📋 T · 654 321", title(a2));
        assertEquals(0, a2.flags & 4);
        assertEquals(3, a2.actions.length);

        post(alerts, otp("m1", "123456", 60), m2);
        assertSame(m1, n("admin-otp", "m1"));
        post(null, m2);
        assertNull(n("admin-otp", "m1"));
        assertNull(n("admin-alert", "a2"));
        SharedPreferences p = app.getSharedPreferences("admin_otp", 0);
        assertEquals(Set.of("m2"), p.getStringSet("seen", null));
        assertEquals(Set.of(), p.getStringSet("seenAlerts", null));
        AdminNotifications.cancelAll(app);
        assertEquals(0, nm.getActiveNotifications().length);
        assertThrows(JSONException.class, () -> post(null, otp("m4", "1", 60).put("messageId", null)));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    View card() {
        return (View) AdminNotifications.state.card.tertiary;
    }

    Intent started(Context c) {
        Intent i = shadowOf((ContextWrapper) c).getNextStartedActivity();
        return i == null ? new Intent() : i;
    }

    @Test
    public void floatingCardAndActions() throws Exception {
        post(null, otp("m1", "123456", 60));
        View card = card();
        assertNotNull(find(card, "123 456"));
        find(card, "نسخ الرمز").performClick();
        ClipboardManager cb = app.getSystemService(ClipboardManager.class);
        assertEquals("123456", cb.getPrimaryClip().getItemAt(0).getText());
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, 2, 35, 45, 0));
        assertEquals(40, ((WindowManager.LayoutParams) card.getLayoutParams()).y);
        find(card, "إرسال واتساب").performClick();
        assertEquals(Uri.parse(WA), started(app).getData());
        assertNull(card());
        post(null, otp("m2", "1", 60));
        find(card(), "✕").performClick();
        assertNull(card());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=201001234567&text=123456")), new ResolveInfo());
        post(null, otp("m3", "1", 60));
        find(card(), "إرسال واتساب").performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(app).getAction());
        post(null, otp("m4", "1", 60));
        post(null);
        assertNull(card());
        post(null, otp("m5", "1", 60));
        AdminNotifications.cancelAll(app);
        shadowOf(app.getMainLooper()).idle();
        assertNull(card());
        post(null, otp("m6", "1", 3));
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull(card());
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(card());

        long now = System.currentTimeMillis();
        for (long d : new long[] {1000, -1}) {
            new OtpCopyReceiver().onReceive(app, new Intent().putExtra("code", "" + d).putExtra("expires", now + d));
            Activity a = Robolectric.buildActivity(OtpWhatsAppActivity.class,
                    new Intent().putExtra("url", WA).putExtra("expires", now + d)).create().get();
            assertTrue(a.isFinishing());
            assertEquals(d > 0 ? Uri.parse(WA) : null, started(a).getData());
        }
        assertEquals("1000", cb.getPrimaryClip().getItemAt(0).getText());
    }

    String check(String json) throws Exception {
        body = json;
        nm.cancelAll();
        UpdateCheckJob job = Robolectric.buildService(UpdateCheckJob.class).create().get();
        job.onStartJob(null);
        for (int i = 0; i < 500 && !shadowOf(job).getIsJobFinished(); i++) Thread.sleep(10);
        return title(shadowOf(nm).getNotification("zawag-update-available", 7201));
    }

    @Test
    public void updateCheck() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(status, 0);
            x.getResponseBody().write(body.getBytes());
            x.close();
        });
        server.start();
        AppUpdater.scheduleUpdateCheck(app, "http://127.0.0.1:" + server.getAddress().getPort());
        AppUpdater.scheduleUpdateCheck(app, null);
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        String v = "{url:'https://x',versionCode:";
        assertNull(check(v + "43}"));
        SharedPreferences f = app.getSharedPreferences("FlutterSharedPreferences", 0);
        f.edit().putBoolean("flutter.zj-update-admin", true).commit();
        assertEquals("تحديث جديد لتطبيق نستويل", check(v + "43}"));
        assertNull(check(v + "43}"));
        f.edit().putString("flutter.zj-lang", "en").commit();
        assertEquals("A new Nestwell update", check(v + "44}"));
        assertNull(check(v + "42}"));
        assertNull(check("{url:'http://x',versionCode:45}"));
        status = 500;
        assertNull(check(v + "45}"));
        AppUpdater.showUpdatedNotification(app);
        assertEquals("Version 1.4.2 is ready — tap to open",
                shadowOf(nm).getNotification("zawag-app-updated", 7202).extras.getString(Notification.EXTRA_TEXT));
        status = 200;
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        assertNull(check(v + "46}"));
        assertEquals(44, app.getSharedPreferences("zawag_update", 0).getLong("notified", 0));
        server.stop(0);
    }
}
