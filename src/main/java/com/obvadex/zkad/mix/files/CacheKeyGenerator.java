/*
 * A null input becomes "null" before hashing, so it gets a fixed key. %032x zero-pads the MD5 to
 * exactly 32 lowercase hex digits.
 */
package com.obvadex.zkad.mix.files;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * File-name-safe cache key: the MD5 hex of the input.
 */
public class CacheKeyGenerator {
    public static String generate(String input) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(input).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // Used only if MD5 is unavailable: the key is the decimal hashCode, which may be
            // negative.
            return String.valueOf(String.valueOf(input).hashCode());
        }
    }
}
