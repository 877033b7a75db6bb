/*
 * Read-only holder for one order in the order list; rows show the status name, while the numeric
 * status is only held here.
 */
package com.calnovex.shoppingguide.page.point.bean;

public class OrderBean {

    private String orderNo;
    private int status;
    private String statusName;
    private String goodsTitle;
    private int points;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getPoints() {
        return points;
    }
}
