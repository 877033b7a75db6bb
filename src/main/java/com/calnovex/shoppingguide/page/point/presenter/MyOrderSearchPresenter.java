/*
 * Looks up one order by the number typed in the search box and, when it is found, records it in
 * the local order list and toasts its status name. init wires the search button to read and trim
 * the box's text. searchOrder rejects empty input with a hint toast; otherwise it shows the
 * loading view with a searching message and sends the request on an IO thread. Answers come back
 * on the main thread, where every outcome hides the loading view and ends with a toast: the
 * status, the server's message or a network error.
 */
package com.calnovex.shoppingguide.page.point.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.point.OrderSearchView;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.dataoke.shoppingguide.app1.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyOrderSearchPresenter implements OrderSearchPresenter {

    private final OrderSearchView view;

    public MyOrderSearchPresenter(OrderSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getSearchButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchOrder(view.getSearchEditText().getText().toString().trim());
            }
        });
    }

    private void searchOrder(String orderNo) {
        // Empty or whitespace-only text, already trimmed by the caller, never reaches the server.
        if (TextUtils.isEmpty(orderNo)) {
            toast(view.getBaseActivity().getString(R.string.order_search_hint));
            return;
        }
        view.getProgressMessageView().setText(R.string.order_searching);
        view.getLoadingView().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("order/search"));
        params.put("order_no", orderNo);
        ApiClient.getService(ApiClient.BASE_URL).searchOrder(NetworkParams.buildParams(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OrderBean> response) {
                        view.getLoadingView().setVisibility(View.GONE);
                        if (response.isOk()) {
                            // The found order is stored through MyOrderLocalPresenter.saveOrder,
                            // which puts it first in the list kept on the device.
                            MyOrderLocalPresenter.saveOrder(view.getBaseActivity(), response.getData());
                            toast(view.getBaseActivity().getString(R.string.order_search_status, response.getData().getStatusName()));
                        } else {
                            toast(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.getLoadingView().setVisibility(View.GONE);
                        toast(view.getBaseActivity().getString(R.string.net_error));
                    }
                });
    }

    /**
     * All messages are shown as short toasts on the base activity.
     */
    private void toast(String text) {
        Toast.makeText(view.getBaseActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
