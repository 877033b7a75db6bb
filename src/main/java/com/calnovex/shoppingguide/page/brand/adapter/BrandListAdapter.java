/*
 * Binds one row per BrandBean showing the brand's name. When built with withGoods, it also fills
 * the row's inner vertical list through a NormGoodsListAdapter; otherwise it hides that list.
 * BrandListPresenterImpl uses both forms over the same data.
 */
package com.calnovex.shoppingguide.page.brand.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.brand.bean.BrandBean;
import com.calnovex.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.dataoke.shoppingguide.app1.R;

import java.util.List;

/**
 * 品牌行: 品牌名, withGoods 时下面列出它的商品
 */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandVH> {

    /**
     * Passed to each inner NormGoodsListAdapter as the from-type of its goods.
     */
    public static final int FROM_TYPE_BRAND = 20080;

    private final Activity activity;
    private final List<BrandBean> brands;
    /**
     * Fixed for the adapter's life, so every recycled holder takes the same branch and a hidden
     * list never needs to be shown again.
     */
    private final boolean withGoods;

    public BrandListAdapter(Activity activity, List<BrandBean> brands, boolean withGoods) {
        this.activity = activity;
        this.brands = brands;
        this.withGoods = withGoods;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public BrandVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandVH(LayoutInflater.from(activity).inflate(R.layout.item_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandVH holder, int position) {
        BrandBean brand = brands.get(position);
        holder.name.setText(brand.getName());
        if (withGoods) {
            // A new inner adapter on each bind replaces whatever goods the reused holder showed
            // before.
            holder.goods.setAdapter(new NormGoodsListAdapter(activity, brand.getGoods(), FROM_TYPE_BRAND));
        } else {
            holder.goods.setVisibility(View.GONE);
        }
    }

    static class BrandVH extends RecyclerView.ViewHolder {
        final TextView name;
        final RecyclerView goods;

        BrandVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_brand_name);
            goods = itemView.findViewById(R.id.recycler_brand_goods);
            // The inner RecyclerView needs a layout manager to show rows. It is set once per
            // holder here, not at each bind.
            goods.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
