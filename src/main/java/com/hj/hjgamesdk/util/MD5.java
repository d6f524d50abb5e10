/*
 * Hashes a string's UTF-8 bytes with MessageDigest, turning the checked missing-algorithm
 * exception into an unchecked one.
 */
package com.hj.hjgamesdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * UTF-8 字节的 MD5，32位小写
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, e.g. -1 prints as "ff" and 10 as
                // "0a", giving two digits per byte.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
