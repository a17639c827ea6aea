/*
 * Compares the card shown in AdminNotifications.state with a fresh set of ids and dismisses the
 * card once its id is no longer in the set.
 */
package unnamed;

import java.util.Set;

/**
 * Removes the floating card when the id it shows is no longer in the server data. Kind 0 gets the
 * current OTP messageIds, kind 1 the current alert ids; a card of the other kind is left alone.
 */
public final class SeenIdsUpdater implements Runnable {
    private final int kind;
    private final Set<String> currentIds;

    public SeenIdsUpdater(int kind, Set<String> currentIds) {
        this.kind = kind;
        this.currentIds = currentIds;
    }

    @Override
    public void run() {
        AdminState state = AdminNotifications.state;
        // All three checks must hold. If no card is shown, the card is of the other kind, or its
        // id is still present, the card stays up.
        if (state.shownId != null && state.shownKind == kind && !currentIds.contains(state.shownId)) {
            state.dismiss();
        }
    }
}
