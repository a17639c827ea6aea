/*
 * Maps a field number to its short Bundle key.
 */
package unnamed;

public final class BundleKeys {
    private BundleKeys() {}

    /** The Bundle key of field number id: the number in base 36. */
    public static String key(int id) {
        // Example: 10 gives "a", 36 gives "10", -1 gives "-1".
        return Integer.toString(id, Character.MAX_RADIX);
    }
}
