/*
 * Encrypts text with DES in CBC mode with PKCS5 padding and returns the result as Base64 with no
 * line breaks. The key and IV strings are UTF-8 encoded, then cut to 8 bytes or zero-padded up to
 * 8 bytes. Any crypto error is rethrown as an unchecked IllegalStateException.
 */
package com.caldavel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCbcUtil {

    /**
     * DES/CBC/PKCS5Padding as Base64 text; DES takes the first 8 bytes of the key and of the IV.
     */
    public static String encode(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 8)));
            // For example, 20 bytes of UTF-8 input pad to 24 bytes of ciphertext, which gives 32
            // Base64 characters.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
