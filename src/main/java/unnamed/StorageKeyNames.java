/*
 * Builds the preference name that a secure-storage value is kept under. For the prefix "p" and the
 * key "token", the stored name is "p_token".
 */
package unnamed;

/** Stored key names of the secure storage. */
public final class StorageKeyNames {
    private StorageKeyNames() {}

    /** The name the call's "key" argument is stored under: the options' prefix, "_", the key. */
    public static String storedKey(SecureStorage storage, MethodCall call) {
        return storage.options.keyPrefix + "_" + (String) call.O("key");
    }
}
