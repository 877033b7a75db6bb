/*
 * Shows goods as small cards with title and price, and reports taps by position through an
 * optional OnGoodsClickListener instead of opening anything itself. The adapter owns its list: the
 * constructor and updateData copy the goods in, and getItem lets the listener map a reported
 * position back to its goods.
 */
package com.calnovex.shoppingguide.page.list.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门商品: 横向的小卡片, 点击交给 OnGoodsClickListener。
 */
public class RecAPISubListHotNewAdapter extends RecyclerView.Adapter<RecAPISubListHotNewAdapter.HotGoodsVH> {

    /** 点击第 position 个商品。 */
    public interface OnGoodsClickListener {
        void onGoodsClick(View view, int position);
    }

    private final Activity activity;
    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnGoodsClickListener onGoodsClickListener;

    public RecAPISubListHotNewAdapter(Activity activity, List<NormGoodsBean> goodsList) {
        this.activity = activity;
        this.goodsList.addAll(goodsList);
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        onGoodsClickListener = listener;
    }

    public NormGoodsBean getItem(int position) {
        return goodsList.get(position);
    }

    public void updateData(List<NormGoodsBean> goods) {
        goodsList.clear();
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public HotGoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotGoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_module_hot_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final HotGoodsVH holder, int position) {
        NormGoodsBean goods = goodsList.get(position);
        holder.name.setText(goods.getTitle());
        holder.price.setText("¥" + goods.getPrice());
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // correct after items move; NO_POSITION means the holder is not tied to an item at that
        // moment, and the tap is dropped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onGoodsClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onGoodsClickListener.onGoodsClick(v, pos);
                }
            }
        });
    }

    /**
     * Looks up its two text views once, so binding does no view searches; it needs nothing from
     * the adapter and so is static.
     */
    static class HotGoodsVH extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        HotGoodsVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_hot_goods_name);
            price = itemView.findViewById(R.id.tv_hot_goods_price);
        }
    }
}
