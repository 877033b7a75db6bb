/*
 * Loads one tag's goods page by page from route "nine/gather" into a single growing list shown by
 * a NormGoodsListAdapter. init must run first: it reads the tag from the activity's intent, sets
 * the layout manager and wires scrolling and the buttons. requestData starts at page 1, and
 * scrolling near the end asks for the next page while the loading flag holds back overlapping
 * scroll loads. Page and total come from the last good answer and drive both paging and the
 * floating counter.
 */
package com.calnovex.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.nine.GatherGoodsView;
import com.calnovex.shoppingguide.page.index.nine.bean.GatherGoodsBean;
import com.calnovex.shoppingguide.page.list.adapter.ModuleGoodsListAdapter;
import com.calnovex.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 一个标签的商品列表: 分页加载, 下拉刷新, 浮动按钮显示位置/总数并可回到顶部。
 */
public class GatherGoodsPresenterImpl implements GatherGoodsPresenter {

    private final GatherGoodsView view;
    /**
     * Every loaded page in order; cleared only when page 1 arrives, and handed to the adapter.
     */
    private final List<NormGoodsBean> goods = new ArrayList<>();
    private Activity activity;
    private String tag;
    private LinearLayoutManager layoutManager;
    private NormGoodsListAdapter adapter;
    /**
     * Last page applied; a scroll load asks for page + 1.
     */
    private int page;
    /**
     * Total goods for the tag per the last answer; 0 before it, which keeps scroll loading off.
     */
    private int total;
    /**
     * True from a request's start to its answer or error, so scrolling does not start another load
     * meanwhile.
     */
    private boolean loading;

    public GatherGoodsPresenterImpl(GatherGoodsView view) {
        this.view = view;
    }

    @Override
    public void init() {
        activity = view.getHostActivity();
        tag = activity.getIntent().getStringExtra("intent_tag");
        layoutManager = new LinearLayoutManager(activity);
        final RecyclerView recyclerView = view.getRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // While the list moves the position counter shows; at rest the back-to-top button
                // takes its place.
                boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
                view.getLinearFloatBtnNum().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getLinearFloatBtnToTop().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                // One-based position of the last visible row over total. Example: rows 0 to 9
                // visible with total 50 shows 10 and 50.
                view.getTvFloatBtnNumCurrent().setText(String.valueOf(last + 1));
                view.getTvFloatBtnNumTotal().setText(String.valueOf(total));
                // The float button appears once the first row has scrolled off.
                view.getRelativeFloatBtn().setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                // Loads when the last visible row is among the final two loaded rows and more
                // exist. Example: 20 goods, total 50, last 18 gives 18 >= 18, so page 2 is asked;
                // with total 20 nothing loads.
                if (!loading && goods.size() < total && last >= goods.size() - 2) {
                    // Code 70001, so paging never shows the full loading layout.
                    loadPage(page + 1, 70001);
                }
            }
        });
        view.getLinearFloatBtnToTop().setOnClickListener(v -> recyclerView.scrollToPosition(0));
        view.getBtnErrorReload().setOnClickListener(v -> requestData(70002));
    }

    @Override
    public void requestData(int type) {
        // Always page 1, so a refresh replaces the list rather than extending it.
        loadPage(1, type);
    }

    private void loadPage(final int p, int type) {
        loading = true;
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Only the first-load code shows the loading layout; a refresh relies on the swipe
        // indicator.
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("nine/gather"));
        params.put("tag", tag);
        params.put("page", p);
        ApiClient.getService(ApiClient.BASE_URL).getNineGather(NetworkParams.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadDone();
                    if (response.isOk() && response.getData() != null) {
                        showPage(p, response.getData());
                    } else if (p == 1) {
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    LogUtil.error("GatherGoodsPresenterImpl--HTTP_ERROR->" + throwable);
                    loadDone();
                    if (p == 1) {
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void loadDone() {
        loading = false;
        view.getLinearLoading().setVisibility(View.GONE);
        // Stops the swipe indicator whichever code started the load.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    /**
     * Page 1 replaces the list, later pages append; page and total follow each good answer.
     */
    private void showPage(int p, GatherGoodsBean data) {
        if (p == 1) {
            goods.clear();
        }
        goods.addAll(data.getList());
        page = p;
        total = data.getTotal();
        // The adapter is made once, on the first good answer; later answers hand the same list
        // back.
        if (adapter == null) {
            adapter = new NormGoodsListAdapter(activity, goods, ModuleGoodsListAdapter.FROM_TYPE_GOODS_ROW);
            view.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.setData(goods);
        }
    }
}
