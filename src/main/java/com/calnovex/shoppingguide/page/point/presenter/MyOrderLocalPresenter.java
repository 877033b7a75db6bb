/*
 * Keeps a list of orders on the device as one Gson JSON array in private SharedPreferences, and
 * shows that list in the view's list. saveOrder is static and is called by the search presenter;
 * it puts the order at the front, replacing any entry with the same number. loadOrderList reads
 * the whole list back into the adapter and stops the refresh spinner. No network is used, so the
 * type argument is ignored.
 */
package com.calnovex.shoppingguide.page.point.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnovex.shoppingguide.page.point.OrderListView;
import com.calnovex.shoppingguide.page.point.adapter.OrderListAdapter;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders looked up on this device (SharedPreferences), newest first.
 */
public class MyOrderLocalPresenter implements OrderListPresenter {

    private static final String PREFS = "order_local";
    private static final String KEY_ORDERS = "orders";

    private final OrderListView view;
    private final OrderListAdapter adapter = new OrderListAdapter();

    public MyOrderLocalPresenter(OrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void loadOrderList(int type) {
        adapter.setData(loadOrders(view.getHostActivity()));
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    public static void saveOrder(Context context, OrderBean order) {
        List<OrderBean> orders = loadOrders(context);
        // An order with the same order number is removed first, so each number appears once.
        // Example: with [B, A] stored, saving A again gives [A, B].
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrderNo().equals(order.getOrderNo())) {
                orders.remove(i);
                break;
            }
        }
        orders.add(0, order);
        // Each save rewrites the whole list, and apply writes it asynchronously.
        prefs(context).edit().putString(KEY_ORDERS, new Gson().toJson(orders)).apply();
    }

    private static List<OrderBean> loadOrders(Context context) {
        String json = prefs(context).getString(KEY_ORDERS, null);
        // When nothing has been saved yet, this returns a new empty mutable list, so saveOrder can
        // add to it.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<OrderBean>>() {
        }.getType());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
