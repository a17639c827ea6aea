package unnamed;

import android.view.View;

/** Floating card clicks: kind 0 is the close button, kind 1 the action pill (run the action). */
public final class OverlayClickListener implements View.OnClickListener {
    private final MultiHandler card;
    private final OverlayContent content;
    private final int kind;

    public OverlayClickListener(MultiHandler card, OverlayContent content, int kind) {
        this.card = card;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            content.action.run();
        }
        card.dismissOverlay();
    }
}
