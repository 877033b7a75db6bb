/*
 * Shows a flat list of goods rows, each with title, price and sales, and opens the goods detail
 * screen when a row is tapped. The fromType given at construction is written into every detail
 * request. GoodsVH is an inner class because bind reads the adapter's activity and fromType, so
 * each holder is tied to the adapter that made it; other adapters reuse the row by calling this
 * adapter's onCreateViewHolder.
 */
package com.calnovex.shoppingguide.page.list.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.util.intent.GoodsDetailNavigator;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain goods rows; a tap opens the goods' page.
 */
public class NormGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final int fromType;
    private final List<NormGoodsBean> goodsList = new ArrayList<>();

    public NormGoodsListAdapter(Activity activity, List<NormGoodsBean> goodsList, int fromType) {
        this.activity = activity;
        this.fromType = fromType;
        // The given goods are copied into the owned list; the caller's list itself is not kept.
        this.goodsList.addAll(goodsList);
    }

    public void setData(List<NormGoodsBean> goods) {
        goodsList.clear();
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    public NormGoodsBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_goods_norm, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GoodsVH) holder).bind(goodsList.get(position));
    }

    /**
     * One goods row, shared by the lists that show goods.
     */
    public class GoodsVH extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView price;
        private final TextView sales;

        public GoodsVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_goods_name);
            price = itemView.findViewById(R.id.tv_goods_price);
            sales = itemView.findViewById(R.id.tv_goods_sales);
        }

        public void bind(final NormGoodsBean goods) {
            name.setText(goods.getTitle());
            // A yuan sign is put in front of the price as it converts to text, e.g. a price of 9.9
            // shows as ¥9.9.
            price.setText("¥" + goods.getPrice());
            sales.setText(activity.getString(R.string.goods_sales, goods.getSales()));
            // A new listener is set on every bind so a recycled row opens the goods it now shows,
            // not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only id, fromType and title are filled in for the detail screen.
                    IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                    bean.setId(goods.getId());
                    bean.setFromType(fromType);
                    bean.setGoodsName(goods.getTitle());
                    GoodsDetailNavigator.openGoodsDetail(activity, bean);
                }
            });
        }
    }
}
