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
        Configuration configuration = (Configuration) obj;
        LayoutInfoProvider ref =owner;
        LayoutCallback oddListener = ref.callback;
        if (oddListener != null) {
            oddListener.onLayoutChanged(activity, ref.getLayoutInfo(activity));
        }
    }
}
