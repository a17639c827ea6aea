/*
 * Holds argument checks and the tests used when moving the secure storage key: finding a stored
 * value under a name prefix, and trying a key on it.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import java.util.Map;
import javax.crypto.spec.SecretKeySpec;

/** Static checks of the merged library code, and the secure storage's key-move checks below. */
public final class Checks {
    private Checks() {}

    /** Fails when a count is negative. */
    public static int checkNonnegative(String name, int value) {
        // Example: checkNonnegative("count", -1) throws with "count cannot be negative but was:
        // -1"; 0 passes.
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    // ── Secure storage key move (firstStoredValue, decryptsStoredValue) ──

    /**
     * A value this instance keeps (preferences namespace, names prefixed keyPrefix + "_"), or null
     * when it keeps none: a key left under the other name can be this instance's only when it has
     * data.
     */
    public static String firstStoredValue(Context context, String namespace, String keyPrefix) {
        // getAll gives no order, so with several matches any one may be returned; a non-String
        // value makes the cast throw.
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(namespace, 0).getAll().entrySet()) {
            // The "_" keeps prefix "a" from matching names that start with "ab_".
            if (entry.getKey().startsWith(keyPrefix + "_")) {
                return (String) entry.getValue();
            }
        }
        return null;
    }

    /** Whether the AES key decrypts a value this instance keeps. */
    public static boolean decryptsStoredValue(Context context, String namespace, String keyPrefix,
            byte[] key) {
        String stored = firstStoredValue(context, namespace, keyPrefix);
        if (stored == null) {
            return false;
        }
        try {
            // Base64 flag 0 is the default alphabet; a wrong key, bad Base64, a bad key length or
            // short data all land in the catch and give false.
            new AesGcmCipher(new SecretKeySpec(key, "AES")).decrypt(Base64.decode(stored, 0));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
