package com.calnovex.shoppingguide.model;

import java.io.Serializable;

/**
 * The goods that a tap asks to open, and where the tap came from.
 */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private int fromType;
    private String goodsName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
