package unnamed;

/** Kind 18: removes the floating card of a kind-13 MultiHandler when its content expires. */
public final class OverlayDismissTask implements Runnable {
    public final int kind;
    private final MultiHandler card;

    public OverlayDismissTask(int kind, MultiHandler card) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public void run() {
        card.dismissOverlay();
    }
}
