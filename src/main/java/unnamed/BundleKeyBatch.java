/*
 * Turns several field numbers into Bundle keys in one call.
 */
package unnamed;

public final class BundleKeyBatch {
    private BundleKeyBatch() {}

    /** The Bundle keys of the field numbers ids, in order. */
    public static String[] keys(int... ids) {
        // Example: keys(1, 35, 36) gives "1", "z", "10"; no ids give an empty array.
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = BundleKeys.key(ids[i]);
        }
        return keys;
    }
}
