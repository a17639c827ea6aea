package unnamed;

import android.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The secure storage's readAll task (kind 26, its only role): given the cipher, decrypts every
 * value stored under the options' prefix and hands the map of keys (prefix removed) to values on.
 */
public final class SecureReadAllTask implements ResultCallback {
    private final SecureStorage storage;
    private final ResultCallback callback;

    public SecureReadAllTask(int kind, SecureStorage storage, ResultCallback callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object cipher) {
        String prefix = storage.options.keyPrefix + "_";
        Map<String, String> values = new HashMap<>();
        try {
            for (Map.Entry<String, ?> entry : storage.preferences.getAll().entrySet()) {
                if (entry.getKey().startsWith(prefix)) {
                    byte[] decrypted =
                            ((AesGcmCipher) cipher).decrypt(Base64.decode((String) entry.getValue(), 0));
                    values.put(entry.getKey().substring(prefix.length()), new String(decrypted, CharsetConstants.UTF_8));
                }
            }
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(values);
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFailure(exception);
    }
}
