/*
 * Exposes the 首页 fragment's widgets and host to HomePresenter, which reads them to bind the tab
 * pager, the float ad, the sign-in entry, the message dot, the category grid, the error layout and
 * the search recommendation.
 */
package com.calnovex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 首页 tab (IndexHomeNewFragment) as HomePresenter sees it.
 */
public interface IndexHomeNewView {

    LinearLayout getDragFloatLayout();

    LinearLayout getFloatCloseView();

    ImageView getFloatImageView();

    LinearLayout getStrategyBtn();

    /**
     * HomePresenter reads this once in its constructor, so the fragment must already have its
     * activity when the presenter is built.
     */
    Activity getHostActivity();

    /**
     * HomePresenter uses it for its child fragment manager, which holds the pager's goods-list
     * pages.
     */
    Fragment getSupportFragment();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    View getPHolderView();

    View getMsgPointView();

    LinearLayout getStrategyBaseLayout();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadLayout();

    TextView getSearchRecommendView();
}
