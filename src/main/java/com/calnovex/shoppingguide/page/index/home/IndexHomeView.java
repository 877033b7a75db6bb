/*
 * Exposes the 今日 fragment's widgets to IndexHomePresenter, which fills the pager and tab strip
 * with classifies, the deploy grid, the search keyword and the float ad, and shows the error
 * layout on a failed load.
 */
package com.calnovex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.widget.DragFloatView;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 今日 tab (IndexHomeFragment) as IndexHomePresenter sees it.
 */
public interface IndexHomeView {

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    MyGridView getDeployGrid();

    TextView getSearchKeywordView();

    ImageView getFloatImage();

    DragFloatView getDragFloatView();

    View getCutLineIndicator();

    Activity getHostActivity();

    /**
     * IndexHomePresenter uses it for its child fragment manager, which holds the pager's
     * goods-list pages.
     */
    Fragment asFragment();

    LinearLayout getFloatCloseLayout();
}
