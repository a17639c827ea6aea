/*
 * Immutable holder of what a side-channel service needs to post one notification: the package
 * name, the id and tag, and the Notification itself.
 */
package unnamed;

import android.app.Notification;

/** A notification waiting to be handed to a side-channel service. */
public final class NotificationTask {
    public final String packageName;
    public final int id;
    public final String tag;
    public final Notification notification;

    public NotificationTask(String packageName, int id, String tag, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notification = notification;
    }
}
