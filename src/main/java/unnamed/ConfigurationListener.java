/*
 * On each configuration value it receives, recomputes the owner's layout info for the activity and
 * reports it to the owner's callback. It does nothing when no callback is set.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

public final class ConfigurationListener implements ValueListener {
    public final Activity activity;
    public final LayoutInfoProvider owner;

    public ConfigurationListener(LayoutInfoProvider owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException for anything that is not a Configuration. The value
        // itself is not used further.
        Configuration configuration = (Configuration) obj;
        LayoutCallback callback = owner.callback;
        if (callback != null) {
            callback.onLayoutChanged(activity, owner.getLayoutInfo(activity));
        }
    }
}
