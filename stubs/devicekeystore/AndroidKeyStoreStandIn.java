// Stands in for the device's "AndroidKeyStore" JCA provider, which Robolectric does not have: a
// KeyStore of RSA key pairs kept in memory, made by its KeyPairGenerator from a KeyGenParameterSpec.
// Only what the secure storage calls: load, containsAlias, getKey, getCertificate(...).getPublicKey(),
// and KeyPairGenerator initialize(spec) / generateKeyPair.
package devicekeystore;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Keys live only in this static map, shared by every provider instance in the JVM and lost
     * when it ends; the device keystore keeps them across app runs.
     */
    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the device keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /**
     * Registers the stand-in when no "AndroidKeyStore" provider is present (one left by an
     * earlier Robolectric sandbox, whose Android classes differ, is replaced).
     */
    public static void install() {
        Provider present = Security.getProvider("AndroidKeyStore");
        if (present instanceof AndroidKeyStoreStandIn) {
            return;
        }
        if (present != null) {
            if (!present.getClass().getName().equals(AndroidKeyStoreStandIn.class.getName())) {
                return;
            }
            Security.removeProvider("AndroidKeyStore");
        }
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    private static UnsupportedOperationException no() {
        return new UnsupportedOperationException("not used by the app");
    }

    /** The keystore: key pairs by alias. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : new PublicKeyCertificate(pair.getPublic());
        }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public void engineLoad(InputStream stream, char[] password) {}
        // Not called by the app.
        @Override public Certificate[] engineGetCertificateChain(String alias) { throw no(); }
        @Override public boolean engineIsKeyEntry(String alias) { throw no(); }
        @Override public Enumeration<String> engineAliases() { throw no(); }
        @Override public int engineSize() { throw no(); }
        @Override public void engineDeleteEntry(String alias) { throw no(); }
        @Override public Date engineGetCreationDate(String alias) { throw no(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw no(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw no(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw no(); }
        @Override public boolean engineIsCertificateEntry(String alias) { throw no(); }
        @Override public String engineGetCertificateAlias(Certificate cert) { throw no(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw no(); }
    }

    /** Makes an RSA key pair of the spec's size (2048 when unset) and keeps it under the spec's alias. */
    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias and key size are read here. Purposes, digests and paddings in the
            // spec are ignored, while the device keystore limits each key to them.
            spec = (KeyGenParameterSpec) params;
        }
        @Override public void initialize(int keySize, SecureRandom random) { throw no(); }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = generator.generateKeyPair();
                KEYS.put(spec.getKeystoreAlias(), pair);
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The certificate the device keystore makes for a key pair, reduced to its public key. */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }
        @Override public PublicKey getPublicKey() { return key; }
        /**
         * Only the public key is given here; the device keystore returns a full self-signed X.509
         * certificate that also encodes and verifies.
         */
        @Override public byte[] getEncoded() { throw no(); }
        @Override public void verify(PublicKey key) { throw no(); }
        @Override public void verify(PublicKey key, String sigProvider) { throw no(); }
        @Override public String toString() { return "stand-in certificate of " + key; }
    }
}
