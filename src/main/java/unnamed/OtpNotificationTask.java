package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import org.json.JSONObject;

/** Shows a new admin alert on the floating card (run on the main thread). */
public final class OtpNotificationTask implements Runnable {
    private final Context context;
    private final String id;
    private final String emoji;
    private final JSONObject alert;
    private final String kind;
    private final String code;
    private final long expiresAt;
    private final PendingIntent target;
    private final int notificationId;

    /** code is the code as displayed; expiresAt 0 means none; notificationId is the alert's. */
    public OtpNotificationTask(Context context, String id, String emoji, JSONObject alert, String kind, String code,
            long expiresAt, PendingIntent target, int notificationId) {
        this.context = context;
        this.id = id;
        this.emoji = emoji;
        this.alert = alert;
        this.kind = kind;
        this.code = code;
        this.expiresAt = expiresAt;
        this.target = target;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        OverlayContent content = new OverlayContent();
        content.icon = emoji;
        content.title = alert.optString("title");
        content.badge = kind;
        content.subtitle = alert.optString("body");
        content.code = code;
        content.note = expiresAt > 0 ? "صالح حتى " + AdminNotifications.formatTime(expiresAt) : "";
        // The pill opens the alert's target, like a tap on its notification, which it clears.
        content.actionLabel = alert.optString("action", "افتح");
        content.action = new CancelTask(1, context, target, notificationId);
        content.codeButtonLabel = "نسخ الرمز";
        content.link = alert.optString("wa");
        content.whatsAppLabel = "واتساب";
        content.expiresAt = expiresAt;
        AdminNotifications.state.show(context, content, id, 1);
    }
}
