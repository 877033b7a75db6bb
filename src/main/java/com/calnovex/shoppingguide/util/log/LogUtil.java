/*
 * Sends every message to Android's log under one shared tag, at info, debug or error level
 * depending on the method called.
 */
package com.calnovex.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's one log helper.
 */
public final class LogUtil {

    private static final String TAG = "ShoppingGuide";

    private LogUtil() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
