/*
 * Home-page container that shows a tab indicator over a view pager, plus loading and network-error
 * layouts, with data loaded lazily through IndexDdqPresenterImpl. inflateRootView inflates the
 * layout and publishes the floating buttons, coordinator layout and app bar into static fields.
 * initView then registers an offset listener on the app bar and sets isPrepared before calling
 * lazyLoad. Child IndexDdqNewListFragment pages read those statics and appBarOffset to drive the
 * floating buttons and to expand the app bar. onDestroyView clears the static views along with the
 * ButterKnife fields.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;

/**
 * APP1-首页-新样式
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {


	@Bind(R.id.relative_tab_bac)
	RelativeLayout relativeTabBac;
	@Bind(R.id.recycler_indicator)
	RecyclerIndicatorView recIndicator;
	@Bind(R.id.viewpager)
	HackyViewPager viewpager;
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;


	private IndexDdqPresenter presenter;


	/**
	 * Static so list pages can reach the parent's floating buttons without holding this fragment.
	 * Only one set is kept: each inflateRootView overwrites it, and onDestroyView nulls it.
	 */
	private static RelativeLayout relativeFloatBtn;//悬浮按钮布局
	private static LinearLayout linearFloatBtnNum;//列表页面-当前显示的最后一件商品序号及-总件数
	private static LinearLayout linearFloatBtnToTop;//返回列表顶部
	private static TextView tvFloatBtnNumCurrent;
	private static TextView tvFloatBtnNumTotal;

	/**
	 * Public and static because IndexDdqNewListFragment reads appBarLayout directly in its touch
	 * handler.
	 */
	public static CoordinatorLayout coordinatorLayout;//协调者布局
	public static AppBarLayout appBarLayout;//AppBarLayout布局
	/**
	 * AppBarLayout reports 0 when fully expanded and a negative value when scrolled up, for
	 * example -120 after collapsing by 120 px. It is kept at its last value after onDestroyView.
	 */
	public static int appBarOffset = 0;//AppBarLayout偏移量


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns false only for KEYCODE_BACK and true for every other key; the event argument is not
	 * read.
	 */
	public static boolean isNotBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获得悬浮按钮布局
	 *
	 * @return
	 */
	public static LinearLayout getLinearFloatBtnNum() {
		return linearFloatBtnNum;
	}

	/**
	 * 获得悬浮按钮布局
	 *
	 * @return
	 */
	public static RelativeLayout getRelativeFloatBtn() {
		return relativeFloatBtn;
	}

	/**
	 * 获得悬浮按钮布局
	 *
	 * @return
	 */
	public static LinearLayout getLinearFloatBtnToTop() {
		return linearFloatBtnToTop;
	}

	/**
	 * 获得协调者布局
	 *
	 * @return
	 */
	public static CoordinatorLayout getCoordinatorLayout() {
		return coordinatorLayout;
	}

	/**
	 * 获得AppBarLayout布局
	 *
	 * @return
	 */
	public static AppBarLayout getAppBarLayout() {
		return appBarLayout;
	}

	/**
	 * The tag is stored in the arguments under the key "tag"; no code in this class reads it back.
	 */
	public static IndexDdqNewFragment newInstance(String tag) {
		Bundle args = new Bundle();
		args.putString("tag", tag);
		IndexDdqNewFragment fragment = new IndexDdqNewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	/**
	 * Dereferences appBarLayout, so it needs inflateRootView to have run first.
	 */
	@Override
	protected void initView() {
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				appBarOffset = verticalOffset;
			}
		});
		// lazyLoad returns early unless isPrepared is true, so it must be set before that call.
		isPrepared = true;
		lazyLoad();
		setNetSettingClick();
	}

	public void setNetSettingClick() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.openNetSettings(getActivity());
			}
		});
	}

	@Override
	public void initPresenter() {
		presenter = new IndexDdqPresenterImpl(this);
	}

	@Override
	protected void lazyLoad() {
		// Loads only while visible and prepared, and only while the pager still has no adapter.
		// Once the presenter installs an adapter, later visibility changes do not reload. Any
		// exception from loading is logged rather than propagated.
		if (isVisibleToUser && isPrepared) {
			try {
				if (viewpager != null && viewpager.getAdapter() == null) {
					presenter.loadData();
				}
			} catch (Exception e) {
				LogUtil.error("IndexFragments-error-->" + e.toString());
			}
		}
	}


	@Override
	protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fills the static fields from the freshly inflated root so they are ready before initView
		// runs.
		rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
		relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
		linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
		linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
		tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
		tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
		coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
		appBarLayout = rootView.findViewById(R.id.app_bar_layout);
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		// Reports a page-tracking event with an empty page name each time the fragment becomes
		// invisible.
		EventTrackUtil.trackPage(getContext(), "");
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (isVisibleToUser) {
		}
	}

	/**
	 * Clears the static views as well as the bound fields, so child pages' getters return null
	 * after this point.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		relativeFloatBtn = null;
		linearFloatBtnNum = null;
		linearFloatBtnToTop = null;
		tvFloatBtnNumCurrent = null;
		tvFloatBtnNumTotal = null;
		coordinatorLayout = null;
		appBarLayout = null;
	}

	@Override
	public Activity getDisplayActivity() {
		return activity;
	}

	/**
	 * Returns the child manager, so the pages the presenter puts in the view pager are nested
	 * inside this fragment.
	 */
	@Override
	public android.support.v4.app.FragmentManager getPageFragmentManager() {
		return getChildFragmentManager();
	}

	@Override
	public RelativeLayout getRelativeTabBac() {
		return relativeTabBac;
	}

	@Override
	public RecyclerIndicatorView getRecIndicator() {
		return recIndicator;
	}

	@Override
	public HackyViewPager getViewpager() {
		return viewpager;
	}

	@Override
	public LinearLayout getLinearErrorReload() {
		return linearErrorReload;
	}

	@Override
	public Button getBtnErrorReload() {
		return btnErrorReload;
	}

	@Override
	public LinearLayout getLinearLoading() {
		return linearLoading;
	}


}
