/*
 * Wraps the system NotificationManager fetched from a Context, alongside static state shared by
 * every instance.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** The notification manager, plus the side-channel queue shared by every instance. */
public final class NotificationManagerCompat {
    /**
     * Guards sideChannelManager, which is static and so shared across instances.
     */
    public static final Object lock = new Object();
    /** Created on first use, under lock. */
    public static SideChannelManager sideChannelManager;
    public final NotificationManager manager;

    public NotificationManagerCompat(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
