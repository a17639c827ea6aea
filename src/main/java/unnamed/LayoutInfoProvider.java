package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** Gives an activity's window layout, its window bounds, and holds who is told when it changes. */
public class LayoutInfoProvider {
    public LayoutCallback callback;

    public Rect getLayoutInfo(Activity activity) {
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }
}
