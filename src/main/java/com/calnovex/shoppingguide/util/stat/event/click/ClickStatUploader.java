package com.calnovex.shoppingguide.util.stat.event.click;

import android.content.Context;

import com.xckj.stat.sdk.core.StatAgent;

/**
 * Click statistics: hands click events on to the stat SDK and builds the ids and the click data
 * that travel with an intent.
 */
public final class ClickStatUploader {

    private ClickStatUploader() {
    }

    public static void upload(Context context, String eventType, String eventName, String pageName,
                              String eventMode, String extra) {
        StatAgent.onEvent(context, eventType, pageName + "/" + eventName + "/" + eventMode
                + (extra == null ? "" : "/" + extra));
    }

    /**
     * "page|event", with a leading "push|" for clicks that come from a push.
     */
    public static String buildClickData(boolean fromPush, String pageName, String eventName) {
        return (fromPush ? "push|" : "") + pageName + "|" + eventName;
    }

    public static String buildStatId(boolean fromPush, String pageFrom, String position) {
        return buildClickData(fromPush, pageFrom, position);
    }
}
