// Stand-in for the AES text encryption helper the app ships obfuscated as n.a.a.b (not served):
// a(key, salt, iv) builds it, c(text) encrypts to Base64, a(text) decrypts; null on failure.
package n.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class b {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private b(SecretKeySpec key, IvParameterSpec iv) {
        this.key = key;
        this.iv = iv;
    }

    /** The key comes from the password and salt (PBKDF2); an IV shorter than a block is zero-padded. */
    public static b a(String password, String salt, byte[] iv) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] raw = factory.generateSecret(new PBEKeySpec(password.toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8), 1, 128)).getEncoded();
            byte[] block = new byte[16];
            System.arraycopy(iv, 0, block, 0, Math.min(iv.length, block.length));
            return new b(new SecretKeySpec(raw, "AES"), new IvParameterSpec(block));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String c(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String a(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
