/*
 * Contract for the order search presenter, whose only step is init wiring its views.
 */
package com.calnovex.shoppingguide.page.point.presenter;

public interface OrderSearchPresenter {

    void init();
}
