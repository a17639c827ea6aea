/*
 * Encrypts and decrypts byte arrays with AES-GCM under one key; encrypt's output carries its own
 * IV, and decrypt reads it back from there.
 */
package unnamed;

import java.security.Key;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/** The secure storage's cipher: AES-GCM, each output a 12-byte IV followed by the ciphertext. */
public final class AesGcmCipher {
    private final Key key;

    public AesGcmCipher(Key key) {
        this.key = key;
    }

    /** Decrypts what encrypt wrote. */
    public byte[] decrypt(byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is checked in doFinal, so a wrong key or altered bytes make it throw rather than
        // return wrong plaintext.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, 12));
        return cipher.doFinal(input, 12, input.length - 12);
    }

    /** Encrypts under a fresh IV. */
    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(input);
        // Example: 5 plaintext bytes give 21 bytes from doFinal (5 plus a 16-byte tag), so the
        // output is 33 bytes.
        byte[] output = new byte[12 + encrypted.length];
        System.arraycopy(iv, 0, output, 0, 12);
        System.arraycopy(encrypted, 0, output, 12, encrypted.length);
        return output;
    }
}
