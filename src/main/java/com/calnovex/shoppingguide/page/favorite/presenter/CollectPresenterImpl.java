/*
 * Drives the favorites screen. init builds the goods adapter and routes the manage, select-all,
 * select-expired, delete and reload controls to onClick. requestData and delete both send their
 * request through load, which on the main thread either shows the returned list or the error
 * layout. The delete answer is therefore treated as the new list. The managing flag and the
 * adapter's selection stay in step, and the two header checkboxes are recomputed from the adapter
 * after every selection change, load or mode switch. init must run before any load completes,
 * since the response handler uses the adapter.
 */
package com.calnovex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.favorite.CollectView;
import com.calnovex.shoppingguide.page.favorite.adapter.CollectGoodsListAdapter;
import com.calnovex.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app1.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏: 列表 (70002 首次加载显示加载中, 70001 刷新), 管理, 全选/选失效, 删除
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {

    /**
     * Only this type shows the loading layout; any other value loads without it, leaving the
     * current content in place until the answer arrives.
     */
    private static final int TYPE_FIRST = 70002;

    private final CollectView view;
    private CollectGoodsListAdapter adapter;
    /**
     * Manage (selection) mode; starts false and flips on each tap of the manage control.
     */
    private boolean managing;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        // The adapter is given a callback that resyncs the two header checkboxes from its own
        // selection state.
        adapter = new CollectGoodsListAdapter(activity, new Runnable() {
            @Override
            public void run() {
                updateCheckboxes();
            }
        });
        view.getGoodsList().setLayoutManager(new LinearLayoutManager(activity));
        view.getGoodsList().setAdapter(adapter);
        view.getCollectManageLayout().setOnClickListener(this);
        view.getCheckboxCollectAll().setOnClickListener(this);
        view.getCheckboxCollectInvalid().setOnClickListener(this);
        view.getCollectDeleteLayout().setOnClickListener(this);
        view.getErrorReloadButton().setOnClickListener(this);
    }

    @Override
    public void requestData(int type) {
        Activity activity = view.getHostActivity();
        // When not logged in, only the not-logged-in layout is shown and no request is sent; the
        // reload button also passes through here.
        if (!LoginUtil.isLogin(activity)) {
            showOnly(view.getNotLoginLayout());
            return;
        }
        if (type == TYPE_FIRST) {
            showOnly(view.getLoadingLayout());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("collect/list"));
        // The answer goes through load, so its list replaces whatever the adapter held.
        load(ApiClient.getService(ApiClient.BASE_URL).getCollectList(NetworkParams.buildParams(params, activity)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_collect_manage) {
            setManaging(!managing);
        } else if (id == R.id.checkbox_collect_all) {
            // The checkbox's new checked state is passed to the adapter, then both checkboxes are
            // set from what isAllSelected reports, so the adapter, not the tap, decides the final
            // checked state.
            adapter.select(false, view.getCheckboxCollectAll().isChecked());
            updateCheckboxes();
        } else if (id == R.id.checkbox_collect_invalid) {
            adapter.select(true, view.getCheckboxCollectInvalid().isChecked());
            updateCheckboxes();
        } else if (id == R.id.linear_collect_delete) {
            delete();
        } else if (id == R.id.btn_net_error_reload) {
            // A reload after an error counts as a first load, so the loading layout is shown
            // again.
            requestData(TYPE_FIRST);
        }
    }

    /**
     * Updates the button text (manage or done), shows the checkbox rows and delete bar only while
     * managing, and tells the adapter. Checkboxes are recomputed last because the adapter's
     * selection may change with the mode.
     */
    private void setManaging(boolean managing) {
        this.managing = managing;
        int visibility = managing ? View.VISIBLE : View.GONE;
        view.getCollectManageText().setText(managing ? R.string.collect_manage_done : R.string.collect_manage);
        view.getAllCbxLayout().setVisibility(visibility);
        view.getInvalidCbxLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        adapter.setManaging(managing);
        updateCheckboxes();
    }

    private void delete() {
        // With nothing selected, no request is sent.
        if (adapter.getSelectedIds().isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("collect/delete"));
        // Selected ids are sent comma-joined: ids 12, 7 and 30 become "12,7,30".
        params.put("ids", TextUtils.join(",", adapter.getSelectedIds()));
        load(ApiClient.getService(ApiClient.BASE_URL).deleteCollect(NetworkParams.buildParams(params, view.getHostActivity())));
    }

    private void load(Observable<BaseResponse<List<CollectGoodsBean>>> request) {
        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they touch views.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<CollectGoodsBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<CollectGoodsBean>> response) {
                        // The refresh spinner is stopped in both the success and the failure path,
                        // so a pull-to-refresh never stays spinning.
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        if (response.isOk()) {
                            showGoods(response.getData());
                        } else {
                            // On a not-ok answer the error layout is shown; the adapter keeps its
                            // previous data.
                            showOnly(view.getErrorReloadLayout());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport or parse failures are logged and then handled like a not-ok
                        // answer.
                        LogUtil.error("CollectPresenterImpl--HTTP_ERROR->" + throwable);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        showOnly(view.getErrorReloadLayout());
                    }
                });
    }

    private void showGoods(List<CollectGoodsBean> goods) {
        // Null hides all three state layouts and shows none of them.
        showOnly(null);
        adapter.setData(goods);
        // The total comes from the list size and the expired count from the adapter; the answer's
        // data must be non-null here, since its size is read.
        view.getCollectAllNum().setText(String.valueOf(goods.size()));
        view.getCollectInvalidNum().setText(String.valueOf(adapter.getExpiredCount()));
        updateCheckboxes();
    }

    private void updateCheckboxes() {
        view.getCheckboxCollectAll().setChecked(adapter.isAllSelected(false));
        view.getCheckboxCollectInvalid().setChecked(adapter.isAllSelected(true));
    }

    /**
     * Hides the not-logged-in, loading and error layouts, then shows the given view if it is not
     * null; callers pass one of these or null.
     */
    private void showOnly(View shown) {
        view.getNotLoginLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
        }
    }
}
