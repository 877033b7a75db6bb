/*
 * Builds the intent for SearchActivity and puts the three values under public extra keys, so the
 * receiving side can read them back with the same constants.
 */
package com.calnovex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.search.SearchActivity;

public final class IntentNavigator {

    public static final String EXTRA_SEARCH_FROM = "intent_search_from";
    public static final String EXTRA_CLICK_DATA = "intent_click_data";
    public static final String EXTRA_KEYWORD = "intent_search_keyword";

    private IntentNavigator() {
    }

    /**
     * Opens SearchActivity; from tells which entry opened it and keyword is the suggested one.
     */
    public static void startSearchActivity(Context context, String from, String clickData, Goods_Search_Hot_New keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_FROM, from);
        intent.putExtra(EXTRA_CLICK_DATA, clickData);
        // The putExtra overload used here needs Goods_Search_Hot_New to be Serializable or
        // Parcelable. A null keyword is stored as null.
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }
}
