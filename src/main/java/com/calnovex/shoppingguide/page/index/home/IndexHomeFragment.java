/*
 * Drives the home tab: a tab strip over a pager of classify pages, a search bar, a button that
 * opens BrowseGoodsActivity, and a popup grid ("today deploy") for jumping straight to a page.
 * inflateRootView fills the static view fields, and onCreateView binds the annotated ones through
 * ButterKnife. initView then wires the listeners and asks the presenter to load classify data and
 * build the tabs. The presenter reads views back through the IndexHomeView getters. The popup's
 * open or closed state sits in the static deployState, which toggleTodayDeploy changes and
 * initView resets. onDestroyView clears the statics and the presenter.
 */
package com.calnovex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.cache.store.CidStore;
import com.calnovex.shoppingguide.model.db.Today_Classify;
import com.calnovex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.DragFloatView;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;
import com.calnovex.shoppingguide.util.common.DisplayUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab fragment. Most views and the presenter are kept in static fields so that the static
 * methods (applyPushedPage, handleBackKey, refreshHomeData) can reach them without an instance.
 * Each new instance overwrites them in inflateRootView.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener,
        IndexHomeView {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * Like the other static getters below, this returns whatever the last inflateRootView call stored,
     * or null if inflateRootView has not run yet or the view was destroyed.
     */
    public static View getCutLineView() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatNumCurrent() {
        return tvFloatNumCurrent;
    }

    public static TextView getTvFloatNumTotal() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * This call only works between initPresenter and onDestroyView. Outside that span presenter is
     * null, and the call throws NullPointerException.
     */
    public static void refreshHomeData() {
        presenter.refreshData();
    }

    public interface VisibleListener {
        void onVisibleChanged(boolean isVisible);
    }

    /**
     * The tag is stored under the argument key "tag" before the new, still unattached fragment is
     * returned.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment indexHomeFragment = new IndexHomeFragment();
        indexHomeFragment.setArguments(bundle);
        return indexHomeFragment;
    }

    private IndexHomeFragment.VisibleListener visibleListener;

    private static LinearLayout linearTitleTodayNew;

    private static Animation deployAnim, popAnim, dismissAnim;
    private static LinearLayout layoutTodayPop;
    private static ImageView imageTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private CustomTabLayout tabLayout;
    /**
     * 0 means the popup grid is closed and 1 means it is open. The deploy button's click handler
     * chooses between opening and closing by this value.
     */
    private static int deployState;

    private static TextView tvTodayChoseType;
    public static HackyViewPager viewPager;
    private static View viewPopClose;
    private static View viewCutLine;

    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatNumCurrent;
    private static TextView tvFloatNumTotal;
    private static LinearLayout linearFloatToTop;

    private static IndexHomePresenter presenter;

    /**
     * applyPushedPage sets this to whether a push switch should run, and onDestroyView resets it
     * to false.
     */
    public static boolean todayPopOpen = false;

    /*----------------PUSH----------------*/
    // Switches the pager to the classify page whose cid matches the stored one.
    public static void applyPushedPage() {

        // A push switch runs only when the views exist and IndexActivity.pushed is set. The flag
        // is cleared further down, so each push moves the pager at most once.
        if (layoutTodayPop != null && IndexActivity.pushed) {
            todayPopOpen = true;
        } else {
            todayPopOpen = false;
        }
        if (todayPopOpen) {
            toggleTodayDeploy(false);
            List<Today_Classify> todayClassifyList = new ArrayList<>();

            if (todayClassifyList != null && todayClassifyList.size() <= 0) {
                todayClassifyList = IndexHomePresenter.todayClassifyList;
                LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            }
            // The stored cid picks the page. Example: cids 5, 9 and 12 with a stored cid of "9"
            // give page 1. The loop has no break, so with duplicate cids the last match wins. With
            // no match, or with an empty or null list, the pager goes to page 0.
            List<Today_Classify> classifyList = IndexHomePresenter.todayClassifyList;
            int currentPage = 0;
            if (classifyList != null && classifyList.size() > 0) {
                String nowCid = CidStore.get();
                for (int i = 0; i < classifyList.size(); i++) {
                    // Appending "" turns the cid into a String, so it can be compared with the
                    // string from CidStore.
                    String curCid = classifyList.get(i).getCid() + "";
                    if (curCid.equals(nowCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            IndexActivity.pushed = false;
            // The true argument makes the page switch a smooth scroll rather than a jump.
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * The popup closes before the pager moves, so a tap on a grid item or on the pick tab always
     * leaves the popup hidden.
     */
    private void selectPage(int position) {
        toggleTodayDeploy(false);
        viewPager.setCurrentItem(position, true);
    }

    /*----------------KEYCODE----------------*/
    public static boolean handleBackKey(int keyCode, KeyEvent keyEvent) {
        // For the back key, this returns true only when the popup was showing and has just been
        // closed. Any other key code always returns true. Needs inflateRootView to have run, since
        // layoutTodayPop is dereferenced directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayDeploy(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The presenter refills the grid each time the popup opens. The listener passes a grid
     * position unchanged as a pager index, so the grid's item order must match the pager's page
     * order. A tap also hides the floating button.
     */
    private void setupDeployGrid() {
        presenter.setupGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /*----------------INIT----------------*/
    @Override
    public void initPresenter() {
        // initView, refreshHomeData and the click handlers all dereference this static, so it must
        // be set before any of them runs.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void lazyLoad() {
    }

    /*----------------VISIBLE----------------*/
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_首页");
        EventTrackUtil.trackPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");

        if (visibleListener != null) {
            visibleListener.onVisibleChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (visibleListener != null) {
            visibleListener.onVisibleChanged(false);
        }
        // onPageEnd pairs with the onPageStart in onVisible. It is sent only when the base class's
        // isVisibleToUser flag is still true.
        if (isVisibleToUser) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    private void onSearchClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayDeploy(false);
        presenter.openSearch();
    }

    private void onFootClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayDeploy(false);
        activity.startActivity(new Intent(getContext(), BrowseGoodsActivity.class));
    }

    /**
     * Opening calls reset on deployAnim first, so deployAnim must already hold an animation; the
     * deploy button's handler loads one before calling here. Closing does nothing unless the popup
     * is on screen, so a close request on a closed popup leaves both the views and deployState
     * unchanged.
     */
    private static void toggleTodayDeploy(boolean open) {
        if (open) {
            deployAnim.reset();
            deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imageTodayDeploy.startAnimation(deployAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            // Marks the popup as open and hides the floating button while the grid covers the
            // page.
            deployState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            if (layoutTodayPop.isShown()) {
                deployAnim.reset();
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imageTodayDeploy.startAnimation(deployAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                dismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The listener is attached to the grid's dismiss animation. When that animation
                // ends, the pop layout goes GONE and viewPopClose becomes clickable again, so the
                // layout disappears only after the grid has animated out.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // deployState goes to 0 as soon as the close starts, not when the animation ends.
                deployState = 0;
            }
        }
    }

    @Override
    public MyGridView getDeployGrid() {
        return gridTodayDeploy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    protected void initView() {
        // The custom tab layout is inflated into the bound tab frame and looked up before any
        // presenter call, so getTabLayout already returns it while the presenter builds the tabs.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // The negative offset, 28 dp converted by DisplayUtil.dip2px, is passed to setScrollOffset.
        int offset = -DisplayUtil.dip2px(28.0);
        // A negative offset is passed here. Example: on a screen with a density of 3, 28 dp gives
        // an offset of about -84 px.
        tabLayout.setScrollOffset(offset);

        presenter.loadClassify();
        presenter.refreshData();
        presenter.setupTabs();
        presenter.bindPickData();
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        // Needs inflateRootView to have filled the static views used below, or these calls dereference
        // null.
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayDeploy(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayDeploy(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh rotation is loaded on every tap and set on the arrow. This also gives
                // toggleTodayDeploy(true) the non-null deployAnim it needs.
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imageTodayDeploy.setAnimation(deployAnim);
                if (deployState == 0) {
                    /* 展开今日新鲜事 */
                    setupDeployGrid();
                    toggleTodayDeploy(true);
                } else if (deployState == 1) {
                    /* 关闭展开选项 */
                    toggleTodayDeploy(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pick tab's label gets one color while page 0 is selected and a different
                // color on every other page, so it tracks whether the pick page is current.
                if (position == 0) {
                    tv_tab_pick.setTextColor(IndexHomeFragment.this.getContext().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(IndexHomeFragment.this.getContext().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pick tab scrolls the tab strip back to its start as well as
                // selecting page 0.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the static view fields. Every later instance replaces them, and onDestroyView
        // clears them.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imageTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // After this point, handleBackKey and refreshHomeData would dereference null until a new
        // instance runs inflateRootView and initPresenter. applyPushedPage skips its switch,
        // because it checks layoutTodayPop for null.
        CidStore.set("-1");
        todayPopOpen = false;
        viewPager = null;
        layoutTodayPop = null;
        imageTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = null;
        viewPopClose = null;
        tvFloatNumCurrent = null;
        tvFloatNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatToTop = null;
        relativeFloatBtn = null;
        linearTitleTodayNew = null;
        viewCutLine = null;
        presenter = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onClick(View v) {
        // Only the search bar and the footprint button use this listener, as set in initView; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

}
