package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.zawag.app.R;
import com.zawag.zawag.MainActivity;
import com.zawag.zawag.OtpCopyReceiver;
import com.zawag.zawag.OtpWhatsAppActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts admin OTP codes and admin alerts as notifications with copy and WhatsApp
 * actions, and tracks the posted ids so notifications that are no longer in the
 * server data get cancelled.
 */
public abstract class AdminNotifications {

  // ── Channel ids ─────────────────────────────────────────────────
  private static final String CHANNEL_OTP = "zawag_admin_codes_v3";
  private static final String CHANNEL_ADMIN_ALERTS = "zawag_admin_alerts_v1";

  // Old OTP channel ids, deleted before the channels are created.
  public static final java.util.List<String> CLEANUP_CHANNEL_IDS = java.util.Arrays.asList(
    "zawag_admin_codes_v1",
    "zawag_admin_codes_v2"
  );

  public static String lastValue;
  public static final AdminState state = new AdminState();
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  // Posts an admin OTP notification as insistent and tracks its id.
  private static void notify(Context ctx, int id, NotificationBuilder b) {
    Notification n = b.build();
    n.flags |= Notification.FLAG_INSISTENT;
    boolean ok = false;
    try {
      NotificationManager nm = ctx.getSystemService(NotificationManager.class);
      nm.notify("admin-otp", id, n);
      ok = true;
    } catch (SecurityException ignored) {}
    if (ok) synchronized (activeOtpIds) { activeOtpIds.add(id); }
  }

  // ── Public API ─────────────────────────────────────────────────

