/*
 * Writes the SDK's log lines to Android's Log under one shared tag, with helpers for info, for
 * warnings built from a format string, and for debug values that may be byte arrays.
 */
package com.belnovel.common;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

/**
 * The SDK's log, under one tag.
 */
public final class BelnovelLog {

    private static final String TAG = "Belnovel";

    private BelnovelLog() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    /**
     * Formats the message only when arguments are given, so a plain message may hold a '%'.
     */
    public static void w(String format, Object... args) {
        // With no arguments a null format logs as "null"; with arguments the format uses
        // Locale.US, so a %f always prints a dot as its decimal sign.
        Log.w(TAG, args.length == 0 ? String.valueOf(format) : String.format(Locale.US, format, args));
    }

    /**
     * Byte arrays are logged as their values.
     */
    public static void d(Object value) {
        // Example: new byte[]{1, (byte) 0xFE} logs as "[1, -2]", because Java bytes are signed.
        Log.d(TAG, value instanceof byte[] ? Arrays.toString((byte[]) value) : String.valueOf(value));
    }
}
