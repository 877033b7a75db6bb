/*
 * Contract through which a rush-buy list page exposes its views, layout manager and round data to
 * its presenter; IndexDdqNewListFragment implements it and passes itself to
 * IndexListPresenterImpl. The list, empty, loading and error views belong to the page itself,
 * while the floating-button, coordinator and app bar getters are served from the parent
 * IndexDdqNewFragment's static fields.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页滚动商品列表
 */
public interface IndexDdqListView {

	BetterRecyclerView getRecyclerGoodsList();

	RushBuyRoundBean getRoundBean();

	RelativeLayout getRelativeEmptyBase();

	String getRoundShow();

	String getRoundTitle();

	SwipeToLoadLayout getSwipeToLoadLayout();

	LinearLayoutManager getLayoutManager();

	/**
	 * In IndexDdqNewListFragment this and the next four getters return views held by the parent
	 * fragment, so they are null once the parent's view has been destroyed.
	 */
	RelativeLayout getRelativeFloatBtn();//悬浮按钮布局

	LinearLayout getLinearFloatBtnNum();//列表页面-当前显示的最后一件商品序号及-总件数

	LinearLayout getLinearFloatBtnToTop();//返回列表顶部

	CoordinatorLayout getCoordinatorLayout();//协调者布局

	AppBarLayout getAppBarLayout();//AppBarLayout布局

	LinearLayout getLinearErrorReload();

	LinearLayout getLinearLoading();//加载布局

	Button getBtnErrorReload();

	Activity getDisplayActivity();

}
