/*
 * Implements the RC4 stream cipher over byte arrays. crypt builds a 256-entry permutation from the
 * key, then XORs each data byte with the next keystream byte. Because XOR with the same keystream
 * undoes itself, encrypt and decrypt both reach crypt and give the same result for the same key.
 * The String overloads turn the key into bytes with getBytes(), which uses the platform default
 * charset.
 */
package app.crypto;

public class Rc4Cipher {

    public static void swap(int[] s, int i, int j) {
        int tmp = s[i];
        s[i] = s[j];
        s[j] = tmp;
    }

    /**
     * A key is accepted if it holds 1..256 bytes and at most three 0x0e bytes.
     */
    public static boolean isValidKey(byte[] key) {
        // A null key throws NullPointerException here. Example: a 4-byte key holding 0x0e four
        // times is rejected, while three times is accepted.
        int keysize = key.length;
        if (keysize <= 0 || keysize > 256) return false;

        int count = 0;
        for (byte b : key) {
            int i = b & 0xff;
            if (i == 0xe) {
                count++;
                if (count > 3) return false;
            }
        }
        return true;
    }

    public static byte[] encrypt(byte[] data, String key) {
        return encryptWithString(data, key);
    }

    public static byte[] crypt(byte[] data, byte[] _key) {

        // Both the key and the data are checked before any work is done, so an empty data array
        // throws instead of returning an empty array.
        if (!isValidKey(_key)) throw new IllegalArgumentException("key is fail!");
        if (data.length < 1) throw new IllegalArgumentException("data is fail!");

        // RC4 key scheduling
        int[] s = new int[256];
        int keysize = _key.length;
        for (int i = 0; i < s.length; i++) s[i] = i;
        for (int i = 0, j = 0; i < s.length; i++) {
            // Masking with 0xff turns signed bytes into 0..255, and i % keysize repeats the key.
            // With a 3-byte key, i=5 uses _key[2].
            j = (j + s[i] + (_key[i % keysize] & 0xff)) % 256;
            swap(s, i, j);
        }

        // RC4 keystream XOR
        byte[] _data = new byte[data.length];
        for (int i = 0, j = 0, k = 0; i < _data.length; i++) {
            j = (j + 1) % 256;
            k = (k + s[j]) % 256;
            swap(s, j, k);
            // s keeps changing with every byte, so each output byte depends on its position.
            // Running crypt again with the same key turns the output back into the input.
            _data[i] = (byte) (data[i] ^ s[(s[j] + s[k]) % 256]);
        }
        return _data;
    }

    public static byte[] decrypt(byte[] data, String key) {
        return decryptWithString(data, key);
    }

    public static byte[] encryptWithString(byte[] data, String key) {
        return crypt(data, key.getBytes());
    }

    public static byte[] decryptWithString(byte[] data, String key) {
        return crypt(data, key.getBytes());
    }

}
