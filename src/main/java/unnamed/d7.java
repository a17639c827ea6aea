package unnamed;

import android.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The secure storage's readAll task (kind 26, its only role): given the cipher, decrypts every
 * value stored under the options' prefix and hands the map of keys (prefix removed) to values on.
 */
public final class d7 implements sd1 {
    private final n90 storage;
    private final sd1 callback;

    public d7(int kind, n90 storage, sd1 callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void b(Object cipher) {
        String prefix = storage.a.c + "_";
        Map<String, String> values = new HashMap<>();
        try {
            for (Map.Entry<String, ?> entry : storage.c.getAll().entrySet()) {
                if (entry.getKey().startsWith(prefix)) {
                    byte[] decrypted = ((jl1) cipher).a(Base64.decode((String) entry.getValue(), 0));
                    values.put(entry.getKey().substring(prefix.length()), new String(decrypted, CharsetConstants.UTF_8));
                }
            }
        } catch (Exception e) {
            callback.p(e);
            return;
        }
        callback.b(values);
    }

    @Override
    public void p(Exception exception) {
        callback.p(exception);
    }
}
