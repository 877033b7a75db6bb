/*
 * Shows the user's collected goods as a child fragment whose loading is gated by visibility flags,
 * and hands its widgets to a presenter that drives them. initPresenter builds a
 * CollectPresenterImpl with this fragment as its CollectView. The many getters are how that
 * presenter reaches the checkboxes, counters, delete bar and the loading, error and not-logged-in
 * layouts. initView marks the fragment prepared, wires refresh and login clicks, and starts the
 * presenter; later data requests come from onVisible, pull-to-refresh and onResume. Views are
 * bound in onCreateView and unbound in onDestroyView, so the getters return null outside that
 * window.
 */
package com.calnovex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.favorite.CollectView;
import com.calnovex.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.calnovex.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.util.common.DisplayUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;
import analytics.tracker.core.Tracker;

/**
 * 描述：收藏页面
 */

public class IndexCollectFragment extends BaseChildFragment
        implements View.OnClickListener,
        OnRefreshListener,
        CollectView {
    /*checkbox*/
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    /*左右部*/
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /*未登录*/
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /*文字*/
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /*管理*/
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    /*全部*/
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    /*无效*/
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    //网络错误
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /*登录点击*/
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //商品列表
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    //浮动按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Created each time the root view is inflated in inflateRootView; nothing else in this class
     * reads it.
     */
    protected Tracker tracker;
    private String title = "Title";
    private boolean loginChecked = false; // 首次检查后设为 true，避免重复跳转到登录页面。
    /*布局*/
    private LinearLayout topBaseLayout;
    /**
     * Set by initPresenter. initView, onVisible, onRefresh and onResume all call into it, so it
     * must exist before any of them run.
     */
    private CollectPresenter presenter;

    /**
     * Makes at most one real check per fragment instance. The first call opens UserLoginActivity
     * if the user is not logged in and, in either case, sets loginChecked, so later calls return
     * at once. A user who leaves without logging in is not redirected again by this method;
     * btn_to_login still opens the login screen through onClick.
     */
    private void ensureLoggedIn() {
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * Stores tag in the arguments Bundle rather than in a field, so the platform can restore it
     * when it recreates the fragment; this class itself never reads it back.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment tabFragment = new IndexCollectFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    /**
     * This getter and the others like it give the presenter the bound widgets through CollectView;
     * each returns null before binding or after onDestroyView.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RecyclerView getGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * Binds the fields to the view returned by the base class, so binding must follow the super
     * call; a layout lacking any required id fails here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;


    }

    /**
     * Accepts new intents without acting on them, so none of the fragment's state changes here.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Sets isPrepared first, because the visibility callbacks only request data once it is true.
     * It then wires pull-to-refresh and the login button, and only after that asks the presenter
     * to initialise and send its first request, with code 70002; later requests use 70001.
     */
    @Override
    protected void initView() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        btn_to_login.setOnClickListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        presenter.init();
        presenter.requestData(70002);
        lazyLoad();
    }

    /**
     * Passes this fragment as the view, so the presenter reads widgets through the getters and
     * cannot use them before binding.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }


    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Inflates with attachToRoot false so the caller decides where the root goes. It also pads the
     * top block by the status bar height so that block's content sits below the status bar.
     */
    @Override
    protected void inflateRootView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect,
                container, false);
        /*初始化*/
        tracker = new Tracker();
        /*顶部*/
        topBaseLayout = rootView.findViewById(R.id.index_collect_top_base);
        int barHeight = DisplayUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, barHeight, 0, 0);
    }

    /**
     * Each time the fragment becomes visible after setup, it requests fresh data, runs the
     * one-time login check and records a tracking event. Before initView none of this runs,
     * because isPrepared is still false.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared) {
            presenter.requestData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            ensureLoggedIn();
            EventTrackUtil.trackEvent(getContext(), "");
        }

    }

    /**
     * A pull-to-refresh sends the same request code as onVisible and onResume.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }


    /**
     * Unbinding after the base teardown nulls every bound field, so anything that reaches a getter
     * afterwards receives null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Gives the presenter the host Activity, which is null while the fragment is detached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    /**
     * Only btn_to_login registers this listener, so only that id is handled. Unlike
     * ensureLoggedIn, this opens the login screen on every press.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_to_login) {
            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }


    /**
     * Refreshes on return to the foreground only if setup has run and the fragment is visible, so
     * a hidden instance does not request data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && isVisibleToUser) {
            presenter.requestData(70001);
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");

    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;

    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }
}
