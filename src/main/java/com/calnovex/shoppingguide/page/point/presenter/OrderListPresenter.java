/*
 * Contract for the order list presenters: init wires the views, then loadOrderList fills the list.
 */
package com.calnovex.shoppingguide.page.point.presenter;

public interface OrderListPresenter {

    void init();

    void loadOrderList(int type);
}
