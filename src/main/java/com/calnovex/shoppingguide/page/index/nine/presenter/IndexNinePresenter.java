/*
 * Loads the 9.9 page from route "nine/index" and builds its navigation list and tab pages from one
 * answer. The constructor wires the reload button, so the view's widgets must exist when the
 * presenter is built. Each request, first load or refresh, ends in loadDone before its answer is
 * checked, and any failure shows the error layout. Every good answer replaces both adapters.
 */
package com.calnovex.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.nine.IndexNineNewView;
import com.calnovex.shoppingguide.page.index.nine.adapter.RecNineNewNavigationAdapter;
import com.calnovex.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.calnovex.shoppingguide.page.list.GoodsListPageFragment;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 页: 取导航入口和 tab, 每个 tab 一个商品列表页。70002 = 首次加载 (显示 loading), 70001 = 下拉刷新。
 */
public class IndexNinePresenter {

    private final IndexNineNewView view;

    public IndexNinePresenter(IndexNineNewView view) {
        this.view = view;
        // Reload uses the first-load code, so the loading layout shows again.
        view.getBtnErrorReload().setOnClickListener(v -> requestData(70002));
    }

    public void requestData(int type) {
        // Hides an earlier error so only this request's result decides it.
        view.getLinearErrorReload().setVisibility(View.GONE);
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("nine/index"));
        ApiClient.getService(ApiClient.BASE_URL).getNineIndex(NetworkParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs first so the loading and refresh indicators stop whether the data is
                    // usable or not.
                    loadDone();
                    // Only an ok answer with data replaces the page; otherwise the old content
                    // stays and the error layout shows.
                    if (response.isOk() && response.getData() != null) {
                        showData(response.getData());
                    } else {
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    LogUtil.error("IndexNinePresenter--HTTP_ERROR->" + throwable);
                    loadDone();
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                });
    }

    public void refresh() {
        // Pull-to-refresh entry: no loading layout, and loadDone stops the swipe indicator.
        requestData(70001);
    }

    /**
     * 打开推送链接指向的页面。
     */
    public void jumpToPage(String url) {
        // Hands the parsed URL to whichever activity handles ACTION_VIEW for it.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void loadDone() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void showData(NineIndexBean data) {
        Activity activity = view.getHostActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal, so the navigation entries scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.getNavigationRecycler().setLayoutManager(layoutManager);
        view.getNavigationRecycler().setAdapter(new RecNineNewNavigationAdapter(activity, data.getNav()));
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // One page per tab in answer order, source SOURCE_NINE with the tab's cid and title, so
        // tab i titles page i.
        for (NineIndexBean.Entry tab : data.getTabs()) {
            pages.add(GoodsListPageFragment.newInstance(GoodsListPageFragment.SOURCE_NINE, tab.getCid(), tab.getTitle()));
            titles.add(tab.getTitle());
        }
        // Built on the host's fragment manager from the view, where both home presenters use a
        // child manager.
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(view.getHostFragmentManager(), pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
