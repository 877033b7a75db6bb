/*
 * Shows a category screen with a vertical tab column on the left and a pager of category pages on
 * the right, each kept in step with the other through listeners. inflateRootView stores the tab
 * layout and pager in static fields. Once the fragment is both prepared and visible, lazyLoad
 * fills the search hint from the home presenter's hot-search list. If the pager has no adapter
 * yet, lazyLoad also requests the category list on an IO thread. The response is applied on the
 * main thread by sizing the columns, setting the tabs and feeding the pager adapter. A failed
 * request shows a reload panel that retries the request.
 */
package com.calnovex.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.calnovex.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.calnovex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.calnovex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.stat.event.click.ClickStatBean;
import com.calnovex.shoppingguide.util.stat.event.click.ClickStatUploader;
import com.calnovex.shoppingguide.util.common.DisplayUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener ,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    LinearLayout topBase ;

    /**
     * These are static so that the static bindCategories and updateAdapter can reach them. They
     * hold the views of the most recently inflated instance and are null again after
     * onDestroyView.
     */
    static VerticalTabLayout verticalTabLayout;
    static DummyViewPager viewPager;
    static CategoryLevel2FgAdapter categoryAdapter ;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Shared by the static tab setup, the adapter's fragment manager and the search click handler;
     * it is set in inflateRootView.
     */
    static FragmentActivity activity;

    /**
     * Passed to the search screen when the search bar is tapped, and replaced on each
     * loadHotSearch call.
     */
    Goods_Search_Hot_New hotSearchKeyword;



    /**
     * Scans for the first category with a non-empty image and stops there. If one is found, the
     * tabs take the wider share of the row. An empty list finds no image, so it gets the narrow
     * 0.25 layout.
     */
    public static void bindCategories(List<CategoryLevel1> categories) {
        boolean haveMainPicture = false;
        for (CategoryLevel1 category :
                categories) {
            if (!TextUtils.isEmpty(category.getImage())) {
                haveMainPicture = true;
                break;
            }
        }

        //width
        if (haveMainPicture) {
            // A width of 0 lets LinearLayout share out the space by weight. With 0.3 and 0.7 and
            // no other weighted child, a 1080 px row gives the tabs 324 px and the pager 756 px.
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            //不要大图，宽度小，占比0.25
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }

        //height
        verticalTabLayout.setTabHeight(DisplayUtil.dip2px(45.0));

        // The tab adapter is set last, after the widths and the tab height are in place.
        verticalTabLayout.setTabAdapter(new CategoryTabAdapter(activity, categories));
    }

    //非返回键返回true
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Always sets an empty arguments bundle, so the fragment has non-null arguments.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();

        IndexCategoryPro2Fg indexCategoryFg = new IndexCategoryPro2Fg();
        indexCategoryFg.setArguments(args);
        return indexCategoryFg;
    }

    /**
     * The null check matters because onDestroyView clears the bound views. The loop does not
     * break, so the last entry with assign 1 wins. If no entry has assign 1, a freshly built
     * object is kept, and its name decides whether the fixed default label is shown.
     */
    private void loadHotSearch() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotList = HomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro2Fg-hotSearchList-->" + hotList.size());
            // Because a fresh object is created first, hotSearchKeyword is never null once this
            // method has run past the tvSearch check.
            hotSearchKeyword = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hot : hotList) {
                if (hot.getAssign() == 1) {
                    hotSearchKeyword = hot;
                }
            }
            String name = hotSearchKeyword.getName();

            if ( ! TextUtils.isEmpty(name) ) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    /**
     * Picking a tab moves the pager to the same position, and swiping to a page selects the tab at
     * that position.
     */
    private void setListeners() {
        //更改分类焦点
        verticalTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(CheckableTabItem tab, int position) {

            }

            @Override
            public void onTabSelected(CheckableTabItem tab, int position) {
                viewPager.setCurrentItem(position);
            }
        });

        //viewpager切换更换焦点
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                verticalTabLayout.setTabSelected(position);
            }
        });

    }

    /**
     * Shows the loading panel and hides the content with INVISIBLE, which keeps its layout space.
     * An adapter is installed before the request is sent, so a later lazyLoad sees one and does
     * not request again. Each call builds a new adapter and replaces the old one.
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);

        //载入2级分类
        final List<CategoryLevel1> categories = new ArrayList<>();
        // The adapter starts with an empty list. The response data reaches it through
        // updateAdapter.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categories, viewPager, "超级分类");
        viewPager.setAdapter(categoryAdapter);
        // There is an 80 dp gap between pages, and the gap is painted white.
        viewPager.setPageMargin(DisplayUtil.dip2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides any earlier error panel, so a retry from that panel clears it again.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("list/cates"));
        // Work runs on an IO thread, and the results are delivered on the main thread so the
        // consumers can change views directly.
        ApiClient.getService(ApiClient.BASE_URL).getCategoryList(NetworkParams.buildParams(params, getActivity()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategories) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategories.getStatus());
                        if (responseCategories != null) {
                            List<CategoryLevel1> cate2s = new ArrayList<>();
                            List<CategoryLevel1> data = responseCategories.getData();

                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            // bindCategories runs before updateAdapter, so the column widths and
                            // tabs are set before the pager receives its pages.
                            bindCategories(data);
                            updateAdapter(data);

                        } else {
                            showErrorView();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Any request failure swaps the loading panel for the reload panel and logs
                    // the error.
                    @Override
                    public void accept(Throwable throwable) {
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The null check covers calls made after onDestroyView has cleared the bound views. The retry
     * listener is set again on each error and replaces the previous one.
     */
    private void showErrorView() {
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 更新2级分类Adapter
     *
     * @param categories 2级分类
     */
    public static void updateAdapter(List<CategoryLevel1> categories) {
        // categoryAdapter is null before the first loadCategories call and after onDestroyView. In
        // those cases the data is dropped.
        if(categoryAdapter != null) {
            categoryAdapter.setData(categories);
        }
    }

    /**
     * The top padding equals the status bar height, so the header starts below the status bar.
     * Setting isPrepared before calling lazyLoad means loading starts here only if isVisibleToUser
     * is already true.
     */
    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);

        topBase = rootView.findViewById(R.id.index_category_top_base);
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);

        verticalTabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Reloads unconditionally, so a pull to refresh rebuilds the adapter even when one already
     * exists.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

    @Override
    protected void initView() {
        // Records a click event with fixed names, then opens search with the current hot keyword.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                ClickStatBean clickStatBean = new ClickStatBean();
                clickStatBean.setEventType("click");
                clickStatBean.setEventName("超级分类搜索");
                clickStatBean.setPageName("超级分类");
                clickStatBean.setEventMode("normal");
                ClickStatUploader.upload(activity.getApplicationContext(), clickStatBean.getEventType(), clickStatBean.getEventName(),
                        clickStatBean.getPageName(), clickStatBean.getEventMode(),clickStatBean.getExtra());
                // clickData is built from the same page and event names that were uploaded, and is
                // passed on to the search screen.
                String clickData = ClickStatUploader.buildClickData(false, clickStatBean.getPageName(), clickStatBean.getEventName());

                IntentNavigator.startSearchActivity(activity, "intent_search_from_normal_start", clickData,
                        hotSearchKeyword);
            }
        });
        // Both calls use views set during inflation, so they depend on inflateRootView and binding
        // having run first.
        setListeners();
        setupNetErrorSettings();
    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    /**
     * The link in the error panel opens the system network settings.
     */
    public void setupNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. The hot-search hint is refreshed on every qualifying call. The
        // categories are requested only while the pager has no adapter. Any exception from that
        // check or the request setup is logged rather than thrown.
        if (isVisibleToUser && isPrepared) {
            //热搜
            loadHotSearch();

            try {
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the base class reports that the fragment has become
        // visible.
        EventTrackUtil.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the @Bind fields to null, which is why loadHotSearch and showErrorView check for
        // null. The static views, adapter and activity are released too.
        ButterKnife.unbind(this);
        verticalTabLayout = null;
        viewPager = null;
        categoryAdapter = null;
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
