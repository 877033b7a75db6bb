/*
 * Shows one tab of an order list in a pull-to-refresh recycler, with loading and network-error
 * views. Loading and showing the orders is left to a MyOrderListPresenter, which is given this
 * fragment as its OrderListView and reaches the widgets through the getters here. newInstance
 * packs the tab bean, index and source-page tag into the arguments, and inflateRootView reads them
 * back. initView sets up the list, marks the fragment prepared and calls lazyLoad. The first load
 * needs the fragment visible, prepared and the recycler still without an adapter; later loads come
 * from pulls through onRefresh.
 */
package com.calnovex.shoppingguide.page.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.page.point.presenter.MyOrderListPresenter;
import com.calnovex.shoppingguide.page.point.presenter.OrderListPresenter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.recycler.SpaceItemDecoration;

public class MyOrderListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, OrderListView {

    /**
     * Static, so every instance shares one value: 1 after onResume() runs, 0 after onPause().
     */
    public static int pageVisible = 0;
    /**
     * Taken from the tab bean when the arguments are read; restoreArguments treats null here as
     * the sign that they have not been read yet.
     */
    private String tabName;
    private int pageIndex;
    /**
     * Starts as an empty bean, so getTabBean never returns null before the arguments are read;
     * inflateRootView then replaces it with the bean from the arguments.
     */
    private OrderTabBean orderTab = new OrderTabBean();
    /**
     * Set in initPresenter; lazyLoad and onRefresh both call it, so it must exist before either
     * runs.
     */
    private OrderListPresenter presenter;

    /**
     * Built in initView; getLayoutManager returns null before then.
     */
    private LinearLayoutManager layoutManager;

    /**
     * These six fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout; // 下拉刷新控件
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList; // RecyclerView控件
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting; // 网络设置链接
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private String pageFrom;
    private int pendingCount = 0;

    /**
     * The keys page_obj, page_index and page_from must match those read in inflateRootView and
     * restoreArguments.
     */
    public static MyOrderListFragment newInstance(OrderTabBean orderTab, int index, String pageFrom) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", orderTab);
        args.putSerializable("page_index", index);
        args.putString("page_from", pageFrom);// 来源页面
        MyOrderListFragment fragment = new MyOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super must contain every id the binder looks up, or bind fails
        // here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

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
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);

        // Loads only when all five checks hold: visible, prepared by initView, views bound, no
        // adapter yet, and still attached to an activity. The adapter check makes this a one-time
        // load: once the recycler has an adapter, further calls do nothing, and reloading goes
        // through onRefresh instead.
        if (isVisible && isPrepared && recyclerOrderList != null && recyclerOrderList.getAdapter() == null && getActivity() != null) {
            // init runs before the first loadOrderList; the code passed here differs from the one
            // onRefresh passes.
            presenter.init();
            presenter.loadOrderList(70004);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MyOrderListPresenter(this);
    }

    public void bindNetSettingClick() {
        this.tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes whatever getActivity() gives at the time of the click.
                IntentUtil.openNetSettings(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        // Returns the base class field activity rather than calling getActivity().
        return activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return this.recyclerOrderList;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);

        // Needs arguments from newInstance: if none were set, getArguments() returns null and this
        // read throws.
        orderTab = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = orderTab.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from"); // 来源Fragment页面标识
    }

    @Override
    protected void initView() {
        // Tells RecyclerView that item changes do not alter its own size, so it can skip relayout
        // of the recycler itself.
        recyclerOrderList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getActivity()
                .getApplicationContext(),
                10026, 0));
        // lazyLoad refuses to load without isPrepared, so the flag is set first; if the fragment
        // is not visible yet, nothing loads here.
        isPrepared = true;
        // fragment的lazyLoad方法
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        bindNetSettingClick();
    }

    @Override
    public void onRefresh() {
        // Each pull reloads through the presenter, using a different code from the first load in
        // lazyLoad.
        presenter.loadOrderList(70001);
    }

    protected void restoreArguments() {

        // Repeats the reads done in inflateRootView, but only while tabName is null, so a second
        // call changes nothing.
        if (this.tabName == null) {
            orderTab = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = orderTab.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
    }

    @Override
    public OrderTabBean getTabBean() {
        return orderTab;
    }

    @Override
    public String getTabName() {
        return this.tabName;
    }

    @Override
    public String getPageFrom() {
        return pageFrom;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls every bound view field, so it runs after super.onDestroyView(). The view getters return
        // null afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return this.mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    @Override
    public LinearLayout getLoadingView() {
        return this.linearLoading;
    }

    @Override
    public LinearLayout getErrorView() {
        return this.linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return this.btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }
}
