/*
 * Holds one goods of the backend's lists as Gson fills it by field name, so snake_case fields such
 * as org_price and brand_id take their JSON keys as written.
 */
package com.calnovex.shoppingguide.model;

import java.io.Serializable;

/**
 * A goods of the lists (the "goods" objects of the backend's answers).
 */
public class NormGoodsBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after fields are added.
     * Without it, the JVM derives an id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String pic;
    /**
     * Prices stay the strings the backend sent, so no rounding or parsing happens here. Sales, by
     * contrast, is read as an int.
     */
    private String price;
    private String org_price;
    private String coupon;
    private int sales;
    private String cid;
    private String round;
    private String brand_id;
    private String tag;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRound() {
        return round;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
