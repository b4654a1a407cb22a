/*
 * Converts raw GATT characteristic bytes into a readable string.
 */
package com.belnovel.common;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {

    private ByteUtil() {
    }

    /**
     * Reads a GATT string value (UTF-8). Padding that some devices append, NUL bytes and spaces,
     * is trimmed.
     */
    public static String bytesToString(byte[] bytes) {
        // String.trim drops every leading and trailing character up to U+0020, which covers NUL,
        // spaces and other control characters; an empty array gives "".
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }
}
