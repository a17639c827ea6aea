/*
 * Drives SecureStorage end to end under Robolectric, with an in-memory key store installed before
 * every test. Values written through its method calls must read back, sit encrypted in
 * SharedPreferences and survive a new instance. When stored data cannot be decrypted, a store
 * fails or resets as its options say. Every call goes through call, which packs alternating names
 * and values into an argument map, wraps them with a Rec in a request, and starts a two-step
 * MultiHandler chain whose answer lands in the Rec. Further tests check which wrapped AES key an
 * instance picks up once a key namespace is added, and that a biometric cipher result unwraps that
 * key.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;
import devicekeystore.AndroidKeyStoreStandIn;
import java.security.KeyStore;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /** Records the answer of a call or callback. */
    static final class Rec implements MethodResult, ResultCallback {
        /**
         * Starts at a marker rather than null, so a test can tell a call that never answered from
         * one that answered null.
         */
        Object v = "no answer";
        public void a() { v = "not implemented"; }
        /**
         * Only the code is kept, so a null code gives "error null", which the write test expects
         * when the value is left out.
         */
        public void b(String code, String message, Object details) { v = "error " + code; }
        public void c(Object result) { v = result; }
        public void onSuccess(Object value) { v = value; }
        /**
         * Keeps the exception itself, so the biometric test can read its message.
         */
        public void onFailure(Exception e) { v = e; }
    }

    @Before
    public void keystore() {
        // Must run before any SecureStorage is built, because its key calls ask for an
        // "AndroidKeyStore" provider. Running it again before each test is harmless, since install
        // returns once its own provider is present.
        AndroidKeyStoreStandIn.install(); // as the host does
    }

    /** A call the way its callers run it: load the storage (kind 17), then the call. */
    static Object call(SecureStorage s, String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        // Names and values alternate: ("key", "a", "value", "one") gives {key=a, value=one}. An
        // odd count runs past the array, and a non-String name fails the cast.
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        Rec r = new Rec();
        MultiHandler run = new MultiHandler(new SecureStorageRequest(new MethodCall(method, args), r), s, s.options, 20);
        // r.v is read as soon as onSuccess returns, so the result is seen only if the whole chain
        // answers on this thread; an answer that came later would leave the marker.
        new MultiHandler(s, s.options, run, 17).onSuccess(null);
        return r.v;
    }

    @Test
    public void storesEncryptedValues() {
        SecureStorage s = new SecureStorage(ctx, new SecureStorageOptions("prefs", "pre", false, false, "prefs"));
        assertNull(call(s, "write", "key", "a", "value", "one"));
        assertNull(call(s, "write", "key", "b", "value", "two"));
        assertEquals("one", call(s, "read", "key", "a"));
        assertEquals(true, call(s, "containsKey", "key", "b"));
        assertEquals(Map.of("a", "one", "b", "two"), call(s, "readAll"));
        // Entries are stored under the prefix, an underscore and the key, so key a with prefix
        // "pre" is "pre_a".
        String stored = ctx.getSharedPreferences("prefs", 0).getString("pre_a", null);
        // Neither the stored text nor its Base64-decoded bytes may hold the plain value.
        assertFalse(stored.contains("one") || new String(Base64.decode(stored, 0)).contains("one"));
        // A new instance with the same options reads the value, so both key and data persist in
        // SharedPreferences rather than in the instance.
        assertEquals("two", call(new SecureStorage(ctx, s.options), "read", "key", "b"));
        // A write with no value answers through b with a null code.
        assertEquals("error null", call(s, "write", "key", "c"));
        assertEquals("not implemented", call(s, "rename"));
        assertEquals(false, call(s, "isDeviceSecure"));
        assertNull(call(s, "delete", "key", "a"));
        assertNull(call(s, "read", "key", "a"));
        assertEquals(false, call(s, "containsKey", "key", "a"));
        assertNull(call(s, "deleteAll"));
        assertEquals(Map.of(), call(s, "readAll"));
    }

    @Test
    public void failures() {
        SecureStorage plain = new SecureStorage(ctx, new SecureStorageOptions("p", "pre", false, false, "p"));
        SecureStorage reset = new SecureStorage(ctx, new SecureStorageOptions("r", "pre", true, false, "r"));
        for (SecureStorage s : new SecureStorage[] {plain, reset}) {
            call(s, "write", "key", "a", "value", "one");
            // Overwrites the ciphertext with a fixed Base64 string, so the next read of a fails to
            // decrypt in both stores.
            ctx.getSharedPreferences(s.options.getPreferencesName(), 0).edit().putString("pre_a", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA==").commit();
        }
        assertEquals("error Exception encountered", call(plain, "read", "key", "a"));
        assertNull(call(reset, "read", "key", "a")); // the unreadable value is dropped
        assertEquals(false, call(reset, "containsKey", "key", "a"));
        call(reset, "write", "key", "b", "value", "two");
        assertEquals("error Exception encountered", call(plain, "write", "key", "b", "value", 2));
        // A non-String value fails the write; with reset on, the store is wiped instead, so
        // readAll after it is empty and b, written just before, is gone too.
        assertEquals("Data has been reset", call(reset, "write", "key", "c", "value", 2));
        assertEquals(Map.of(), call(reset, "readAll"));
    }

    @Test
    public void movesOnlyThisInstancesKey() throws Exception {
        SecureStorageOptions y = new SecureStorageOptions("y", "pre", false, false, null);
        call(new SecureStorage(ctx, y), "write", "key", "a", "value", "mine");
        // Left under the shared name, the key moves to the namespaced one.
        assertEquals("mine", call(new SecureStorage(ctx, y.withKeyNamespace("y")), "read", "key", "a"));
        // Another instance's key under the shared name is left there.
        SecureStorageOptions z = new SecureStorageOptions("z", "pre", false, false, null);
        call(new SecureStorage(ctx, z), "write", "key", "a", "value", "z's");
        // Clearing the shared key store drops z's wrapped key, so x's write makes a new one there.
        ctx.getSharedPreferences("FlutterSecureKeyStorage", 0).edit().clear().commit();
        call(new SecureStorage(ctx, new SecureStorageOptions("x", "pre", false, false, null)), "write", "key", "a", "value", "x's");
        // z's namespaced instance finds only x's key under the shared name, which is left in
        // place, so decrypting z's value fails.
        assertEquals("error Exception encountered", call(new SecureStorage(ctx, z.withKeyNamespace("z")), "read", "key", "a"));
        // The namespaced store holds a key different from the shared one, so x's key was not
        // copied over.
        assertFalse(Arrays.equals(key(""), key(":z")));
    }

    /** The AES key kept wrapped under "FlutterSecureKeyStorage" + suffix. */
    byte[] key(String suffix) throws Exception {
        // The entry name is fixed; a missing entry gives null, and decoding it then throws.
        String wrapped = ctx.getSharedPreferences("FlutterSecureKeyStorage" + suffix, 0)
                .getString("AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null);
        // A fresh instance's keyCipher is used to unwrap keys that other instances wrote.
        return new SecureStorage(ctx, new SecureStorageOptions("k", "pre", false, false, null)).keyCipher.unwrap(Base64.decode(wrapped, 0)).getEncoded();
    }

    @Test
    public void biometricCipherUnwrapsTheKey() throws Exception {
        SecureStorageOptions o = new SecureStorageOptions("bio", "pre", false, false, "bio");
        call(new SecureStorage(ctx, o), "write", "key", "a", "value", "secret");
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        Cipher c = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        // OAEP with SHA-256 as the digest but SHA-1 inside MGF1. Unwrapping succeeds only when
        // these match the parameters the key was wrapped with.
        c.init(Cipher.UNWRAP_MODE, ks.getKey(ctx.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP", null),
                new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        // Runs once with the matching RSA cipher and once with an AES/GCM cipher that was never
        // initialized.
        for (Cipher cipher : new Cipher[] {c, Cipher.getInstance("AES/GCM/NoPadding")}) {
            SecureStorage s = new SecureStorage(ctx, o);
            Rec r = new Rec();
            new MultiHandler(s, r, new MethodCall(ctx, "bio"), 19)
                    .onSuccess(new BiometricPrompt.AuthenticationResult(new BiometricPrompt.CryptoObject(cipher), 2));
            if (cipher == c) {
                // A null answer means success; the instance's cipher is then ready and decrypts
                // the stored value.
                assertNull(r.v);
                SharedPreferences prefs = ctx.getSharedPreferences("bio", 0);
                assertEquals("secret", new String(s.cipher.decrypt(Base64.decode(prefs.getString("pre_a", null), 0))));
            } else {
                // The GCM cipher cannot unwrap the key, so the failure arrives through onFailure
                // as an exception with this message.
                assertEquals("Biometric key decrypt failed after successful authentication", ((Exception) r.v).getMessage());
            }
        }
    }
}
