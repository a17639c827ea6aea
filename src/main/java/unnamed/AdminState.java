/*
 * Holds the one card that admin popups share and records which notification it shows, so callers
 * can tell whether a popup is already on screen.
 */
package unnamed;

/**
 * The floating card shared by the admin OTP and alert popups (touched on the main thread only):
 * the kind-13 MultiHandler that shows it, and whose id it shows (kind 0 an OTP messageId, 1 an
 * alert id; null when none was shown since the last removal).
 */
public final class AdminState {
    public final MultiHandler card = new MultiHandler();
    public String shownId;
    public int shownKind;

    /** Shows content on the card, as the card of id (of kind 0 or 1). */
    public void show(android.content.Context context, OverlayContent content, String id, int kind) {
        card.showOverlay(context, content);
        shownId = id;
        shownKind = kind;
    }

    /** Removes the card. */
    public void dismiss() {
        card.dismissOverlay();
        // shownKind keeps its last value; only a null shownId says no card is shown.
        shownId = null;
    }
}
