package com.calnovex.shoppingguide.util.track;

import android.content.Context;

import com.xckj.stat.sdk.core.StatAgent;

/**
 * The app's one page and event tracker; it hands the records on to the stat SDK.
 */
public final class EventTrackUtil {

    private EventTrackUtil() {
    }

    public static void trackPage(Context context, String pageName) {
        StatAgent.onEvent(context, "page", pageName);
    }

    public static void trackPageItem(Context context, String position, String listName, String itemName, String itemId) {
        StatAgent.onEvent(context, "page_item", listName + "/" + position + "/" + itemName + "/" + itemId);
    }

    public static void trackEvent(Context context, String eventName) {
        StatAgent.onEvent(context, "event", eventName);
    }
}
