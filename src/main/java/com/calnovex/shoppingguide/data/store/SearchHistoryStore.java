/*
 * Keeps the history as one preference string with the keywords joined by newlines. Each call reads
 * it again, and add writes it back after moving the keyword to the front.
 */
package com.calnovex.shoppingguide.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The searched keywords, newest first and each once, kept on the device.
 */
public final class SearchHistoryStore {

    private SearchHistoryStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static List<String> get(Context context) {
        String saved = prefs(context).getString("history", "");
        // An empty string yields an empty list. The ArrayList copy is needed because Arrays.asList
        // has a fixed size, and add both removes from and inserts into the result.
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    public static void add(Context context, String keyword) {
        List<String> history = get(context);
        // Removing the first equal entry before inserting at 0 keeps each keyword once: ["a", "b"]
        // plus "b" becomes ["b", "a"].
        history.remove(keyword);
        history.add(0, keyword);
        prefs(context).edit().putString("history", android.text.TextUtils.join("\n", history)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove("history").apply();
    }
}
