/*
 * Cheap structural email check that rejects null, "..", a missing "@", an "@" after the last dot,
 * a dot right after "@", and a leading or trailing "@" or dot.
 */
package com.alsatix.ilexue.config;

public final class EmailValidator {
    public static boolean isValidEmail(String email) {
        if (email == null || email.indexOf("..") != -1) {
            return false;
        }
        int atPos = email.indexOf("@");
        if (atPos == -1 || atPos > email.lastIndexOf('.')) {
            return false;
        }
        if (atPos + 1 == email.lastIndexOf('.') || email.endsWith(".") || email.endsWith("@") || email.startsWith(".") || email.startsWith("@")) {
            return false;
        }
        return true;
    }
}
