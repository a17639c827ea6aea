/*
 * Wraps the NotificationChannel and AudioFocusRequest constructors and setters so callers build
 * channels and focus requests in one place. Every method here uses API 26 classes, so callers must
 * check the version first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Notification-channel and audio-focus calls of API 26 and later. */
public final class ApiCompat {
    private ApiCompat() {}

    /**
     * Run by callers before the channel calls below, which their own API-26 checks already guard;
     * there is nothing left to prepare.
     */
    public static void prepare() {}

    /**
     * Does nothing, like prepare.
     */
    public static void ensureChannelApi() {}

    // ── Admin channels ──

    public static NotificationChannel createOtpChannel() {
        // The setters below take effect only when applied before the channel is passed to
        // createNotificationChannel; once a channel with that id exists, the system keeps most of
        // its earlier settings.
        return new NotificationChannel("zawag_admin_codes_v3", "رموز التحقق", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createBellChannel() {
        return new NotificationChannel("zawag_admin_alerts_v1", "تنبيهات الإدارة", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createActionsChannel() {
        return new NotificationChannel("zawag_admin_actions_v1", "إجراءات الإدارة", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /** Codes stay hidden on the lock screen. */
    public static void setVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }

    public static void setBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    /** Drops the channel's default sound; a caller that wants one sets it after this. */
    public static void setSilent(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    // ── App updates channel ──

    public static NotificationChannel getChannel(NotificationManager manager) {
        // Returns null until a channel with this id has been created.
        return manager.getNotificationChannel("zawag_app_updates");
    }

    public static NotificationChannel createChannel(CharSequence name) {
        // Uses the same id as getChannel, so a caller can look the channel up before making it.
        return new NotificationChannel("zawag_app_updates", name, NotificationManager.IMPORTANCE_HIGH);
    }

    // ── Message sound channels ──

    public static NotificationChannel createChannel(CharSequence name, String id) {
        // Unlike the other factories, the caller supplies the id here.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configure(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    // ── Push fallback channel ──

    public static NotificationChannel b(NotificationManager manager) {
        // Same lookup as getChannel, for the push fallback id; null when not yet created.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel e(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    // ── Audio focus ──

    public static AudioFocusRequest.Builder h() {
        // AUDIOFOCUS_GAIN asks for focus with no set end.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder j(AudioFocusRequest.Builder builder) {
        // With false, the system lowers this app's volume itself when another app ducks it,
        // instead of reporting a loss to the listener.
        return builder.setWillPauseWhenDucked(false);
    }
}
