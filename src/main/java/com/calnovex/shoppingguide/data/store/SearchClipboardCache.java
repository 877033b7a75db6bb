package com.calnovex.shoppingguide.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last clipboard text offered for search, kept on the device.
 */
public final class SearchClipboardCache {

    private static SharedPreferences prefs;

    private SearchClipboardCache() {
    }

    /** SearchActivity sets it. */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("search_clipboard", Context.MODE_PRIVATE);
    }

    public static String getLastClipboardKeyword() {
        return prefs.getString("keyword", "");
    }

    public static void saveClipboardKeyword(String keyword) {
        prefs.edit().putString("keyword", keyword).apply();
    }
}
