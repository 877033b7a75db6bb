/*
 * Exposes the goods-collection screen's list, pull-to-refresh, loading and error layouts, and
 * floating position and back-to-top buttons to GatherGoodsPresenterImpl.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface GatherGoodsView {

    LinearLayout getErrorReloadLayout();

    /**
     * GatherGoodsPresenterImpl reads the tag from this activity's intent.
     */
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerView();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    LinearLayout getLinearFloatBtnToTop();

    /**
     * Its click repeats the first-page load.
     */
    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();
}
