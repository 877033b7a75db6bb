/*
 * Drives the 今日 tab through IndexHomeView from one request to route "today/home", whose answer
 * carries the classifies, a search keyword and an ad. refreshData stores all three, then rebuilds
 * the pager and the pick data; setupGrid and openSearch read what it stored. The classify list is
 * static, so it outlives the presenter and is shared by every instance. loadClassify should run
 * before setupTabs or setupGrid, as it gives them a list before the first answer.
 */
package com.calnovex.shoppingguide.page.index.home.presenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.model.TodayHomeBean;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.model.db.Today_Classify;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.home.IndexHomeView;
import com.calnovex.shoppingguide.page.list.GoodsListPageFragment;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The 今日 tab's presenter: its classifies (one goods-list page each), the search keyword and the
 * float ad, from route "today/home".
 */
public class IndexHomePresenter {

    /**
     * The classifies in page order, kept from the last answer (null before the first).
     */
    public static List<Today_Classify> todayClassifyList;

    private final IndexHomeView view;
    /**
     * Keyword from the last answer; null until then, and openSearch passes it as it is.
     */
    private Goods_Search_Hot_New keyword;
    /**
     * Ad from the last answer; null hides the float.
     */
    private TodayHomeBean.Ad ad;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Starts from the classifies known so far (refreshData asks the server); the reload button
     * asks again.
     */
    public void loadClassify() {
        // Keeps a list left by an earlier instance and creates an empty one only when none exists
        // yet.
        if (todayClassifyList == null) {
            todayClassifyList = new ArrayList<>();
        }
        // Each tap repeats refreshData, which hides the error layout on success.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    public void refreshData() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("today/home"));
        ApiClient.getService(ApiClient.BASE_URL).getTodayHome(NetworkParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TodayHomeBean>>() {
                    @Override
                    public void accept(BaseResponse<TodayHomeBean> response) {
                        // Any answer carrying data is applied here, whatever its ok flag.
                        if (response.getData() == null) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                            return;
                        }
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        todayClassifyList = response.getData().getClassify();
                        keyword = response.getData().getKeyword();
                        ad = response.getData().getAd();
                        // Tabs are rebuilt before the pick data, both from the fields just stored.
                        setupTabs();
                        bindPickData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexHomePresenter-HTTP_ERROR->" + throwable);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * One goods-list page per classify, titled with its name in the tab strip.
     */
    public void setupTabs() {
        // Pages and titles are built in one pass, so tab i titles page i; each page gets source
        // SOURCE_TODAY with the classify's cid and name.
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            pages.add(GoodsListPageFragment.newInstance(GoodsListPageFragment.SOURCE_TODAY, classify.getCid(), classify.getName()));
            titles.add(classify.getName());
        }
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(view.asFragment().getChildFragmentManager(), pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * The search bar's keyword and the float ad (its close view hides it).
     */
    public void bindPickData() {
        // A null keyword leaves the search bar's text unchanged.
        if (keyword != null) {
            view.getSearchKeywordView().setText(keyword.getName());
        }
        // Follows the latest answer: shown when an ad came back and hidden when none did, even if
        // the user had closed it before.
        view.getDragFloatView().setVisibility(ad == null ? View.GONE : View.VISIBLE);
        if (ad != null) {
            view.getFloatImage().setContentDescription(ad.getTitle());
        }
        // Set again on every bind; the new listener replaces the old one.
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * The classify names, in page order, in the deploy popup's grid.
     */
    public void setupGrid() {
        // Same order as the pager, so grid item i matches page i.
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void openSearch() {
        // Passes "" where HomePresenter passes null, plus the keyword from the last answer.
        IntentNavigator.startSearchActivity(view.getHostActivity(), "today", "", keyword);
    }
}
