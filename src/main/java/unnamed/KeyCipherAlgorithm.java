/*
 * Lists the key cipher algorithms, each holding the RsaKeyCipher instance it uses; there is one
 * constant.
 */
package unnamed;

/** The key cipher algorithms of the secure storage; keyCiphers makes the key ciphers
 * (RsaKeyCipher.forStorage). */
public enum KeyCipherAlgorithm {
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new RsaKeyCipher());

    public final RsaKeyCipher keyCiphers;

    KeyCipherAlgorithm(RsaKeyCipher keyCiphers) {
        this.keyCiphers = keyCiphers;
    }
}
