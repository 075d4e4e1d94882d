package analytics.core;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 加密.
 */
public class Rc4Cipher {
    public static final String RC4_TRANSFORMATION = "RC4/ECB/NoPadding";
    public static final String ALGORITHM_NAME = "ARCFOUR";

    public final static String keyText = "r5czusfu0wjcaz4pp01v2k7qte55xc25fngq4ylby2civ230vdy6uy6goz9w4kgfqjk31l8khfzfvbxj7emcprjyy8nngf0r9dvxzwbhm2uw7ljre52jt95lg0knyp8e5c4go44s3z5ciy58h0tuosmwhupa62rdnkeicgdba6w6f0kenp0xac7so8j1vdbjpqwyprx2ouenv22isustwnpltt9ui5plnijd4bq4013o3mzdkllozn26zwds9x38";
    public final static byte[] keyBytes = keyText.getBytes();

    public static byte[] encrypt(byte[] data) throws
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The JDK's ARCFOUR takes keys of at most 128 bytes and refuses this 256-byte one; the
        // pure-Java RC4 gives the same output and takes it.
        return app.crypto.Rc4Cipher.crypt(data, keyBytes);
    }

    public static byte[] encryptWithPassword(byte[] data, String password) throws
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(RC4_TRANSFORMATION);
        Key key = new SecretKeySpec(password.getBytes(), ALGORITHM_NAME);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

}
