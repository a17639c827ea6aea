/*
 * Collects notification content in public fields and turns it into a platform Notification only
 * when build() runs. Content fields map straight onto Notification.Builder setters, sound, lights,
 * vibration and similar settings come from the notification field, and style is converted from
 * this code's own BigTextStyle or BigPictureStyle. Each build() call starts a fresh
 * Notification.Builder from the current fields, so it can be called again after changes.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

/**
 * Notification builder. The caller fills the fields and notification (the notification's own
 * fields: icon, sound, when, vibrate, lights, defaults, flags, deleteIntent, tickerText), then
 * build() builds the Notification on channelId.
 */
public class NotificationBuilder {
    public final Context context;
    /**
     * Built Actions, added to the notification in this order by build().
     */
    public final ArrayList<Notification.Action> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public int number;
    public int priority;
    /**
     * True unless cleared, so the time is shown by default.
     */
    public boolean showWhen = true;
    public Object style;            // BigTextStyle or BigPictureStyle
    public boolean localOnly;
    public String category;
    public int color;
    public int visibility;
    public final String channelId;
    public long timeoutAfter;       // ms
    public final Notification notification = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // when defaults to the construction time; build() passes it to setWhen.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
    }

    /** Texts longer than 5120 characters are cut to that length. */
    public static CharSequence limit(CharSequence text) {
        // A 6000-character text comes back as its first 5120 characters; null and shorter texts
        // are returned unchanged.
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    /** Adds an action button; icon 0 means none. */
    public void addAction(int icon, PendingIntent intent, CharSequence title) {
        // The title goes through limit, so an overlong button label is cut to 5120 characters.
        Icon image = icon == 0 ? null : Icon.createWithResource(context, icon);
        actions.add(new Notification.Action.Builder(image, limit(title), intent).build());
    }

    /**
     * Sets or clears bits in notification.flags, which build() ORs into the result;
     * setFlag(Notification.FLAG_AUTO_CANCEL, true) makes the notification dismiss when tapped.
     */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setStyle(Object style) {
        this.style = style;
    }

    public Notification build() {
        // From API 26 a notification must name a channel, so channelId is used there; older
        // builders take none.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setTicker(notification.tickerText)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setDefaults(notification.defaults)
                .setSound(notification.sound, notification.audioAttributes)
                .setDeleteIntent(notification.deleteIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setPriority(priority)
                .setShowWhen(showWhen)
                .setLocalOnly(localOnly)
                .setCategory(category)
                .setColor(color)
                .setVisibility(visibility);
        // setTimeoutAfter exists only from API 26, so older devices get no timeout.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setTimeoutAfter(timeoutAfter);
        }
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        // Any other style value, including null, leaves the builder's default style.
        if (style instanceof BigTextStyle) {
            builder.setStyle(new Notification.BigTextStyle().bigText(((BigTextStyle) style).bigText));
        } else if (style instanceof BigPictureStyle) {
            BigPictureStyle pictureStyle = (BigPictureStyle) style;
            Notification.BigPictureStyle picture = new Notification.BigPictureStyle()
                    .bigPicture(pictureStyle.bigPicture == null ? null : pictureStyle.bigPicture.b);
            // bigLargeIconSet decides whether bigLargeIcon is called at all, so a set but null
            // icon is passed as null while an unset one leaves the call out.
            if (pictureStyle.bigLargeIconSet) {
                picture.bigLargeIcon(pictureStyle.bigLargeIcon == null ? null : pictureStyle.bigLargeIcon.b);
            }
            builder.setStyle(picture);
        }
        // Only FLAG_SHOW_LIGHTS is cleared from what the builder set; any other bit it set stays,
        // with notification.flags ORed on top.
        Notification built = builder.build();
        // The flags are the notification's own: the show-lights bit too, which setLights would
        // otherwise set from the colour alone.
        built.flags = built.flags & ~Notification.FLAG_SHOW_LIGHTS | notification.flags;
        return built;
    }
}
