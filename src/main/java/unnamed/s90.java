package unnamed;

/** Stored key names of the secure storage. */
public final class s90 {
    private s90() {}

    /** The name the call's "key" argument is stored under: the options' prefix, "_", the key. */
    public static String b(n90 storage, xb0 call) {
        return storage.a.c + "_" + (String) call.O("key");
    }
}
