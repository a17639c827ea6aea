package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Ref;

/** Drags the floating card: the window moves by how far the finger moved since it went down. */
public final class OverlayDragListener implements View.OnTouchListener {
    private final Ref.IntRef startX;
    private final WindowManager.LayoutParams params;
    private final Ref.IntRef startY;
    private final Ref.FloatRef touchX;
    private final Ref.FloatRef touchY;
    private final WindowManager windowManager;
    private final View card;

    public OverlayDragListener(Ref.IntRef startX, WindowManager.LayoutParams params, Ref.IntRef startY,
            Ref.FloatRef touchX, Ref.FloatRef touchY, WindowManager windowManager, View card) {
        this.startX = startX;
        this.params = params;
        this.startY = startY;
        this.touchX = touchX;
        this.touchY = touchY;
        this.windowManager = windowManager;
        this.card = card;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX.element = params.x;
                startY.element = params.y;
                touchX.element = event.getRawX();
                touchY.element = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                params.x = startX.element + (int) (event.getRawX() - touchX.element);
                params.y = startY.element + (int) (event.getRawY() - touchY.element);
                windowManager.updateViewLayout(card, params);
                return true;
            default:
                return false;
        }
    }
}
