/*
 * Wraps DESEncryptTools with UTF-8 text and key bytes and Base64 without line breaks; a null
 * result from it passes through as null.
 */
package com.hj.hjgamesdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * DES 加解密，密文为 Base64
 */
public class Security {

    public static String encrypt(String text, String key) {
        byte[] data = DESEncryptTools.encrypt(text.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解不出来时返回 null
     */
    public static String decrypt(String text, String key) {
        // Base64.decode throws IllegalArgumentException on malformed input, which ends in the same
        // null as a failed decryption.
        try {
            byte[] data = DESEncryptTools.decrypt(Base64.decode(text, Base64.NO_WRAP), key.getBytes(StandardCharsets.UTF_8));
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
