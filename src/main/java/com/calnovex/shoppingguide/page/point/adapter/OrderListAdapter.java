/*
 * Shows orders as rows of order number, status name, goods title and points, with setData
 * replacing the whole list and redrawing it.
 */
package com.calnovex.shoppingguide.page.point.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderVH> {

    /**
     * Starts empty so the count is 0 before any data; setData keeps the caller's list itself, not
     * a copy, so changes to that list show only after the next setData.
     */
    private List<OrderBean> orders = new ArrayList<>();

    public void setData(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public OrderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderVH holder, int position) {
        OrderBean order = orders.get(position);
        // Strings come from the row's own context, so the adapter needs no activity; order_no and
        // order_points wrap the raw number and the points.
        holder.tvOrderNo.setText(holder.itemView.getContext().getString(R.string.order_no, order.getOrderNo()));
        holder.tvStatus.setText(order.getStatusName());
        holder.tvGoodsTitle.setText(order.getGoodsTitle());
        holder.tvPoints.setText(holder.itemView.getContext().getString(R.string.order_points, order.getPoints()));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class OrderVH extends RecyclerView.ViewHolder {

        TextView tvOrderNo;
        TextView tvStatus;
        TextView tvGoodsTitle;
        TextView tvPoints;

        OrderVH(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvStatus = itemView.findViewById(R.id.tv_order_status);
            tvGoodsTitle = itemView.findViewById(R.id.tv_order_goods_title);
            tvPoints = itemView.findViewById(R.id.tv_order_points);
        }
    }
}
