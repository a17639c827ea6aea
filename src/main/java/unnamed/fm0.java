package unnamed;

/** Static checks of the merged library code, and the secure storage's key-move checks below. */
public final class fm0 {
    private fm0() {}

    /** Fails when a count is negative. */
    public static int j(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    // ── Secure storage key move (U, C): written by the storage work ──
}
