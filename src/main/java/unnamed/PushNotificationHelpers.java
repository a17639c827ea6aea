package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/** Helpers of the push-message notification. */
public final class PushNotificationHelpers {
    private PushNotificationHelpers() {}

    /**
     * The request codes of the notifications' PendingIntents, one fresh code each. It starts from
     * the uptime so that a new process does not reuse the codes of intents still pending.
     */
    public static final AtomicInteger requestCodes = new AtomicInteger((int) SystemClock.elapsedRealtime());

    /**
     * Whether the icon resource can be a notification's icon. Only API 26 is picky: there an
     * adaptive icon (which crashes the system UI) or a missing resource is refused.
     */
    public static boolean isValidIcon(Resources resources, int resId) {
        if (Build.VERSION.SDK_INT != 26) {
            return true;
        }
        try {
            if (resources.getDrawable(resId, null) instanceof AdaptiveIconDrawable) {
                Log.e("FirebaseMessaging", "Adaptive icons cannot be used in notifications. Ignoring icon id: " + resId);
                return false;
            }
            return true;
        } catch (Resources.NotFoundException e) {
            Log.e("FirebaseMessaging", "Couldn't find resource " + resId + ", treating it as an invalid icon");
            return false;
        }
    }
}
