/*
 * Runs the shopping guide's home screen: a paged set of tabs under a top bar with search, sign-in
 * and message entries, plus a category popup that jumps to a page, a draggable float ad and a
 * network-error reload panel. The fragment owns the views and hands them to a HomePresenter
 * through the IndexHomeNewView getters; the presenter loads data, sets up the grid and drives the
 * float ad and error panel. Many views and the presenter sit in static fields so that static
 * methods and static getters can reach them. inflateRootView and initPresenter fill these statics
 * and onDestroyView nulls them, so they are only valid between those calls. The popup's open state
 * is changed through setCategoryPopOpen, apart from a reset to closed in initView.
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

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.cache.store.CidStore;
import com.calnovex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.personal.msg.MessageActivity;
import com.calnovex.shoppingguide.page.point.SignInActivity;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calnovex.shoppingguide.util.common.DisplayUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;
import com.calnovex.shoppingguide.util.stat.event.click.ClickStatBean;
import com.calnovex.shoppingguide.util.stat.event.click.ClickStatUploader;
import com.calnovex.shoppingguide.util.intent.IntentUtil;

/**
 * Acts as the click listener for the three top-bar entries registered in initView. It also
 * implements IndexHomeNewView so the presenter can reach its views.
 */
public class IndexHomeNewFragment extends BaseChildFragment
        implements View.OnClickListener, IndexHomeNewView {
    /**
     * Public static, assigned in inflateRootView and set to null in onDestroyView, so outside
     * callers must expect null when no view exists.
     */
    public static HackyViewPager viewPager;
    /**
     * This class only ever resets it to false, in onDestroyView.
     */
    public static boolean isDataLoaded = false;
    /*--分类搜索分类标志--*/
    private static int categoryPopState;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Holds the last value passed to setCategoryPopOpen, so it turns false on a close request even
     * when the popup was not showing. The unnumbered categoryPopState above is 0 while the popup
     * is closed and 1 while it is open, and the pick-open click in initView branches on it.
     */
    public static boolean isCategoryOpen = false;
    /*--分类搜索分类标志--*/
    /*--presenter--*/
    private static HomePresenter presenter;
    /*--presenter--*/
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /**
     * Found with findViewById in inflateRootView rather than bound. pickFixationBase3 and
     * pickFixationBase4 are shown and faded together with bacNor1 and bacNor2 respectively.
     */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    private static Animation popAnimation;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNumBase;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtnBase;
    private LinearLayout topBase;
    private static View lineSnapTop;
    private static View lineSnapBottom;
    private static LinearLayout strategyBase;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    private CustomTabLayout tabLayout;
    /**
     * setCategoryPopOpen hides this float ad while the popup is open and shows it again when a
     * showing popup closes.
     */
    static LinearLayout dragFloatIndexAd;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    /**
     * Background layers exposed as public statics. bacNor1 and bacNor2 change visibility only
     * through applyBacNor1Alpha and applyBacNor2Alpha.
     */
    public static View bacBanner;
    public static View bacNor;
    public static View bacNor1;
    public static View bacNor2;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /*--网络异常重新加载--*/
    /*--展露接口--*/
    private VisibilityListener visibilityListener;

    /**
     * The getters from here down to getSearchRecommendView satisfy IndexHomeNewView and give the
     * presenter the views it drives. The bound ones return null after onDestroyView unbinds them.
     */
    @Override
    public LinearLayout getDragFloatLayout() {
        return dragFloatIndexAd;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * activity comes from the base class. The static setCategoryPopOpen also reads it, so it is a
     * static field there.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBaseLayout() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    /**
     * Receives true from onVisible and false from onInvisible, each time after the base class has
     * handled the visibility change.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Closes the category popup before the smooth page change, so the popup does not stay over the
     * newly selected page.
     */
    private void selectPage(int pageNo) {
        setCategoryPopOpen(false);
        viewPager.setCurrentItem(pageNo, true);
    }

    /**
     * Lets the host route key presses here. For KEYCODE_BACK it closes a showing category popup
     * and returns true, or returns false when the popup is hidden so the host can run its own back
     * handling. Any other key code returns true. It reads categoryPopBase, so it needs a live
     * view.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopOpen(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Binding has to follow super.onCreateView because it needs the inflated parentView. The bound
     * fields stay null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, parentView);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return parentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Both the INTENT_FROM_TYPE string and the serialized intentBean must be present, or nothing
     * happens. Types other than 6 and 13 are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            switch (type) {
                case 6: //打开链接
                    String link = intentDataBean.getUrl();
                    setCategoryPopOpen(false);
                    presenter.openLink(link);
                    break;
                case 13: //切到第一页并转交intent
                    // Jumps without animation to page 0 before forwarding, so the page that
                    // receives the intent is the one on screen.
                    viewPager.setCurrentItem(0, false);
                    presenter.getPage(0).onNewIntent(intent);
                    break;
            }
        }
    }

    /**
     * Reads the static views from inflateRootView, the bound fields and the presenter from
     * initPresenter, so all three must be ready before this runs.
     */
    @Override
    protected void initView() {
        frame_index_home_tab_base.addView(
                LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        int offsetLeft = -(DisplayUtil.dip2px(28.0));
        tabLayout.setScrollOffset(offsetLeft);
        // The presenter calls come after the tab layout is inflated and set up, because
        // getTabLayout returns that field.
        presenter.refreshData();
        presenter.loadFloatAd();
        presenter.initErrorReload();
        presenter.initFloatAdClose();
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        /*--分类菜单--*/
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Resets the toggle state to closed, matching the open icon set just above.
        categoryPopState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });
        // Toggles the popup. When it is closed, the grid is set up first and then the popup opens.
        // When it is open, the popup closes and the pager is made non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPopState == 0) {
                    initCategoryGrid();
                    setCategoryPopOpen(true);
                } else if (categoryPopState == 1) {
                    setCategoryPopOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        /*--分类菜单--*/
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Page 0 uses color_white and hides the bacNor1 overlay. Every other page uses
            // color_white_70 and shows the overlay at full alpha.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    applyBacNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    applyBacNor1Alpha(1);
                }
            }
        });
        // Resets the tab strip's scroll to the start, then moves the pager to page 0.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        //签到
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        //初始化网络异常重新加载
        initNetErrorReload();

    }

    @Override
    public void initPresenter() {
        presenter = new HomePresenter(this);
    }

    /**
     * Alpha 1 makes bacNor1 and pickFixationBase3 visible, and alpha 0 removes them from layout.
     * Any other value keeps their visibility and only sets the alpha, so 0.5 fades a visible
     * overlay to half. Exceptions, such as those from views nulled by onDestroyView, are caught
     * and ignored.
     */
    private static void applyBacNor1Alpha(float alpha) {
        try {
            if (alpha == 1) {
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Same rule as applyBacNor1Alpha, applied to bacNor2 and pickFixationBase4, which
     * setCategoryPopOpen shows with the popup.
     */
    private static void applyBacNor2Alpha(float alpha) {
        try {
            if (alpha == 1) {
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Left empty, so lazy loading does nothing here. Loading is started from initView, onVisible
     * and onResume instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Only the network-settings link is wired here. The reload panel is set up by
     * presenter.initErrorReload in initView.
     */
    public void initNetErrorReload() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(getActivity());
            }
        });
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        // Pads the top bar by the status bar height, so its content starts below the status bar.
        int topPadding = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);
        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlays are forced hidden as soon as their views are found, so the screen opens
        // without them.
        applyBacNor1Alpha(0);
        applyBacNor2Alpha(0);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        //分类菜单
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumBase = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = rootView.findViewById(R.id.relative_float_btn);
        //初始化浮窗广告
        dragFloatIndexAd = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page view with an empty page name.
        EventTrackUtil.trackPage(getContext(),"");
        // Exceptions from these presenter calls are swallowed, so a failed load does not stop the
        // listener below from being notified.
        try {
           presenter.loadUserState();
           presenter.loadSearchRecommend();
        }catch (Exception e){
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Notifies the listener first, then asks the presenter to stop loading. An exception there,
     * for example when presenter is already null, is ignored.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.stopLoading();
        } catch (Exception e) {
        }

        // isVisibleToUser comes from the base class; the log line is written only while it is
        // still true at this point.
        if (isVisibleToUser) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * The static getters below serve other classes, and each returns null once onDestroyView has
     * run.
     */
    public static View getBacBanner() {
        return bacBanner;
    }

    public static View getBacNor() {
        return bacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatIndexAd;
    }

    public static RelativeLayout getFloatBtnBase() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatBtnNumBase() {
        return floatBtnNumBase;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Clears the ButterKnife fields and every static view reference, because static fields outlive
     * this fragment and would otherwise keep the destroyed views and their Activity reachable.
     * presenter is nulled too, so refreshData, handleBackKey and setCategoryPopOpen must not run
     * until a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除绑定
        ButterKnife.unbind(this);
        CidStore.set("-1");
        isDataLoaded = false;
        viewPager = null;
        categoryPopBase = null;
        categoryGrid = null;
        categoryPopClose = null;
        presenter = null;
        pickFixationBase1 = null;
        pickFixationBase2 = null;
        pickFixationBase3 = null;
        pickFixationBase4 = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        floatBtnNumBase = null;
        floatBtnToTop = null;
        floatBtnBase = null;
        lineSnapTop = null;
        lineSnapBottom = null;
        strategyBase = null;
        categoryPickRemind = null;
        categoryPickPic = null;
        dragFloatIndexAd = null;
        bacBanner = null;
        bacNor = null;
        bacNor1 = null;
        bacNor2 = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    /**
     * Static entry point for other classes to reload home data. It only works while a presenter
     * exists, between initPresenter and onDestroyView.
     */
    public static void refreshData() {
        presenter.refreshData();
    }

    /**
     * Stores the tag argument under the key tag; nothing in this class reads it back.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dispatches by view id the three top-bar clicks registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base: //搜索
                onSearchClicked();
                break;
            case R.id.relative_index_home_sign_base: //签到中心
                onSignClicked();
                break;
            case R.id.linear_index_home_msg_base:{
                onMessageClicked();
                break;
            }
        }
    }

    private void onSearchClicked() {
        setCategoryPopOpen(false);
       presenter.openSearch();
    }

    /**
     * Closes the popup, then records a click with type click, mode normal and empty event and page
     * names, through both upload and buildClickData. A logged-in user then goes to
     * MessageActivity, anyone else to UserLoginActivity.
     */
    private void onMessageClicked() {
        setCategoryPopOpen(false);
        ClickStatBean clickStatBean = new ClickStatBean();
        clickStatBean.setEventType("click");
        clickStatBean.setEventName("");
        clickStatBean.setPageName("");
        clickStatBean.setEventMode("normal");
        ClickStatUploader.upload(getActivity().getApplicationContext(), clickStatBean.getEventType()
                , clickStatBean.getEventName(), clickStatBean.getPageName(), clickStatBean.getEventMode(), clickStatBean.getExtra());
        ClickStatUploader.buildClickData(
                false, clickStatBean.getPageName(), clickStatBean.getEventName()
        );
        if (LoginUtil.isLogin(getContext())) {
            activity.startActivity(new Intent(getContext(), MessageActivity.class));
        } else {//跳转到登录页面
            activity.startActivity(new Intent(getContext(), UserLoginActivity.class));
        }

    }

    /**
     * Same flow as onMessageClicked, but a logged-in user goes to SignInActivity.
     */
    private void onSignClicked() {
        setCategoryPopOpen(false);
        ClickStatBean clickStatBean = new ClickStatBean();
        clickStatBean.setEventType("click");
        clickStatBean.setEventName("");
        clickStatBean.setPageName("");
        clickStatBean.setEventMode("normal");
        ClickStatUploader.upload(getActivity().getApplicationContext(), clickStatBean.getEventType()
                , clickStatBean.getEventName(), clickStatBean.getPageName(), clickStatBean.getEventMode(), clickStatBean.getExtra());
        ClickStatUploader.buildClickData(
                false, clickStatBean.getPageName(), clickStatBean.getEventName()
        );
        if (LoginUtil.isLogin(getContext())) {
            activity.startActivity(new Intent(getContext(), SignInActivity.class));
        } else {//跳转到登录页面
            activity.startActivity(new Intent(getContext(), UserLoginActivity.class));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
        // User state is reloaded on every resume, in addition to the load in onVisible.
        presenter.loadUserState();
    }

    /**
     * Opens or closes the category popup. Opening shows the bacNor2 overlay, swaps the icon, shows
     * the popup with its show animation, hides the float buttons and float ad, and sets state 1.
     * Closing always restores the open icon. Only when the popup is showing does closing also hide
     * the overlay, bring back the float ad, play the dismiss animation and set state 0.
     */
    private static void setCategoryPopOpen(boolean set) {
        isCategoryOpen = set;
        if (set) {
            applyBacNor2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(popAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtnBase.setVisibility(View.GONE);
            //浮窗广告
            dragFloatIndexAd.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                applyBacNor2Alpha(0);
                //浮窗广告
                dragFloatIndexAd.setVisibility(View.VISIBLE);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(popAnimation);
                // Hides the reminder when the dismiss animation starts and the popup base when it
                // ends, so the grid stays visible while it animates out.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });
                // The state returns to 0 right away rather than when the dismiss animation ends.
                categoryPopState = 0;
            }
        }
    }


    /**
     * Has the presenter fill the grid, then maps a tapped grid position straight to the pager
     * index, so grid position 3 selects page 3. selectPage closes the popup before switching.
     */
    private void initCategoryGrid() {
      presenter.setupGrid();
      categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectPage(position);
            floatBtnBase.setVisibility(View.GONE);
        }
    });
    }


}
