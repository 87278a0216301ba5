package com.quarezo.app.foo;

import android.util.Base64;

/**
 * The app's Base64 codec (standard alphabet, padded, no line breaks), used for the database
 * values (EntityDao) and the licence payloads (CryptoUtils).
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** @throws IllegalArgumentException when the text is not Base64 */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
