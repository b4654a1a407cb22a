package com.solvobex.ambtsdk.lib;

import android.util.Log;

class SyncLogger {
    private static final String LOG_TAG = "SolvoBexBLE";

    /**
     * debug holds LOCK so concurrent debug writes are serialized, while i takes no lock.
     */
    public static void debug(String msg, String message) {
        synchronized (LOCK) {
            Log.d(msg, message);
        }
    }

    public static void i(String msg, String message) {
        Log.i(msg, message);
    }

    private static final Object LOCK = new Object();

}
