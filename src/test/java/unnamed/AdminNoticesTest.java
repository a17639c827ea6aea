/*
 * Robolectric tests of admin OTP notices and alerts, the floating OTP card, and the update check.
 * post builds the payload that AdminNotifications expects and drains the main looper, and n finds
 * a notification by its tag and by its id's hashCode. updateCheck serves JSON from a local HTTP
 * server and runs UpdateCheckJob once for each check. The notification manager, preferences,
 * clipboard and scheduled jobs keep their state between the steps of a test, so the order of the
 * steps matters.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.*;
import com.sun.net.httpserver.HttpServer;
import com.zawag.zawag.*;
import java.net.InetSocketAddress;
import java.time.*;
import java.util.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AdminNoticesTest {
    static final String WA = "https://wa.me/2010?text=1";
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    String body;

    static String at(long s) {
        // Whole-second instants print without a fraction, so ".000" is inserted before Z to give
        // the millisecond form; a negative s gives a time already past.
        return Instant.ofEpochSecond(System.currentTimeMillis() / 1000 + s).toString().replace("Z", ".000Z");
    }

    static JSONObject otp(String id, String code, long s) throws JSONException {
        // The keys are unquoted, which org.json's parser accepts; the fields added after it vary
        // for each notice.
        return new JSONObject("{conversationId:c,phone:'+2010',purpose:login,name:Ali}").put("messageId", id)
                .put("code", code).put("wa", WA).put("expiresAt", at(s));
    }

    void post(Object alerts, JSONObject... items) throws JSONException {
        // A null alerts value makes put remove the key, so the payload then has no alerts at all.
        AdminNotifications.postNotifications(app, new JSONObject().put("items", new JSONArray(items)).put("alerts", alerts));
        // Posting may queue work on the main looper, and idling runs that work before the
        // assertions.
        idle(0);
    }

    void idle(long ms) {
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Notification n(String tag, String id) {
        // Notices are expected under the hashCode of their id as the notification id.
        return shadowOf(nm).getNotification(tag, id.hashCode());
    }

    static String title(Notification n) {
        // Null-safe; prepending "" turns the title CharSequence into a String.
        return n == null ? null : "" + n.extras.get(Notification.EXTRA_TITLE);
    }

    @Test
    public void adminNotices() throws Exception {
        // a1 is insistent and has no code; a2 carries a code, a link and an expiry one minute
        // ahead.
        var alerts = new JSONArray("[{id:a1,kind:reports,title:T,insistent:true},{id:a2,kind:x,title:T,code:'654321',wa:'"
                + WA + "',expiresAt:'" + at(60) + "'}]");
        var m2 = otp("m2", "98765", 60).put("name", JSONObject.NULL);
        // m3 expired one second ago, so it is never shown.
        post(alerts, otp("m1", "123456", 60), m2, otp("m3", "1", -1));
        var m1 = n("admin-otp", "m1");
        // The six-digit code is split 3 + 3, and the purpose is appended.
        assertEquals("🔐 123 456 · رمز login", title(m1));
        assertNotNull(nm.getNotificationChannel(m1.getChannelId()));
        // 20 is FLAG_AUTO_CANCEL (16) plus FLAG_INSISTENT (4), and both must be set.
        assertEquals(20, m1.flags & 20);
        assertTrue(n("admin-otp", "m2").extras.getString(Notification.EXTRA_TEXT).startsWith("رقم جديد"));
        assertNull(n("admin-otp", "m3"));
        // a1 asked to be insistent, so flag 4 is set; a2 did not, and instead has three actions.
        assertEquals(4, n("admin-alert", "a1").flags & 4);
        var a2 = n("admin-alert", "a2");
        assertEquals("📋 T · 654 321", title(a2));
        assertEquals(0, a2.flags & 4);
        assertEquals(3, a2.actions.length);
        // Posting the same set again leaves m1's notification object untouched, so notices already
        // shown aren't posted again.
        post(alerts, otp("m1", "123456", 60), m2);
        assertSame(m1, n("admin-otp", "m1"));
        // Notices missing from a later post are cancelled, and all alerts are cancelled when none
        // are sent.
        post(null, m2);
        assertNull(n("admin-otp", "m1"));
        assertNull(n("admin-alert", "a2"));
        // The seen set keeps only the ids from the latest post.
        assertEquals(Set.of("m2"), app.getSharedPreferences("admin_otp", 0).getStringSet("seen", null));
        AdminNotifications.cancelAll(app);
        assertEquals(0, nm.getActiveNotifications().length);
        // put with a null value removes messageId, and the missing key makes posting throw
        // JSONException.
        assertThrows(JSONException.class, () -> post(null, otp("m4", "1", 60).put("messageId", null)));
    }

    static View find(View v, String t) {
        var f = new ArrayList<View>();
        v.findViewsWithText(f, t, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view has the text, so find also works as an assertion.
        return f.get(0);
    }

    CharSequence clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText();
    }

    View card() {
        return (View) AdminNotifications.state.card.tertiary;
    }

    Intent started(Context c) {
        var i = shadowOf((ContextWrapper) c).getNextStartedActivity();
        // An empty Intent keeps getData from failing on null when nothing was started.
        return i == null ? new Intent() : i;
    }

    @Test
    public void cardAndActions() throws Exception {
        post(null, otp("m1", "123456", 60));
        var card = card();
        find(card, "123 456");
        find(card, "نسخ الرمز").performClick();
        // The copy button copies the code without the space used for display.
        assertEquals("123456", clip());
        // Action 0 is ACTION_DOWN at (5, 5); action 2, ACTION_MOVE, moves to (35, 45).
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, 2, 35, 45, 0));
        // The 40-pixel vertical drag must leave the window at y = 40.
        assertEquals(40, ((WindowManager.LayoutParams) card.getLayoutParams()).y);
        find(card, "إرسال واتساب").performClick();
        assertEquals(Uri.parse(WA), started(app).getData());
        assertNull(card());
        post(null, otp("m2", "1", 60));
        // A new notice shows a new card, and the close button removes it.
        find(card(), "✕").performClick();
        assertNull(card());
        long now = System.currentTimeMillis();
        for (long d : new long[] {1000, -1}) {
            // The codes "1000" and "-1" expire 1000 ms ahead and 1 ms in the past.
            new OtpCopyReceiver().onReceive(app, new Intent().putExtra("code", "" + d).putExtra("expires", now + d));
            var a = Robolectric.buildActivity(OtpWhatsAppActivity.class,
                    new Intent().putExtra("url", WA).putExtra("expires", now + d)).create().get();
            assertTrue(a.isFinishing());
            // The activity always finishes, but it opens the link only before expiry; the
            // clipboard ends up holding "1000", so the expired code is not copied.
            assertEquals(d > 0 ? Uri.parse(WA) : null, started(a).getData());
        }
        assertEquals("1000", clip());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=2010&text=1")), new ResolveInfo());
        post(null, otp("m3", "1", 60));
        find(card(), "إرسال واتساب").performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(app).getAction());
        post(null, otp("m4", "1", 60));
        // A post with no items removes the card.
        post(null);
        assertNull(card());
        post(null, otp("m5", "1", 60));
        // cancelAll also removes the card once the looper runs.
        AdminNotifications.cancelAll(app);
        idle(0);
        assertNull(card());
        // A notice that expires in 3 s is still shown at 1.5 s and gone by 4.5 s.
        post(null, otp("m6", "1", 3));
        idle(1500);
        assertNotNull(card());
        idle(3000);
        assertNull(card());
    }

    String check(String json) throws Exception {
        body = json;
        nm.cancelAll();
        var job = Robolectric.buildService(UpdateCheckJob.class).create().get();
        job.onStartJob(null);
        // Polls for up to 500 × 10 ms, which is 5 seconds, for the job to finish its background
        // fetch.
        for (int i = 0; i < 500 && !shadowOf(job).getIsJobFinished(); i++) Thread.sleep(10);
        return title(shadowOf(nm).getNotification("zawag-update-available", 7201));
    }

    @Test
    public void updateCheck() throws Exception {
        // Port 0 lets the system choose a free port.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // With no body the server answers 500 with the text "null"; otherwise it answers 200
            // with the body.
            x.sendResponseHeaders(body == null ? 500 : 200, 0);
            x.getResponseBody().write((body + "").getBytes());
            x.close();
        });
        server.start();
        AppUpdater.scheduleUpdateCheck(app, "http://127.0.0.1:" + server.getAddress().getPort());
        // A second call, here with a null URL, still leaves exactly one pending job.
        AppUpdater.scheduleUpdateCheck(app, null);
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        String pn = "android.permission.POST_NOTIFICATIONS";
        shadowOf(app).grantPermissions(pn);
        String v = "{url:'https://x',versionCode:";
        // Without the zj-update-admin preference, no notice is posted even for a valid update.
        assertNull(check(v + "43}"));
        var f = app.getSharedPreferences("FlutterSharedPreferences", 0);
        // Written under the flutter. prefix, the form in which Flutter's shared_preferences stores
        // Dart keys in this file, so this acts like the Dart side.
        f.edit().putBoolean("flutter.zj-update-admin", true).commit();
        assertEquals("تحديث جديد لتطبيق نستويل", check(v + "43}"));
        // Version 43 has already been notified, so a repeat is silent.
        assertNull(check(v + "43}"));
        f.edit().putString("flutter.zj-lang", "en").commit();
        // With the language set to en and a newer version, 44, the title is in English.
        assertEquals("A new Nestwell update", check(v + "44}"));
        // An older version, 42, gives nothing.
        assertNull(check(v + "42}"));
        // A non-https URL is ignored even when its version is newer.
        assertNull(check("{url:'http://x',versionCode:45}"));
        // A server error gives nothing.
        assertNull(check(null));
        AppUpdater.showUpdatedNotification(app);
        assertTrue(shadowOf(nm).getNotification("zawag-app-updated", 7202).extras.getString(Notification.EXTRA_TEXT).contains("1.4.2"));
        shadowOf(app).denyPermissions(pn);
        // With the notification permission denied, version 46 is blocked. The stored notified
        // version stays at 44, because 45 and 46 were never shown.
        assertNull(check(v + "46}"));
        assertEquals(44, app.getSharedPreferences("zawag_update", 0).getLong("notified", 0));
        server.stop(0);
    }
}
