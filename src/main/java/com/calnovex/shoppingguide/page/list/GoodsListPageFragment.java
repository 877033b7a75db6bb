/*
 * Shows a list of goods modules fetched from the goods/modules route, keyed by the source, id and
 * title given to newInstance. initView builds the views, and the first load runs from lazyLoad
 * once the page is prepared and visible with no adapter yet. Pull-to-refresh and the reload button
 * both call load again. load runs the request on the io scheduler and handles the reply on the
 * main thread, ending in showModules or showError, and both of these call loadDone. The adapter
 * outlives the view, while linearLoading is cleared in onDestroyView so a late reply does not
 * touch views that are gone.
 */
package com.calnovex.shoppingguide.page.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.page.list.adapter.ModuleGoodsListAdapter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app1.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 共用的商品列表页 (首页、今日、9.9 的每个 tab 和搜索结果): 显示 "goods/modules" 的模块,
 * 下拉刷新, 失败时显示重新加载。
 */
public class GoodsListPageFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Accepted values of newInstance's source argument, which load sends unchanged as the source
     * request parameter.
     */
    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_TODAY = "today";
    public static final String SOURCE_NINE = "nine";
    public static final String SOURCE_SEARCH = "search";

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private View linearLoading;
    private View linearErrorReload;
    /**
     * Created on the first successful reply and kept across view rebuilds; lazyLoad takes its null
     * state to mean nothing has been loaded yet.
     */
    private ModuleGoodsListAdapter adapter;

    /**
     * @param source "home" | "today" | "nine" | "search"
     * @param id     tab 的分类 / 今日分类 / 9.9 tab id, 或搜索关键词
     * @param title  tab 的标题 (标题模块)
     */
    public static GoodsListPageFragment newInstance(String source, String id, String title) {
        GoodsListPageFragment fragment = new GoodsListPageFragment();
        // The arguments go into the fragment's Bundle so they survive re-creation of the fragment,
        // and load reads them back on every request.
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putString("id", id);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list_page, container, false);
    }

    @Override
    protected void initView() {
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        linearLoading = rootView.findViewById(R.id.linear_loading);
        linearErrorReload = rootView.findViewById(R.id.linear_net_error_reload);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if (adapter != null) {
            recyclerView.setAdapter(adapter); // 视图重建时接回已取到的数据
        }
        // The layout calls onRefresh when the user pulls down, which reloads the whole list.
        swipeToLoadLayout.setOnRefreshListener(this);
        rootView.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        rootView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(activity);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // 只在第一次可见 (还没有数据) 时加载
        if (isPrepared && isVisible && adapter == null) {
            load();
        }
    }

    @Override
    public void onRefresh() {
        load();
    }

    private void load() {
        // Hide any earlier error before a new attempt; when the pull-down spinner is already
        // showing, the full loading view is skipped so only one indicator appears.
        linearErrorReload.setVisibility(View.GONE);
        if (!swipeToLoadLayout.isRefreshing()) {
            linearLoading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        // The server receives the fragment's three arguments as they were given, next to the
        // encoded route, and the whole map passes through buildParams before sending.
        params.put("r", NetworkParams.encodeRoute("goods/modules"));
        params.put("source", getArguments().getString("source"));
        params.put("id", getArguments().getString("id"));
        params.put("title", getArguments().getString("title"));
        ApiClient.getService(ApiClient.BASE_URL).getGoodsModules(NetworkParams.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<NineNewListDataBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<NineNewListDataBean>> response) {
                        // A reply counts as success only when it is OK and carries data; an OK
                        // reply with null data shows the error view, while an empty list still
                        // goes to showModules and shows no rows.
                        if (response.isOk() && response.getData() != null) {
                            showModules(response.getData());
                        } else {
                            showError(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Exceptions from the request stream land here and share the error path
                        // with replies the server marked as failed.
                        showError(String.valueOf(throwable));
                    }
                });
    }

    private void showModules(List<NineNewListDataBean> modules) {
        if (linearLoading == null) {
            return; // 视图已销毁
        }
        loadDone();
        // The adapter is made once; later loads hand it a new list through setData, which replaces
        // the rows instead of appending to them.
        if (adapter == null) {
            adapter = new ModuleGoodsListAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(modules);
    }

    private void showError(String msg) {
        // The page id is part of the log line so failures from different tabs can be told apart.
        LogUtil.error("GoodsListPageFragment--" + getArguments().getString("id") + "--failed->" + msg);
        // After onDestroyView only the log line is written, since the views no longer exist.
        if (linearLoading != null) {
            loadDone();
            linearErrorReload.setVisibility(View.VISIBLE);
        }
    }

    private void loadDone() {
        // Runs on both outcomes so neither the loading view nor the refresh spinner stays on.
        linearLoading.setVisibility(View.GONE);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this field is cleared; showModules and showError test it as the sign that the view
        // is gone.
        linearLoading = null;
    }
}
