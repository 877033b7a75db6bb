package com.xckj.stat.sdk.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the xckj statistics SDK: records page starts/ends and events locally, in the log.
 */
public final class StatAgent {

    private static final String TAG = "StatAgent";

    private static String currentPage;

    private StatAgent() {
    }

    public static synchronized void onPageStart(String page) {
        currentPage = page;
        Log.d(TAG, "page start: " + page);
    }

    public static synchronized void onPageEnd() {
        Log.d(TAG, "page end: " + currentPage);
        currentPage = null;
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event: " + eventId + " (" + label + ") on page " + currentPage);
    }
}
