/*
 * Receives the activity and its new bounds rectangle after a layout change.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** Told the new window layout of an activity. */
public interface LayoutCallback {
    void onLayoutChanged(Activity activity, Rect layoutInfo);
}
