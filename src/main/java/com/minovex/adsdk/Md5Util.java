/*
 * Hashes text to a lowercase 32-character hex MD5 digest, returning the text unchanged if hashing
 * throws.
 */
package com.minovex.adsdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

class Md5Util {
    static String encode(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x restores the leading zeros
            // BigInteger would drop.
            return String.format(Locale.US, "%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return text;
        }
    }
}
