package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * An encrypted key-value storage: values are kept AES-encrypted (d), Base64, in the options' (a)
 * preferences (c, installed when the storage is loaded); the AES key comes from the key cipher (e).
 */
public final class n90 {
    public final o90 a;
    public final Context b;
    public SharedPreferences c;
    public jl1 d;
    public final v80 e;

    public n90(Context context, o90 options) {
        this.a = options;
        this.b = context;
        this.e = po0.RSA_ECB_OAEPwithSHA_256andMGF1Padding.p.b(context, options);
    }

    /** Whether the device is secured with a PIN, pattern, password or biometrics. */
    public boolean n() {
        KeyguardManager keyguardManager = b.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /** Deletes every stored value. */
    public void f() {
        c.edit().clear().apply();
    }

    /** Makes the cipher ready (anew when renew is set) and hands it to callback. */
    public void y(sd1 callback, boolean renew) {
        if (renew) {
            d = null;
        }
        m(new xb0(b, a.b()), callback);
    }

    /**
     * Loads the storage that call names (context, preferences name): its cipher, unless one is
     * ready, is made from the stored key; then next learns of the cipher.
     */
    public void m(xb0 call, sd1 next) {
        if (d == null) {
            try {
                d = e.e((Context) call.q, null);
            } catch (Exception ex) {
                k(call, next, ex, "Could not load the storage key");
                return;
            }
        }
        next.b(d);
    }

    /** Reports a failure of the storage call names to callback. */
    public void k(xb0 call, sd1 callback, Exception e, String message) {
        Log.e("FlutterSecureStorage", message + " (" + call.r + ")", e);
        callback.p(new Exception(message, e));
    }

    /**
     * Whether an operation that failed on key should be tried once more: only with reset on error,
     * after the unreadable value has been removed.
     */
    public static boolean a(n90 storage, String op, String key, Exception e) {
        if (!storage.a.d) {
            return false;
        }
        Log.w("FlutterSecureStorage", op + " failed; removing the unreadable value of " + key, e);
        storage.c.edit().remove(key).apply();
        return true;
    }
}
