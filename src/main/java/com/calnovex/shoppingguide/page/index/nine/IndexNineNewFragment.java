/*
 * Shows a navigation RecyclerView, a tab strip and a ViewPager, and passes data loading, refresh
 * and page jumps to an IndexNinePresenter, which reaches the views through the IndexNineNewView
 * getters. inflateRootView inflates the layout and stores the swipe, coordinator and app bar views
 * in static fields. initView then relies on those statics and on the ButterKnife-bound fields. It
 * builds the tab strip, lets pull-to-refresh run only while the app bar is fully expanded, and
 * calls lazyLoad. lazyLoad requests data once the fragment is visible and prepared and the pager
 * has no adapter. Because the fields are static, every instance shares them, so the most recent
 * view assignment wins; onDestroyView clears them.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calnovex.shoppingguide.util.common.DisplayUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;
import com.calnovex.shoppingguide.util.intent.IntentUtil;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        IndexNineNewView {

    /**
     * Shared by all instances of this class; initPresenter assigns it and onDestroyView sets it
     * back to null.
     */
    private static IndexNinePresenter presenter;
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop;
    /**
     * The last offset reported by the app bar listener in initView: 0 when the bar is fully
     * expanded, negative as it collapses.
     */
    public static int verticalOffset = 0;
    /**
     * Filled from a push intent in onNewIntent and handed straight to the presenter there.
     */
    private String jumpUrl = "";
    private boolean hasPendingJump = false;
    //loading加载页面
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    //网络错误部分
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    private LinearLayout topBase;

    /**
     * Returns true for every key code except KEYCODE_BACK; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * These static getters return null before initView has run and after onDestroyView has cleared
     * the fields.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * The tag is stored in the fragment arguments under the key "tag".
     */
    public static IndexNineNewFragment newInstance(String tag) {
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Acts only when both the INTENT_FROM_TYPE extra and the intentBean extra are present. If only
     * INTENT_FROM_TYPE is set, the intent is just logged and nothing jumps.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        // getSerializableExtra returns null when the extra is absent, which the null check below
        // relies on.
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            jumpUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            // The flag was set just above, so the jump always runs here, and the flag is reset
            // right after the call.
            if (hasPendingJump) {
                presenter.jumpToPage(jumpUrl);
                hasPendingJump = false;
            }
        }
    }

    @Override
    protected void initView() {
        //索引
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase,
                false));
        // The layout was inflated with attachToRoot false and then added by hand, so it becomes a
        // child of indicatorBase and the tab view can be found inside it.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        //刷新控件
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on only once the app bar
        // reports it is fully expanded.
        swipeToLoadLayout.setRefreshEnabled(false);
        // 浮动按钮
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        // The float button views are looked up on rootView rather than bound, and are kept in
        // statics so other classes can read them through the static getters.
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        // 仅在AppBar完全展开时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Example: collapsing the bar to offset -120 disables refresh, and expanding it
                // back to 0 enables it again.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });
        //加载数据
        isPrepared = true;
        // isPrepared must be set first; otherwise lazyLoad's visibility-and-prepared check fails
        // and nothing is requested.
        lazyLoad();
        setNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter, so the most recently created fragment owns it.
        presenter = new IndexNinePresenter(this);
    }

    public void setNetSettingClick() {
        // Hands the host activity to IntentUtil.openNetSettings when the error view's settings
        // link is tapped.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
        // 可见且视图已初始化时才加载
        if (isVisibleToUser && isPrepared) {
            try {
                // A pager that already has an adapter means data was loaded, so calling this again
                // does not request it twice.
                if (viewpager.getAdapter() == null) {
                    presenter.requestData(70002);
                }
            } catch (Exception e) {
                LogUtil.error("IndexNineNewFragment-lazyLoad-error-->" + e.toString());
                linearLoading.setVisibility(View.GONE);
                linearErrorReload.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBase = rootView.findViewById(R.id.index_nine_top_base);
        // Pads the top container by the status bar height so its content starts below the status
        // bar.
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        // These three go into static fields read by initView, by the public getters and by other
        // classes through the public statics.
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        EventTrackUtil.trackPage(getContext(), "");
    }

    @Override
    public void onRefresh() {
        // Only reachable while refresh is enabled, which the app bar listener limits to a fully
        // expanded bar.
        presenter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {

        }
    }

    @Override
    public android.support.v4.app.FragmentManager getHostFragmentManager() {
        // Uses the child fragment manager, so fragments created through it are nested under this
        // fragment.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields first, then nulls every static view and the presenter so they no
        // longer hold this destroyed view hierarchy.
        ButterKnife.unbind(this);
        presenter = null;
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        linearFloatBtnToTop = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    /**
     * Null until initView has inflated the tab strip.
     */
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

}
