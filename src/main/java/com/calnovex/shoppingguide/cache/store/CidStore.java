package com.calnovex.shoppingguide.cache.store;

/**
 * The classify id that a push asked the 今日 tab to show ("-1" when none).
 */
public final class CidStore {

    private static String cid = "-1";

    private CidStore() {
    }

    public static String get() {
        return cid;
    }

    public static void set(String value) {
        cid = value;
    }
}
