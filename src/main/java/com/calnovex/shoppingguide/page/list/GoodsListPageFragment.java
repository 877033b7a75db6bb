package com.calnovex.shoppingguide.page.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.Bind;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 共用的商品列表页 (首页、今日、9.9 的每个 tab 和搜索结果): 从 "goods/modules" 取模块分页显示,
 * 下拉刷新, 滑到底加载下一页, 失败时显示重新加载。
 */
public class GoodsListPageFragment extends BaseFragment implements OnRefreshListener {

    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_TODAY = "today";
    public static final String SOURCE_NINE = "nine";
    public static final String SOURCE_SEARCH = "search";

    private static final String ARG_SOURCE = "source";
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.linear_loading)
    LinearLayout linear_loading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linear_net_error_reload;
    @Bind(R.id.btn_net_error_reload)
    Button btn_net_error_reload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tv_net_error_go_net_setting;

    private String source;
    private String id;
    private String title;
    private LinearLayoutManager layoutManager;
    private ModuleGoodsListAdapter adapter;
    private int page = 1;
    private boolean hasMore;
    private Disposable loadDisposable; // 正在进行的请求

    /**
     * @param source "home" | "today" | "nine" | "search"
     * @param id     tab 的分类 / 今日分类 / 9.9 tab id, 或搜索关键词
     * @param title  tab 的标题 (第一页的标题模块)
     */
    public static GoodsListPageFragment newInstance(String source, String id, String title) {
        GoodsListPageFragment fragment = new GoodsListPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list_page, container, false);
    }

    @Override
    protected void initView() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        source = args.getString(ARG_SOURCE, SOURCE_HOME);
        id = args.getString(ARG_ID, "0");
        title = args.getString(ARG_TITLE, "");
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            recyclerView.setAdapter(adapter); // 视图重建时接回已取到的数据
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // 最后两项可见时加载下一页 (布局后也会以 0, 0 回调, 一页不满一屏时同样加载)
                if (hasMore && loadDisposable == null && adapter != null
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadPage(page + 1);
                }
            }
        });
        btn_net_error_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
        tv_net_error_go_net_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(activity);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // 只在第一次可见 (还没有数据) 时加载
        if (!isPrepared || !isVisible || adapter != null || loadDisposable != null) {
            return;
        }
        loadPage(1);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    /**
     * 请求第 p 页; 第 1 页替换列表 (并取消正在进行的请求), 后面的页追加。
     */
    private void loadPage(final int p) {
        if (loadDisposable != null) {
            if (p != 1) {
                return;
            }
            loadDisposable.dispose();
        }
        linear_net_error_reload.setVisibility(View.GONE);
        if (p == 1 && !swipeToLoadLayout.isRefreshing()) {
            linear_loading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("goods/modules"));
        params.put("source", source);
        params.put("id", id);
        params.put("title", title);
        params.put("page", p);
        loadDisposable = ApiClient.getService(ApiClient.BASE_URL).getGoodsModules(NetworkParams.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<NineNewListDataBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<NineNewListDataBean>> response) {
                        if (response.isOk() && response.getData() != null) {
                            onPageLoaded(p, response.getData());
                        } else {
                            onPageFailed(p, response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onPageFailed(p, String.valueOf(throwable));
                    }
                });
    }

    private void onPageLoaded(int p, List<NineNewListDataBean> modules) {
        loadDone();
        hasMore = false;
        for (NineNewListDataBean module : modules) {
            if (module.getType() == NineNewListDataBean.TYPE_GOODS) {
                hasMore = true; // 这一页有商品, 下一页可能还有
                break;
            }
        }
        page = p;
        if (p > 1) {
            adapter.addData(modules);
            return;
        }
        if (modules.isEmpty()) {
            modules = new ArrayList<>();
            modules.add(new NineNewListDataBean(NineNewListDataBean.TYPE_EMPTY, null, null));
        }
        if (adapter == null) {
            adapter = new ModuleGoodsListAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(modules);
    }

    private void onPageFailed(int p, String msg) {
        LogUtil.error("GoodsListPageFragment--" + source + "/" + id + "--page " + p + " failed->" + msg);
        loadDone();
        if (p == 1) {
            linear_net_error_reload.setVisibility(View.VISIBLE);
        }
    }

    private void loadDone() {
        loadDisposable = null;
        linear_loading.setVisibility(View.GONE);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onDestroyView();
    }
}
