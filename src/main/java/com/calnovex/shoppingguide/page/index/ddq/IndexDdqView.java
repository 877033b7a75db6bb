/*
 * Contract IndexDdqNewFragment implements so IndexDdqPresenterImpl can reach its pager, tab
 * indicator, tab background, loading and error views, hosting activity, and the child fragment
 * manager used for pages.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

	LinearLayout getLinearErrorReload();

	Button getBtnErrorReload();

	Activity getDisplayActivity();

	FragmentManager getPageFragmentManager();

	RelativeLayout getRelativeTabBac();

	RecyclerIndicatorView getRecIndicator();

	HackyViewPager getViewpager();

	LinearLayout getLinearLoading();

}
