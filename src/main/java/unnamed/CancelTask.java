/*
 * Runs one of two admin cleanups: dropping the shared card, or opening an alert's target and
 * clearing its notification. The one-argument constructor leaves context and target null, so only
 * kind 0 may use it.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Kind 0 removes the floating card (all admin notifications are being dropped). Kind 1 is an
 * alert card's action: it opens the alert's target and clears the alert's notification.
 */
public final class CancelTask implements Runnable {
    private final int kind;
    private final Context context;
    private final PendingIntent target;
    private final int notificationId;

    public CancelTask(int kind) {
        this(kind, null, null, 0);
    }

    public CancelTask(int kind, Context context, PendingIntent target, int notificationId) {
        this.kind = kind;
        this.context = context;
        this.target = target;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AdminNotifications.state.dismiss();
            return;
        }
        // A cancelled target is ignored, so the notification is still cleared.
        try {
            target.send();
        } catch (PendingIntent.CanceledException ignored) {
        }
        // The tag and id must match those the alert was posted with, or nothing is removed.
        context.getSystemService(NotificationManager.class).cancel("admin-alert", notificationId);
    }
}
