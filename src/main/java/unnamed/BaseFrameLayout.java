package unnamed;

import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
    protected BaseFrameLayout() {
        // No Context is passed to FrameLayout from this constructor.
        super(null);
    }
}
