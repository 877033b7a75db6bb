package com.calnovex.shoppingguide.model.db;

/**
 * A classify of the 今日 tab: one goods-list page each.
 */
public class Today_Classify {

    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
