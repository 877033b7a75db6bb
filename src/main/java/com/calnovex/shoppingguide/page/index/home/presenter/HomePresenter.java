/*
 * Drives the 首页 tab through IndexHomeNewView: each load runs through ApiClient on the io
 * scheduler, and its answer is applied to the view on the main thread. refreshData builds the tab
 * list, the pager pages and their titles in one order, and getPage and setupGrid later read that
 * same list. Only the sign-state and unread-count requests are held in a CompositeDisposable,
 * which loadUserState and stopLoading clear. Hot keywords live in a static list shared by all
 * instances, which loadSearchRecommend and openSearch both read.
 */
package com.calnovex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.home.IndexHomeNewView;
import com.calnovex.shoppingguide.page.index.home.bean.HomeAdBean;
import com.calnovex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.calnovex.shoppingguide.page.list.GoodsListPageFragment;
import com.calnovex.shoppingguide.page.point.bean.SignStateBean;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The 首页 tab's presenter.
 */
public class HomePresenter {

    /**
     * The server's hot keywords, loaded when 首页 shows; other tabs read them.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeNewView view;
    /**
     * Captured once from the view and used as the Context for request params, strings, Glide and
     * navigation.
     */
    private final Activity activity;
    /**
     * Holds the sign-state and unread-count requests, so a new loadUserState call or stopLoading
     * can dispose them before their answers arrive.
     */
    private final CompositeDisposable userLoads = new CompositeDisposable();
    /**
     * 精选 (id "0") first, then the server's categories; replaced whole on each successful load, so
     * its positions match pages and the grid.
     */
    private List<HomeTabBean> tabs = new ArrayList<>();
    /**
     * One goods-list page per tab at the same index; empty until the first successful refreshData.
     */
    private List<BaseFragment> pages = new ArrayList<>();

    public HomePresenter(IndexHomeNewView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    /**
     * Refreshes only the shared hotSearchList, with no view to update, and can be called with any
     * Context.
     */
    public static void loadHotSearch(Context context) {
        loadHotSearch(context, null);
    }

    /**
     * Requests route "search/hot"; a null data list keeps the previous keywords, and
     * recommendView, when given, is redrawn from whatever list is then held. Errors are only
     * logged, leaving the list and the view as they were.
     */
    private static void loadHotSearch(Context context, final TextView recommendView) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("search/hot"));
        ApiClient.getService(ApiClient.BASE_URL).getHotSearch(NetworkParams.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(BaseResponse<List<Goods_Search_Hot_New>> response) {
                        if (response.getData() != null) {
                            // Replaces the static list, so every reader of hotSearchList sees the
                            // new keywords.
                            hotSearchList = response.getData();
                        }
                        if (recommendView != null) {
                            showRecommend(recommendView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePresenter-hotSearch-HTTP_ERROR->" + throwable);
                    }
                });
    }

    /**
     * Returns the first keyword whose assign is 1, in server order, or null when none is marked or
     * the list is still empty. Example: [a(assign 0), b(1), c(1)] gives b.
     */
    private static Goods_Search_Hot_New recommendKeyword() {
        for (Goods_Search_Hot_New keyword : hotSearchList) {
            if (keyword.getAssign() == 1) {
                return keyword;
            }
        }
        return null;
    }

    /**
     * When no keyword is marked, the view keeps whatever text it already shows.
     */
    private static void showRecommend(TextView recommendView) {
        Goods_Search_Hot_New keyword = recommendKeyword();
        if (keyword != null) {
            recommendView.setText(keyword.getName());
        }
    }

