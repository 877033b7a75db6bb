/*
 * Drives one brand category page. prepare gives both recyclers their layout managers and wires the
 * reload button; loadData fetches brand/list for the page id on an io thread and fills both lists
 * on the main thread. prepare must run first, since a RecyclerView without a layout manager shows
 * no rows.
 */
package com.calnovex.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.brand.BrandListView;
import com.calnovex.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BrandListPresenterImpl implements BrandListPresenter {

    /** 首次加载 */
    private static final int LOAD_FIRST = 70004;

    private final BrandListView view;

    public BrandListPresenterImpl(BrandListView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        view.getRecyclerList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecycler().setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Reload always runs as a first load, so the loading layout shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
    }

    @Override
    public void loadData(int type) {
        // Only LOAD_FIRST shows the loading layout; any other type goes straight to the request.
        if (type == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Hidden before each request; only the error branch shows it again.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("brand/list"));
        // The int page id becomes a string in buildParams.
        params.put("cid", view.getPageId());
        ApiClient.getService(ApiClient.BASE_URL).getBrandList(NetworkParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    // Refreshing is stopped in both branches so the swipe indicator does not stay
                    // on.
                    view.getSwipeLayout().setRefreshing(false);
                    // Both lists get adapters over the same data list: the vertical one with
                    // goods, the horizontal one with names only.
                    view.getRecyclerList().setAdapter(new BrandListAdapter(view.getHostActivity(), response.getData(), true));
                    view.getRecycler().setAdapter(new BrandListAdapter(view.getHostActivity(), response.getData(), false));
                }, throwable -> {
                    LogUtil.error("BrandListPresenterImpl--HTTP_ERROR->" + throwable);
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }
}
