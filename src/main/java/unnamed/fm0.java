package unnamed;

import android.content.Context;
import android.util.Base64;
import java.util.Map;
import javax.crypto.spec.SecretKeySpec;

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

    // ── Secure storage key move (U, C) ──

    /**
     * A value this instance keeps (preferences namespace, names prefixed c + "_"), or null when it
     * keeps none: a key left under the other name can be this instance's only when it has data.
     */
    public static String U(Context context, String namespace, String c) {
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(namespace, 0).getAll().entrySet()) {
            if (entry.getKey().startsWith(c + "_")) {
                return (String) entry.getValue();
            }
        }
        return null;
    }

    /** Whether the AES key decrypts a value this instance keeps. */
    public static boolean C(Context context, String namespace, String c, byte[] key) {
        String stored = U(context, namespace, c);
        if (stored == null) {
            return false;
        }
        try {
            new jl1(new SecretKeySpec(key, "AES")).a(Base64.decode(stored, 0));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