  public static void postNotifications(Context ctx, JSONObject json) throws JSONException {
    JSONArray items = json.getJSONArray("items");

    // Server-authoritative countdown: baseline + offset
    final String serverTimeStr = json.optString("serverTime");
    // A serverTime that is missing or fails to parse gives 0 here, which leaves serverOffset at 0
    // so the device clock is used unchanged.
    long serverTimeMs = serverTimeStr != null && serverTimeStr.length() > 0
      ? parseExpiry(new JSONObject().put("expiresAt", serverTimeStr))
      : 0;
    // The offset maps server timestamps onto the device clock. For example, if the server is 5000
    // ms ahead of the device, an expiry of 300000 ms in server time becomes 295000 ms on the
    // device clock.
    final long serverOffset = serverTimeMs > 0 ? serverTimeMs - System.currentTimeMillis() : 0;

    List<JSONObject> allItems = new ArrayList<>();
    for (int i = 0; i < items.length(); i++) allItems.add(items.getJSONObject(i));

    List<JSONObject> active = new ArrayList<>();
    for (JSONObject item : allItems) {
      // An item whose expiresAt is missing or fails to parse gives 0. serverOffset is always
      // greater than minus now, so such an item is never active.
      if (parseExpiry(item) - serverOffset > System.currentTimeMillis()) active.add(item);
    }

    SharedPreferences seen = ctx.getSharedPreferences("admin_otp", Context.MODE_PRIVATE);
    // Copy the stored set before adding to it, because the set returned by getStringSet must not
    // be modified.
    Set<String> delivered = new HashSet<>(seen.getStringSet("seen", Collections.emptySet()));

    // Collect current active IDs
    Set<String> currentIds = new HashSet<>();
    // A missing messageId throws JSONException and aborts the whole call, including the alert pass
    // below.
    for (JSONObject item : active) currentIds.add(item.getString("messageId"));

    NotificationManager nm = ctx.getSystemService(NotificationManager.class);
    // Pull all active admin-otp notifications into the tracked set
    synchronized (activeOtpIds) {
      // The static id set is empty after a process restart, so adopt admin-otp notifications that
      // are still showing before pruning.
      for (StatusBarNotification sbn : nm.getActiveNotifications()) {
        if (AppUpdater.equalsNullSafe(sbn.getTag(), "admin-otp")) activeOtpIds.add(sbn.getId());
      }
      // Cancel ids that are no longer in server data (best-effort)
      for (int id : new ArrayList<>(activeOtpIds)) {
        boolean stillActive = false;
        // Notification ids are messageId.hashCode(), so a match is made on the hash, not on the
        // string.
        for (String mid : currentIds) { if (id == mid.hashCode()) { stillActive = true; break; } }
        if (!stillActive) nm.cancel("admin-otp", id);
      }
      // Keep tracking only the ids that still match a current messageId hash.
      activeOtpIds.retainAll(hashSet(currentIds));
    }

    // Hand the current ids to the main thread
    mainHandler.post(new SeenIdsUpdater(0, currentIds));

    for (JSONObject item : active) {
      String id = item.getString("messageId");
      // An id delivered by an earlier call is skipped, so each messageId notifies once for as long
      // as it stays in the server list.
      if (!delivered.add(id)) continue;

      createChannels(ctx);

      String code = item.getString("code");
      // This is the expiry on the device clock, used for the countdown, the copy and WhatsApp
      // extras and the shown time.
      long posterExpiresAt = parseExpiry(item) - serverOffset;
      // A 6-digit code is shown as two space-separated groups. Codes of any other length are shown
      // as they are.
      String dc = code.length() == 6 ? OtpFormatter.groupFirst(code) + " " + OtpFormatter.groupSecond(code) : code;

      // ── Tap notification → open the admin conversation ──
      Intent conv = new Intent(ctx, MainActivity.class)
        .putExtra("otpConversation", item.getString("conversationId"))
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent openConv = PendingIntent.getActivity(ctx, id.hashCode(), conv,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      // ── Copy action ──────────────────────────────────────────────
      PendingIntent copy = PendingIntent.getBroadcast(ctx, id.hashCode(),
        new Intent(ctx, OtpCopyReceiver.class).putExtra("code", code).putExtra("expires", posterExpiresAt),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      // ── Send to WhatsApp action ──────────────────────────────────
      Intent wa = new Intent(ctx, OtpWhatsAppActivity.class).putExtra("url", item.getString("wa")).putExtra("expires", posterExpiresAt);
      // This request code is hash + 1, distinct from the hash used for the tap intent.
      PendingIntent sendWa = PendingIntent.getActivity(ctx, id.hashCode() + 1, wa,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      // A null, absent or blank name falls back to the fixed placeholder text.
      String who = item.isNull("name") || OtpFormatter.isBlank(item.optString("name")) ? "رقم جديد — لا حساب بعد" : item.optString("name");
      String body = who + " · " + item.getString("phone")
        + "\nصالح حتى " + formatTime(posterExpiresAt);

      NotificationBuilder b = new NotificationBuilder(ctx, CHANNEL_OTP);
      b.notification.icon = R.drawable.ic_stat_zawag;
      b.contentTitle = NotificationBuilder.limit("🔐 " + dc + " · رمز " + item.optString("purpose"));
      b.contentText = NotificationBuilder.limit(body);
      BigTextStyle style = new BigTextStyle();
      style.bigText = NotificationBuilder.limit(body);
      b.setStyle(style);
      b.visibility = -1;
      b.localOnly = true;
      b.priority = 2;
      b.contentIntent = openConv;
      b.setFlag(16, true);

      long dur = posterExpiresAt - System.currentTimeMillis();
      // This is at least 1 ms, even when the expiry has already passed.
      b.timeoutAfter = dur < 1 ? 1 : dur;

      b.addAction(0, copy, "نسخ الرمز");
      b.addAction(0, sendWa, "إرسال واتساب");

      // The same messageId hash is used as the notification id and matched by the cancel pass on
      // the next call.
      notify(ctx, id.hashCode(), b);

      final OtpPopupTask popupTask = new OtpPopupTask(ctx, posterExpiresAt, id, dc, item, who);
      mainHandler.post(popupTask);
    }
    // Keep only IDs that are still in the server list (purge stale ones from storage too)
    delivered.retainAll(currentIds);
    seen.edit().putStringSet("seen", delivered).apply();

    // ── Admin operational alerts (reports / online / photos / verify) ──
    // Insistent only when the alert asks for it; carries a deep link plus optional
    // copy-code and WhatsApp actions. Deduped by alert id.
    final JSONArray alertArray = json.optJSONArray("alerts");
    final java.util.List<JSONObject> alerts = new java.util.ArrayList<>();
    if (alertArray != null) for (int i = 0; i < alertArray.length(); i++) {
      alerts.add(alertArray.getJSONObject(i));
    }
    // This is the same preferences file as the OTP ids, but the alert ids are kept under the
    // separate key "seenAlerts".
    final SharedPreferences alertPrefs = ctx.getSharedPreferences("admin_otp", Context.MODE_PRIVATE);
    final Set<String> alertSeen = new HashSet<>(alertPrefs.getStringSet("seenAlerts", Collections.emptySet()));
    final Set<String> currentAlertIds = new HashSet<>();
    for (JSONObject a : alerts) currentAlertIds.add(a.getString("id"));
    // Sync active tracking + cancel stale alert notifications
    synchronized (activeAlertIds) {
      for (StatusBarNotification sbn : nm.getActiveNotifications()) {
        if (AppUpdater.equalsNullSafe(sbn.getTag(), "admin-alert")) activeAlertIds.add(sbn.getId());
      }
      for (int id : new ArrayList<>(activeAlertIds)) {
        boolean stillActive = false;
        for (String aid : currentAlertIds) { if (id == aid.hashCode()) { stillActive = true; break; } }
        if (!stillActive) nm.cancel("admin-alert", id);
      }
      activeAlertIds.retainAll(hashSet(currentAlertIds));
    }
    mainHandler.post(new SeenIdsUpdater(1, currentAlertIds));
    for (JSONObject a : alerts) {
      // Alerts are deduped by id across calls, the same way as OTP items.
      if (!alertSeen.add(a.getString("id"))) continue;
      createChannels(ctx);
      final String alertId = a.getString("id");
      final int pendingIntentHash = alertId.hashCode();
      final boolean insistent = a.optBoolean("insistent", false);
      final String kind = a.optString("kind");
      final String code = a.optString("code", "");
      final String dcAlert = code.length() == 6 ? OtpFormatter.groupFirst(code) + " " + OtpFormatter.groupSecond(code) : code;
      // Without expiresAt, expiresAt is 0. The alert then gets no copy action, and its WhatsApp
      // intent expires 30 minutes (1800000 ms) after posting. A parsed expiry is moved onto the
      // device clock by serverOffset, as the OTP expiries are.
      final long alertExpiry = parseExpiry(a);
      final long expiresAt = alertExpiry > 0 ? alertExpiry - serverOffset : 0;

      String emoji;
      // An unknown or empty kind gets the default icon.
      switch (kind != null ? kind : "") {
        case "reports":  emoji = "🚩"; break;
        case "online":   emoji = "🟢"; break;
        case "photos":   emoji = "🖼"; break;
        case "verify":   emoji = "🪪"; break;
        default: emoji = "📋"; break;
      }
      // A target path opens that screen; absent → /activations.
      final String target = a.optString("target", "/activations");
      PendingIntent openTarget = PendingIntent.getActivity(ctx, pendingIntentHash, conversationIntent(ctx, target),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      NotificationBuilder b = new NotificationBuilder(ctx, CHANNEL_ADMIN_ALERTS);
      b.notification.icon = R.drawable.ic_stat_zawag;
      b.contentTitle = NotificationBuilder.limit(emoji + " " + a.optString("title") + (dcAlert.length() > 0 ? " · " + dcAlert : ""));
      b.contentText = NotificationBuilder.limit(a.optString("body"));
      BigTextStyle style = new BigTextStyle();
      style.bigText = NotificationBuilder.limit(a.optString("body"));
      b.setStyle(style);
      b.priority = 2;
      b.category = "alarm";
      b.visibility = 0;
      b.localOnly = true;
      b.contentIntent = openTarget;
      b.setFlag(16, true);
      b.addAction(0, openTarget, a.optString("action", "افتح"));

      // One-tap copy for code-bearing alerts — timed out at expiry so a stale code
      // can't linger in the tray past its window.
      if (code.length() > 0 && expiresAt > System.currentTimeMillis()) {
        long dur = expiresAt - System.currentTimeMillis();
        b.timeoutAfter = dur < 1 ? 1 : dur;
        // Request codes per alert are hash for the tap and open action, hash + 1 for WhatsApp and
        // hash + 2 for copy.
        b.addAction(0, PendingIntent.getBroadcast(ctx, pendingIntentHash + 2,
          new Intent(ctx, OtpCopyReceiver.class).putExtra("code", code).putExtra("expires", expiresAt),
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), "نسخ الرمز");
      }
      // Send the code to WhatsApp (a wa.me link) — same Activity the OTP path uses.
      String waUrl = a.optString("wa");
      // Only https wa.me links get a WhatsApp action. Any other or missing value adds none.
      if (waUrl.startsWith("https://wa.me/")) {
        b.addAction(0, PendingIntent.getActivity(ctx, pendingIntentHash + 1,
          new Intent(ctx, OtpWhatsAppActivity.class).putExtra("url", a.getString("wa"))
            .putExtra("expires", expiresAt > 0 ? expiresAt : System.currentTimeMillis() + 30 * 60 * 1000L),
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), "واتساب");
      }

      Notification n = b.build();
      // The insistent flag is applied after build, and only when the alert asks for it (the
      // default is false).
      if (insistent) n.flags |= Notification.FLAG_INSISTENT;
      boolean alertOk = false;
      try {
        ctx.getSystemService(NotificationManager.class).notify("admin-alert", pendingIntentHash, n);
        alertOk = true;
      } catch (SecurityException ignored) {}
      // The id is tracked only if posting did not throw SecurityException, so the cancel pass
      // never sees ids that were never shown.
      if (alertOk) synchronized (activeAlertIds) { activeAlertIds.add(pendingIntentHash); }
      // Hand the alert to the main thread.
      mainHandler.post(new OtpNotificationTask(ctx, alertId, emoji, a, kind, dcAlert, expiresAt, openTarget, pendingIntentHash));
    }
    alertSeen.retainAll(currentAlertIds);
    alertPrefs.edit().putStringSet("seenAlerts", alertSeen).apply();
  }

  // ── Helpers ───────────────────────────────────────────────────

  /** Ids of posted admin-otp and admin-alert notifications. */
  public static final java.util.LinkedHashSet<Integer> activeOtpIds = new java.util.LinkedHashSet<>();
  public static final java.util.LinkedHashSet<Integer> activeAlertIds = new java.util.LinkedHashSet<>();

  /** Creates the OTP, alert and actions channels after deleting the old OTP channel ids. */
  public static void createChannels(Context ctx) {
    // Notification channels exist only on API 26 and above, so older devices create none.
    if (Build.VERSION.SDK_INT < 26) return;
    NotificationManager nm = ctx.getSystemService(NotificationManager.class);
    // Purge every historical OTP channel id so only CHANNEL_OTP owns the name.
    for (String stale : CLEANUP_CHANNEL_IDS) nm.deleteNotificationChannel(stale);
    // OTP channel with the otp_code sound.
    {
      Uri code = Uri.parse("android.resource://" + ctx.getPackageName() + "/raw/otp_code");
      AudioAttributes aa  = new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_ALARM)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
      ApiCompat.ensureChannelApi();
      NotificationChannel otp = ApiCompat.createOtpChannel();
      ApiCompat.setLights(otp); ApiCompat.setBadge(otp);
      { long[] p = { 0, 400, 200, 400, 200, 400 }; otp.setVibrationPattern(p); }
      ApiCompat.setVisibility(otp);
      otp.setSound(code, aa);
      nm.createNotificationChannel(otp);
    }
    // Alert channel for operational alerts (reports / online / photos / verify)
    // with the admin_bell sound.
    {
      Uri bell = Uri.parse("android.resource://" + ctx.getPackageName() + "/raw/admin_bell");
      AudioAttributes aa = new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_ALARM)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
      ApiCompat.ensureChannelApi();
      NotificationChannel a = ApiCompat.createBellChannel();
      ApiCompat.setBypassDnd(a); ApiCompat.setBadge(a);
      { long[] p = { 0, 500, 250, 500 }; a.setVibrationPattern(p); }
      ApiCompat.setSilent(a);
      a.setSound(bell, aa);
      nm.createNotificationChannel(a);
    }
    // Actions channel.
    {
      ApiCompat.ensureChannelApi();
      NotificationChannel ac = ApiCompat.createActionsChannel();
      nm.createNotificationChannel(ac);
    }
  }

  /** Drop every admin OTP + alert notification. */
  public static void cancelAll(Context ctx) {
    mainHandler.post(new CancelTask(0));
    NotificationManager nm = ctx.getSystemService(NotificationManager.class);
    synchronized (activeOtpIds) {
      for (StatusBarNotification sbn : nm.getActiveNotifications()) {
        if (AppUpdater.equalsNullSafe(sbn.getTag(), "admin-otp")) nm.cancel(sbn.getTag(), sbn.getId());
      }
      // Also cancel tracked ids that the active listing did not return.
      for (int id : activeOtpIds) nm.cancel("admin-otp", id);
      activeOtpIds.clear();
      // Alerts
      for (StatusBarNotification sbn : nm.getActiveNotifications()) {
        if (AppUpdater.equalsNullSafe(sbn.getTag(), "admin-alert")) nm.cancel(sbn.getTag(), sbn.getId());
      }
      synchronized (activeAlertIds) { activeAlertIds.clear(); }
    }
  }

  /** Hash codes of the given ids. */
  private static java.util.Set<Integer> hashSet(Set<String> ids) {
    java.util.Set<Integer> out = new HashSet<>();
    for (String mid : ids) out.add(mid.hashCode());
    return out;
  }

  public static long parseExpiry(JSONObject item) {
    try {
      // Only this exact UTC form with milliseconds and a trailing Z is accepted. A missing key or
      // any other form returns 0.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date d = sdf.parse(item.getString("expiresAt"));
      return d != null ? d.getTime() : 0;
    } catch (Exception e) { return 0; }
  }

  /**
   * The target is prefixed with "admin:" and launched as a new task, since it may start from a
   * PendingIntent outside an activity.
   */
  public static Intent conversationIntent(Context ctx, String conversationId) {
    return new Intent(ctx, MainActivity.class)
      .putExtra("otpConversation", "admin:" + conversationId)
      .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  /**
   * This uses the device's default time zone. Hour 0 shows as 12 and hour 13 as 1, so 00:05 gives
   * "12:05 ص" and 13:07 gives "1:07 م".
   */
  public static String formatTime(long ms) {
    Calendar c = Calendar.getInstance(); c.setTimeInMillis(ms);
    int h = c.get(Calendar.HOUR_OF_DAY), min = c.get(Calendar.MINUTE);
    int h12 = h % 12; if (h12 == 0) h12 = 12;
    return h12 + ":" + String.format(java.util.Locale.US, "%02d", min) + " " + (h < 12 ? "ص" : "م"); // ص / م
  }
}
