package com.mivaro.codec;

/**
 * Makes a text fit to travel as one form value: line breaks are dropped. The form entity that
 * sends it percent-encodes the rest, so nothing is escaped here.
 */
public final class TextEncoder {

    private TextEncoder() {
    }

    public static String encode(String text) {
        return text == null ? null : text.replace("\r", "").replace("\n", "");
    }
}
