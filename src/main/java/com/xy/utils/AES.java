/*
 * Decodes the server's config text in three steps: Base64 first, then AES in ECB mode with PKCS5
 * padding, then the bytes read as UTF-8.
 */
package com.xy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's config encoding: AES (ECB, PKCS5 padding) in Base64, with the key the backend shares.
 */
public class AES {

    private static final String KEY = "xy7Cm9GameCfg2k4";

    /** The plain text of the server's AES text, or null when it does not decode. */
    public static String decode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32, or init throws and decode returns
            // null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
