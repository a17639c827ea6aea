package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Shows a new admin OTP code on the floating card (run on the main thread). */
public final class OtpPopupTask implements Runnable {
    private final Context context;
    private final long expiresAt;
    private final String id;
    private final String code;
    private final JSONObject item;
    private final String who;

    /** code is the code as displayed; expiresAt is on the device clock. */
    public OtpPopupTask(Context context, long expiresAt, String id, String code, JSONObject item, String who) {
        this.context = context;
        this.expiresAt = expiresAt;
        this.id = id;
        this.code = code;
        this.item = item;
        this.who = who;
    }

    @Override
    public void run() {
        OverlayContent content = new OverlayContent();
        content.icon = "🔐";
        content.title = "رمز تحقق جديد";
        content.badge = item.optString("purpose");
        content.subtitle = who;
        content.message = item.optString("phone");
        content.code = code;
        content.note = "صالح حتى " + AdminNotifications.formatTime(expiresAt);
        content.codeButtonLabel = "نسخ الرمز";
        content.link = item.optString("wa");
        content.whatsAppLabel = "إرسال واتساب";
        content.expiresAt = expiresAt;
        AdminNotifications.state.show(context, content, id, 0);
    }
}
