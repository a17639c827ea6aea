package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

/**
 * Notification builder. The caller fills the fields and u (the notification's own fields: icon,
 * sound, when, vibrate, lights, defaults, flags, deleteIntent, tickerText), then b() builds the
 * Notification on channel r.
 */
public class a11 {
    public final Context a;
    public final ArrayList<Notification.Action> b = new ArrayList<>();
    public CharSequence e;      // title
    public CharSequence f;      // text
    public PendingIntent g;     // content intent
    public Bitmap h;            // large icon
    public int i;               // number
    public int j;               // priority
    public boolean k = true;    // show when
    public Object l;            // style: z01 or y01
    public boolean m;           // local only
    public String n;            // category
    public int p;               // colour
    public int q;               // visibility
    public final String r;      // channel id
    public long s;              // timeout after, ms
    public final Notification u = new Notification();

    public a11(Context context, String channelId) {
        this.a = context;
        this.r = channelId;
        u.when = System.currentTimeMillis();
        u.audioStreamType = -1;
    }

    /** Texts longer than 5120 characters are cut to that length. */
    public static CharSequence c(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    /** Adds an action button; icon 0 means none. */
    public void a(int icon, PendingIntent intent, CharSequence title) {
        Icon image = icon == 0 ? null : Icon.createWithResource(a, icon);
        b.add(new Notification.Action.Builder(image, c(title), intent).build());
    }

    public void d(int flag, boolean on) {
        if (on) {
            u.flags |= flag;
        } else {
            u.flags &= ~flag;
        }
    }

    public void e(Bitmap largeIcon) {
        h = largeIcon;
    }

    public void f(Object style) {
        l = style;
    }

    public Notification b() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(a, r) : new Notification.Builder(a);
        builder.setWhen(u.when)
                .setSmallIcon(u.icon, u.iconLevel)
                .setTicker(u.tickerText)
                .setVibrate(u.vibrate)
                .setLights(u.ledARGB, u.ledOnMS, u.ledOffMS)
                .setDefaults(u.defaults)
                .setSound(u.sound, u.audioAttributes)
                .setDeleteIntent(u.deleteIntent)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setLargeIcon(h)
                .setNumber(i)
                .setPriority(j)
                .setShowWhen(k)
                .setLocalOnly(m)
                .setCategory(n)
                .setColor(p)
                .setVisibility(q);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setTimeoutAfter(s);
        }
        for (Notification.Action action : b) {
            builder.addAction(action);
        }
        if (l instanceof z01) {
            builder.setStyle(new Notification.BigTextStyle().bigText(((z01) l).b));
        } else if (l instanceof y01) {
            y01 style = (y01) l;
            Notification.BigPictureStyle picture =
                    new Notification.BigPictureStyle().bigPicture(style.b == null ? null : style.b.b);
            if (style.d) {
                picture.bigLargeIcon(style.c == null ? null : style.c.b);
            }
            builder.setStyle(picture);
        }
        Notification built = builder.build();
        // The flags are u's own: the show-lights bit too, which setLights would otherwise set
        // from the colour alone.
        built.flags = built.flags & ~Notification.FLAG_SHOW_LIGHTS | u.flags;
        return built;
    }
}