    /**
     * Puts the encoded route under "r" and lets NetworkParams.buildParams turn the map into the
     * request's string parameters, with the activity as context.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute(route));
        return NetworkParams.buildParams(params, activity);
    }

    /** Loads the tabs: 精选 (all goods), then the server's categories, one goods-list page each. */
    public void refreshData() {
        ApiClient.getService(ApiClient.BASE_URL).getHomeTabs(params("home/tabs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<HomeTabBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<HomeTabBean>> response) {
                        // Only an ok answer with data rebuilds the tabs; an ok answer with null
                        // data shows the error layout like a failure, and the old pager stays in
                        // place.
                        if (response.isOk() && response.getData() != null) {
                            setupTabs(response.getData());
                        } else {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePresenter-tabs-HTTP_ERROR->" + throwable);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Replaces tabs and pages rather than appending. Example: the server sends 3 categories,
     * giving 4 tabs; page 0 is 精选 with id "0", pages 1 to 3 use the server ids.
     */
    private void setupTabs(List<HomeTabBean> serverTabs) {
        // Hidden first, since a reload after a failure also lands here.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        tabs = new ArrayList<>();
        tabs.add(new HomeTabBean("0", activity.getString(R.string.index_home_tab_pick)));
        tabs.addAll(serverTabs);
        pages = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            pages.add(GoodsListPageFragment.newInstance(GoodsListPageFragment.SOURCE_HOME, tab.getId(), tab.getName()));
        }
        FragmentManager fm = view.getSupportFragment().getChildFragmentManager();
        List<String> titles = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            titles.add(tab.getName());
        }
        // pages and titles share the tabs' order, which keeps getPage(position) and the grid
        // aligned with the pager.
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(fm, pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /** The goods-list page of a tab. */
    public BaseFragment getPage(int position) {
        // position must be within the last loaded tabs; before any successful load pages is empty
        // and List.get throws IndexOutOfBoundsException.
        return pages.get(position);
    }

    /** The category popup grid: the same tabs, in the pager's order. */
    public void setupGrid() {
        // Reads the current tabs, so before the first successful load the grid is empty; call
        // again after a reload to match the pager.
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Each tap hides the error layout and repeats refreshData, which shows it again if that load
     * fails too.
     */
    public void initErrorReload() {
        view.getErrorReloadLayout().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getErrorReloadLayout().setVisibility(View.GONE);
                refreshData();
            }
        });
    }

    public void loadFloatAd() {
        ApiClient.getService(ApiClient.BASE_URL).getHomeAds(params("home/ads"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<HomeAdBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<HomeAdBean>> response) {
                        // Only an ok, non-empty ad list shows the float; otherwise, and on error,
                        // its visibility is left as it was.
                        if (response.isOk() && response.getData() != null && !response.getData().isEmpty()) {
                            view.getDragFloatLayout().setVisibility(View.VISIBLE);
                            // Only the first ad's picture is used; the page background color fills
                            // the image until Glide finishes.
                            Glide.with(activity).load(response.getData().get(0).getPic())
                                    .placeholder(R.color.color_page_bac).into(view.getFloatImageView());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePresenter-ads-HTTP_ERROR->" + throwable);
                    }
                });
    }

    public void initFloatAdClose() {
        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays hidden until a later loadFloatAd answer shows it again.
                view.getDragFloatLayout().setVisibility(View.GONE);
            }
        });
    }

    /** The sign-in entry and the unread-message dot of the logged-in user. */
    public void loadUserState() {
        // Disposes requests from an earlier call first, so a late answer from before a login or
        // logout cannot overwrite the new state.
        userLoads.clear();
        // A logged-out user gets the not-signed entry and no dot, and no request is made.
        if (!LoginUtil.isLogin(activity)) {
            showSigned(false);
            view.getMsgPointView().setVisibility(View.GONE);
            return;
        }
        userLoads.add(ApiClient.getService(ApiClient.BASE_URL).getSignState(params("sign/state"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SignStateBean>>() {
                    @Override
                    public void accept(BaseResponse<SignStateBean> response) {
                        // An answer that is not ok counts as not signed.
                        showSigned(response.isOk() && response.getData().isSigned());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePresenter-sign-HTTP_ERROR->" + throwable);
                    }
                }));
        userLoads.add(ApiClient.getService(ApiClient.BASE_URL).getUnreadCount(params("msg/unread"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Integer>>() {
                    @Override
                    public void accept(BaseResponse<Integer> response) {
                        // The dot shows only for a positive count on an ok answer. Example: 3
                        // shows it, 0 hides it.
                        boolean unread = response.isOk() && response.getData() > 0;
                        view.getMsgPointView().setVisibility(unread ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePresenter-msg-HTTP_ERROR->" + throwable);
                    }
                }));
    }

    /**
     * The two layouts are always opposite: one visible, the other gone.
     */
    private void showSigned(boolean signed) {
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
    }

    public void stopLoading() {
        // CompositeDisposable.clear disposes the held requests but leaves the container usable, so
        // a later loadUserState can add again.
        userLoads.clear();
    }

    /** Shows the recommended keyword in the search bar, after loading the hot keywords. */
    public void loadSearchRecommend() {
        // Shows the keyword already held at once, then again after the fresh list arrives, so the
        // bar has text before the network answers.
        showRecommend(view.getSearchRecommendView());
        loadHotSearch(activity, view.getSearchRecommendView());
    }

    public void openSearch() {
        // Passes the recommended keyword, or null when none is marked, with source "home".
        IntentNavigator.startSearchActivity(activity, "home", null, recommendKeyword());
    }

    /** Opens a pushed link. */
    public void openLink(String url) {
        // Hands the parsed URL to whichever activity handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
