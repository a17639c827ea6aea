/*
 * Small static helpers: an int clamp and a Bundle of sign-in request data.
 */
package unnamed;

import android.os.Bundle;

public final class MiscUtil {
    private MiscUtil() {}

    /** The int nearest to value. */
    public static int saturatedCast(long value) {
        // 3_000_000_000L gives Integer.MAX_VALUE and -3_000_000_000L gives Integer.MIN_VALUE,
        // where a plain cast would wrap.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /** The request data of a sign-in option with a server client id. */
    public static Bundle pack(String serverClientId, String nonce, String hostedDomain) {
        Bundle bundle = new Bundle();
        // A null argument is stored as a null value under its key, so all three keys are always
        // present.
        bundle.putString("serverClientId", serverClientId);
        bundle.putString("nonce", nonce);
        bundle.putString("hostedDomainFilter", hostedDomain);
        return bundle;
    }
}
