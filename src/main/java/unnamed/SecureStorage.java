package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * An encrypted key-value storage: values are kept AES-encrypted (cipher), Base64, in the options'
 * preferences (installed when the storage is loaded); the AES key comes from the key cipher.
 */
public final class SecureStorage {
    public final SecureStorageOptions options;
    public final Context context;
    public SharedPreferences preferences;
    public AesGcmCipher cipher;
    public final RsaKeyCipher keyCipher;

    public SecureStorage(Context context, SecureStorageOptions options) {
        this.options = options;
        this.context = context;
        this.keyCipher =
                KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding.keyCiphers.forStorage(context, options);
    }

    /** Whether the device is secured with a PIN, pattern, password or biometrics. */
    public boolean isDeviceSecure() {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /** Deletes every stored value. */
    public void deleteAll() {
        preferences.edit().clear().apply();
    }

    /** Makes the cipher ready (anew when renew is set) and hands it to callback. */
    public void withCipher(ResultCallback callback, boolean renew) {
        if (renew) {
            cipher = null;
        }
        load(new MethodCall(context, options.getPreferencesName()), callback);
    }

    /**
     * Loads the storage that call names (context, preferences name): its cipher, unless one is
     * ready, is made from the stored key; then next learns of the cipher.
     */
    public void load(MethodCall call, ResultCallback next) {
        if (cipher == null) {
            try {
                cipher = keyCipher.storageCipher((Context) call.q, null);
            } catch (Exception ex) {
                reportFailure(call, next, ex, "Could not load the storage key");
                return;
            }
        }
        next.onSuccess(cipher);
    }

    /** Reports a failure of the storage call names to callback. */
    public void reportFailure(MethodCall call, ResultCallback callback, Exception e, String message) {
        Log.e("FlutterSecureStorage", message + " (" + call.r + ")", e);
        callback.onFailure(new Exception(message, e));
    }

    /**
     * Whether an operation that failed on key should be tried once more: only with reset on error,
     * after the unreadable value has been removed.
     */
    public static boolean removeForRetry(SecureStorage storage, String op, String key, Exception e) {
        if (!storage.options.resetOnError) {
            return false;
        }
        Log.w("FlutterSecureStorage", op + " failed; removing the unreadable value of " + key, e);
        storage.preferences.edit().remove(key).apply();
        return true;
    }
}
