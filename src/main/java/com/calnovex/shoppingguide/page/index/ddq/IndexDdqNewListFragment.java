/*
 * One rush-buy round page inside the home pager, showing that round's goods in a pull-to-refresh
 * vertical list driven by IndexListPresenterImpl. newInstance packs the round bean and page index
 * into the arguments, and inflateRootView reads them back. initView then configures the recycler
 * and calls lazyLoad, which initialises and refreshes the presenter the first time the page is
 * visible. The floating buttons and app bar used by the presenter come from the parent
 * IndexDdqNewFragment's static fields. A touch listener on the refresh layout expands a collapsed
 * parent app bar on downward swipes, and refresh is enabled only while that bar is fully expanded.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexListPresenter;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexListPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;

/**
 * App1-首页滚动商品-列表样式
 */
public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
		com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {


	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerGoodsList;//商品列表
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;//刷新加载
	@Bind(R.id.relative_empty_base)
	RelativeLayout relativeEmptyBase;//无列表时显示布局
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;//加载布局
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;


	/**
	 * Round label taken from roundBean; it is used only for the tracking calls in onInvisible.
	 */
	private String roundShow;//场次
	private int pageIndex;

	private LinearLayoutManager layoutManager;//列表布局管理器
	private IndexListPresenter presenter;

	/**
	 * Static, so it is shared by every list page: set to 1 in onResume and 0 in onPause, holding
	 * whichever page's call came last.
	 */
	public static int visibleState = 0;//页面可见状态

	//上一次触摸的坐标及其手势的按下时间
	int lastTouchX = 0;
	int lastTouchY = 0;
	/**
	 * A MOVE event whose down time differs from this value belongs to a new gesture.
	 */
	long lastDownTime = 0;


	/**
	 * Non-null default until inflateRootView replaces it with the bean from the arguments.
	 */
	private RushBuyRoundBean roundBean = new RushBuyRoundBean();
	private int pendingCount = 0;

	/**
	 * putSerializable boxes the int as an Integer, which getInt reads back in inflateRootView.
	 */
	public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
		Bundle args = new Bundle();
		args.putSerializable("page_obj", roundBean);
		args.putSerializable("page_index", pageIndex);
		IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Binds the ButterKnife fields to the view created by the base class, so onDestroyView's
	 * unbind has a matching bind.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}



	@Override
	public void onItemClick(int position) {

	}

	//******************
	//*****Activity*****
	//******************

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (isVisible) {
			if (roundBean.getRound_show() != null) {
			}
		}
	}

	/**
	 * Acts only when visible and prepared. The first pass, with no adapter yet, calls init and
	 * then refresh(70004). Later passes only report the last visible item position, so the
	 * existing list is kept.
	 */
	@Override
	protected void lazyLoad() {
		if (isVisible && isPrepared) {
			// Always reports position 1 first; when an adapter already exists, the call on the
			// else branch replaces it with the real last visible position.
			presenter.updatePosition(1);

			if (recyclerGoodsList.getAdapter() == null) {
				if (activity != null) {
					presenter.init();
					presenter.refresh(70004);
				}
			} else {
				presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
			}
		}
	}

	@Override
	public void initPresenter() {
		presenter = new IndexListPresenterImpl(this);
	}

	//*************************
	//*****Presenter操作数据*****
	//*************************

	@Override
	public BetterRecyclerView getRecyclerGoodsList() {
		return recyclerGoodsList;
	}

	@Override
	public RushBuyRoundBean getRoundBean() {
		return roundBean;
	}

	/**
	 * Returns null even though roundShow is stored; callers get the round through getRoundBean.
	 */
	@Override
	public String getRoundShow() {
		return null;
	}

	@Override
	public String getRoundTitle() {
		return null;
	}

	@Override
	public SwipeToLoadLayout getSwipeToLoadLayout() {
		return mSwipeToLoadLayout;
	}


	@Override
	public LinearLayoutManager getLayoutManager() {
		return layoutManager;
	}

	@Override
	public RelativeLayout getRelativeEmptyBase() {
		return relativeEmptyBase;
	}

	/**
	 * Delegates to the parent fragment's static getter, so this returns null if the parent's view
	 * is gone.
	 */
	@Override
	public RelativeLayout getRelativeFloatBtn() {
		return IndexDdqNewFragment.getRelativeFloatBtn();
	}

	@Override
	public LinearLayout getLinearFloatBtnNum() {
		return IndexDdqNewFragment.getLinearFloatBtnNum();
	}

	@Override
	public LinearLayout getLinearFloatBtnToTop() {
		return IndexDdqNewFragment.getLinearFloatBtnToTop();
	}

	@Override
	public CoordinatorLayout getCoordinatorLayout() {
		return IndexDdqNewFragment.getCoordinatorLayout();
	}

	@Override
	public AppBarLayout getAppBarLayout() {
		return IndexDdqNewFragment.getAppBarLayout();
	}

	@Override
	public LinearLayout getLinearErrorReload() {
		return linearErrorReload;
	}

	@Override
	public LinearLayout getLinearLoading() {
		return linearLoading;
	}

	@Override
	public Button getBtnErrorReload() {
		return btnErrorReload;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public Activity getDisplayActivity() {
		return activity;
	}

	/**
	 * Requires the "page_obj" argument: a missing bean makes getRound_show throw here.
	 */
	@Override
	protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
		roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
		roundShow = roundBean.getRound_show();
		pageIndex = getArguments().getInt("page_index");

	}

	/**
	 * Sets the layout manager before lazyLoad, because lazyLoad's second branch calls
	 * findLastVisibleItemPosition on it.
	 */
	@Override
	protected void initView() {
		recyclerGoodsList.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		recyclerGoodsList.setLayoutManager(layoutManager);
		//列表间距
		recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
				10018, 15));

		// lazyLoad checks isPrepared, so it is set first; the refresh listener below is attached
		// only after the first load starts.
		isPrepared = true;
		lazyLoad();
		setNetSettingClick();

		mSwipeToLoadLayout.setOnRefreshListener(this);
		// Tracks raw screen coordinates between successive MOVE events, since DOWN is not handled
		// here.
		mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						if (event.getDownTime() != lastDownTime) {//新手势: 从本次坐标起算
							lastDownTime = event.getDownTime();
							lastTouchX = x;
							lastTouchY = y;
						}
						// With a new gesture the reset above makes the first delta 0. For example,
						// a new gesture whose first MOVE is at y=300 gives 0, and a next MOVE at
						// y=320 gives offsetY=20, a downward swipe.
						int offsetX = x - lastTouchX;
						int offsetY = y - lastTouchY;
						lastTouchX = x;
						lastTouchY = y;
						// Only downward moves change the refresh state; upward or zero moves leave
						// it as it was.
						if (offsetY > 0) {//向下滑动
							if (IndexDdqNewFragment.appBarOffset < 0) {
								// Dereferences the parent's static app bar directly, which needs
								// the parent view to be alive. Refresh is disabled so this swipe
								// expands the bar instead of triggering a reload.
								IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
								//设置新布局的刷新状态
								mSwipeToLoadLayout.setRefreshEnabled(false);
							} else {
								mSwipeToLoadLayout.setRefreshEnabled(true);
							}
						}
						LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
						break;
					default:
						break;
				}
				// Returning false leaves the event to SwipeToLoadLayout's own handling, so
				// scrolling and refreshing still work.
				return false;
			}
		});


	}

	@Override
	public void onRefresh() {
		// Pull to refresh passes 70001, while the first load in lazyLoad passes 70004.
		presenter.refresh(70001);
	}

	public void setNetSettingClick() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.openNetSettings(getActivity());
			}
		});
	}


	/**
	 * Tracks the page and its item when the page leaves view, reloading the bean from the
	 * arguments if it is null. String concatenation turns a null roundShow into "null".
	 */
	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (isVisible) {
			if (roundBean == null) {
				roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
				roundShow = roundBean.getRound_show();
				pageIndex = getArguments().getInt("page_index");
			}
			EventTrackUtil.trackPage(getContext(), "" + roundShow);
			// The index is reported one-based, so the page at index 0 is reported as "1".
			EventTrackUtil.trackPageItem(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		visibleState = 1;
	}

	@Override
	public void onPause() {
		super.onPause();
		visibleState = 0;
	}


}
