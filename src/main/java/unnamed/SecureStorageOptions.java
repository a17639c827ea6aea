/*
 * Holds the settings one secure storage works with. Every field is final, so the with-methods
 * return new copies that differ only in the key namespace and leave the receiver as it was.
 * Callers read keyPrefix, resetOnError, strongBiometricsOnly and keyNamespace directly, and read
 * the preferences name through its getter.
 */
package unnamed;

/**
 * Options of a secure storage: the preferences its values are kept in, the prefix of their stored
 * key names, whether a failure wipes the data, whether only strong biometrics count, and the
 * namespace of the preferences its wrapped AES key is kept in (null for the shared
 * "FlutterSecureKeyStorage").
 */
public final class SecureStorageOptions {
    private final String preferencesName;
    public final String keyPrefix;
    public final boolean resetOnError;
    public final boolean strongBiometricsOnly;
    public final String keyNamespace;

    public SecureStorageOptions(String preferencesName, String keyPrefix, boolean resetOnError,
            boolean strongBiometricsOnly, String keyNamespace) {
        this.preferencesName = preferencesName;
        this.keyPrefix = keyPrefix;
        this.resetOnError = resetOnError;
        this.strongBiometricsOnly = strongBiometricsOnly;
        this.keyNamespace = keyNamespace;
    }

    /** The name of the preferences the values are kept in. */
    public String getPreferencesName() {
        return preferencesName;
    }

    /** Whether the wrapped key is kept under "FlutterSecureKeyStorage:" + namespace. */
    public boolean hasKeyNamespace() {
        return keyNamespace != null;
    }

    /** These options with the wrapped key kept under the given namespace. */
    public SecureStorageOptions withKeyNamespace(String namespace) {
        // Builds a new instance rather than changing this one, so code that holds the old options
        // keeps the old namespace. Passing null here gives the same result as withSharedKey.
        return new SecureStorageOptions(
                preferencesName, keyPrefix, resetOnError, strongBiometricsOnly, namespace);
    }

    /** These options with the wrapped key kept under the shared "FlutterSecureKeyStorage". */
    public SecureStorageOptions withSharedKey() {
        // Gives the same result as withKeyNamespace(null); every other setting is carried over
        // unchanged.
        return new SecureStorageOptions(
                preferencesName, keyPrefix, resetOnError, strongBiometricsOnly, null);
    }
}
