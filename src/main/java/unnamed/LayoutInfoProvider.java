/*
 * Reports an activity's window bounds and holds the callback told of layout changes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

/** Gives an activity's window layout, its window bounds, and holds who is told when it changes. */
public class LayoutInfoProvider {
    public LayoutCallback callback;

    public Rect getLayoutInfo(Activity activity) {
        // Below API 30 the display's real size is used, placed at the origin. From API 30 the
        // current window metrics give the window's own bounds.
        if (Build.VERSION.SDK_INT < 30) {
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(size);
            return new Rect(0, 0, size.x, size.y);
        }
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }
}
