package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/** Drags the floating card: the window moves by how far the finger moved since it went down. */
public final class z60 implements View.OnTouchListener {
    private final d91 startX;
    private final WindowManager.LayoutParams params;
    private final d91 startY;
    private final c91 touchX;
    private final c91 touchY;
    private final WindowManager windowManager;
    private final View card;

    public z60(d91 startX, WindowManager.LayoutParams params, d91 startY, c91 touchX, c91 touchY,
            WindowManager windowManager, View card) {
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
                startX.a = params.x;
                startY.a = params.y;
                touchX.a = event.getRawX();
                touchY.a = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                params.x = startX.a + (int) (event.getRawX() - touchX.a);
                params.y = startY.a + (int) (event.getRawY() - touchY.a);
                windowManager.updateViewLayout(card, params);
                return true;
            default:
                return false;
        }
    }
}
