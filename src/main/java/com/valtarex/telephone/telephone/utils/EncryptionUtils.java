package com.valtarex.telephone.telephone.utils;

import com.valtarex.telephone.telephone.TokenListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtils {

    /**
     * Hands the saved token and its sign, the lower-case hex MD5 of the token, to the listener.
     */
    public static void getEncryptionToken(TokenListener listener) {
        String token = PrefUtils.getInstance().getToken();
        listener.after(token, md5(token));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
