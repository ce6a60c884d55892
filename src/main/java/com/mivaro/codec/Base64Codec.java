/*
 * Static helpers that wrap Android Base64: decode accepts the DEFAULT flavour, and encode writes a
 * single unbroken line because of NO_WRAP.
 */
package com.mivaro.codec;

import android.util.Base64;

/**
 * Base64 (standard alphabet, one line, with padding) for keys and cipher text.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
