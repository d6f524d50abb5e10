/*
 * Symmetric DES encryption in CFB mode with PKCS5 padding. encrypt prepends the random 8-byte IV
 * to the ciphertext, and decrypt reads the IV back from that same position. Both methods build the
 * key from the first 8 bytes of the supplied key array. On any failure they return null instead of
 * throwing.
 */
package com.hj.hjgamesdk.util;

import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
* 基于 DES 算法加解密
* 
*/
public final class DESEncryptTools {
    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/CFB/PKCS5Padding";

    /**
     * DES/CFB/PKCS5Padding 算法
     *
     * @param src 加密数据
     * @param key 密钥
     *
     * @return byte[]
     */
    public static byte[] encrypt(byte[] src, byte[] key) {
        byte[] encrypt_result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            KeySpec deskeySpec = new DESKeySpec(key);
            SecretKey deskey = keyFactory.generateSecret(deskeySpec);
            // A fresh random IV per call means encrypting the same input twice gives different
            // outputs.
            cipher.init(Cipher.ENCRYPT_MODE, deskey, new SecureRandom());
            byte[] data = cipher.doFinal(src);
            // Output layout is the IV in bytes 0 to 7, then the ciphertext; for 16 cipher bytes
            // the result is 24 bytes long.
            encrypt_result = Arrays.copyOf(cipher.getIV(), 8 + data.length);
            System.arraycopy(data, 0, encrypt_result, 8, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt_result;
    }

    /**
     * DES/CFB/PKCS5Padding 算法
     *
     * @param encryptBytes 解密数据
     * @param key 密钥
     *
     * @return byte[]
     */
    public static byte[] decrypt(byte[] encryptBytes, byte[] key) {
        byte[] decryptResult = null;
        try {
            Cipher decipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeyFactory dekeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            KeySpec dekeySpec = new DESKeySpec(key);
            SecretKey decretKey = dekeyFactory.generateSecret(dekeySpec);
            // Input shorter than 8 bytes, or a key shorter than 8 bytes, fails here or above and
            // yields null.
            decipher.init(Cipher.DECRYPT_MODE, decretKey, new IvParameterSpec(encryptBytes, 0, 8));
            decryptResult = decipher.doFinal(encryptBytes, 8, encryptBytes.length - 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptResult;
    }
}
