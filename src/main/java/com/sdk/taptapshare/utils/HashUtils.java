/*
 * Static helper that signs a request's parameters; it keeps no state between calls.
 */
package com.sdk.taptapshare.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HashUtils {

    /**
     * MD5 (lowercase hex) of the params sorted by key as k=v joined with &, followed by the secret.
     */
    public static String getSign(HashMap<String, Object> params, String secret) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the keys in String order, so the same params always give
        // the same text whatever the HashMap's order. A null key makes this copy throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The secret follows the last pair with no separator. For example, {b=2, a=1} with secret
        // s hashes a=1&b=2s.
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each byte, negative ones too, as two lowercase hex digits, so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
