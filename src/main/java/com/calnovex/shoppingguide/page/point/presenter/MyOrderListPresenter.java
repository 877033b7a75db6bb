/*
 * Fetches the first page of orders for the tab's status from the server and shows them in the
 * view's list. init must run first: it attaches the adapter and makes the reload button call
 * loadOrderList with 70004. loadOrderList hides the error view, shows the loading view only for
 * type 70004, then runs the request on an IO thread and handles the answer on the main thread.
 * Both outcomes stop the loading view and the pull-to-refresh spinner before anything else.
 */
package com.calnovex.shoppingguide.page.point.presenter;

import android.view.View;
import android.widget.Toast;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.point.OrderListView;
import com.calnovex.shoppingguide.page.point.adapter.OrderListAdapter;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user's orders of the tab's status, from the server.
 */
public class MyOrderListPresenter implements OrderListPresenter {

    private final OrderListView view;
    /**
     * There is one adapter per presenter, and each successful answer replaces its data through
     * setData.
     */
    private final OrderListAdapter adapter = new OrderListAdapter();

    public MyOrderListPresenter(OrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerView().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderList(70004);
            }
        });
    }

    @Override
    public void loadOrderList(int type) {
        view.getErrorView().setVisibility(View.GONE);
        // Only type 70004, the value the reload button passes, shows the loading view; any other
        // type loads without it.
        if (type == 70004) {
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("order/list"));
        params.put("status", view.getTabBean().getStatus());
        // The page is always 1; no later pages are requested here.
        params.put("page", 1);
        ApiClient.getService(ApiClient.BASE_URL).getOrderList(NetworkParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<OrderBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<OrderBean>> response) {
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // On an answer that is not ok, the current list is kept and the server's
                        // message is shown as a toast.
                        if (response.isOk()) {
                            adapter.setData(response.getData());
                        } else {
                            Toast.makeText(view.getHostActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // A network failure shows the error view, whose reload button retries with
                        // type 70004.
                        view.getErrorView().setVisibility(View.VISIBLE);
                    }
                });
    }
}
