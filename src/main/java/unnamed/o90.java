package unnamed;

/**
 * Options of a secure storage: the preferences its values are kept in, the prefix of their stored
 * key names (c), whether a failure wipes the data (d), whether only strong biometrics count (i),
 * and the namespace of the preferences its wrapped AES key is kept in (e; null for the shared
 * "FlutterSecureKeyStorage").
 */
public final class o90 {
    private final String a;
    public final String c;
    public final boolean d;
    public final boolean i;
    public final String e;

    public o90(String preferencesName, String keyPrefix, boolean resetOnError, boolean strongBiometricsOnly,
            String keyNamespace) {
        this.a = preferencesName;
        this.c = keyPrefix;
        this.d = resetOnError;
        this.i = strongBiometricsOnly;
        this.e = keyNamespace;
    }

    /** The name of the preferences the values are kept in. */
    public String b() {
        return a;
    }

    /** Whether the wrapped key is kept under "FlutterSecureKeyStorage:" + namespace. */
    public boolean f() {
        return e != null;
    }

    /** These options with the wrapped key kept under the given namespace. */
    public o90 g(String namespace) {
        return new o90(a, c, d, i, namespace);
    }

    /** These options with the wrapped key kept under the shared "FlutterSecureKeyStorage". */
    public o90 h() {
        return new o90(a, c, d, i, null);
    }
}
