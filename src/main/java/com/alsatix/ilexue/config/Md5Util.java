/*
 * Returns the lowercase hexadecimal MD5 of a string. One static MessageDigest and one static
 * StringBuilder are reused across calls, so each call resets both before use.
 */
package com.alsatix.ilexue.config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static MessageDigest messageDigest;
    private static StringBuilder hexdigest;

    static {
        try {
            Md5Util.messageDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e) {
            // digest stays null if MD5 is unavailable
        }
        Md5Util.hexdigest = new StringBuilder();
    }

    public static String md5(final String s) {
        Md5Util.messageDigest.reset();
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        Md5Util.messageDigest.update(s.getBytes());
        final byte[] digest = Md5Util.messageDigest.digest();
        Md5Util.hexdigest.setLength(0);
        for (int length = digest.length, i = 0; i < length; ++i) {
            final int value = digest[i] & 0xFF;
            // Pads bytes below 16 so every byte becomes two characters, for example 0x0A gives
            // "0a" rather than "a", which makes 32 characters in all.
            if (value < 16) {
                Md5Util.hexdigest.append('0');
            }
            Md5Util.hexdigest.append(Integer.toHexString(value));
        }
        return Md5Util.hexdigest.toString();
    }
}
