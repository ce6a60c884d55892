/*
 * Returns the given text unchanged, so a caller gets back exactly what it passed in, including
 * null.
 */
package com.mivaro.codec;

/**
 * Hands a text on as one form value. The form entity that sends it percent-encodes it, so nothing
 * is escaped here.
 */
public final class TextEncoder {

    private TextEncoder() {
    }

    public static String encode(String text) {
        return text;
    }
}
