/*
 * Abstract FrameLayout base whose only constructor passes the context straight to FrameLayout.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
    protected BaseFrameLayout(Context context) {
        super(context);
    }
}
