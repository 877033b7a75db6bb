/*
 * Gives BrandListPresenterImpl the host activity, the page's values and the widgets it drives for
 * one brand category page.
 */
package com.calnovex.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface BrandListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    /**
     * Sent as the cid param of brand/list.
     */
    int getPageId();

    String getPageName();

    String getPageStatId();

    LinearLayout getErrorReloadLayout();

    ImageView getBacImage();

    SwipeToLoadLayout getSwipeLayout();

    String getPageUrl();

    /**
     * The presenter makes this a horizontal list of brand names only.
     */
    RecyclerView getRecycler();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
