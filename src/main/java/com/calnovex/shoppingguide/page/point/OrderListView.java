/*
 * Declares what an order list page hands out to code that drives it: the host activity, tab data
 * and tab name, the page source, and the list, layout manager, refresh layout, loading, error and
 * reload views.
 */
package com.calnovex.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface OrderListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    OrderTabBean getTabBean();

    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLoadingView();

    LinearLayout getErrorView();

    Button getReloadButton();
}
