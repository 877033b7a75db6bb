/*
 * Lists the 9.9 page's navigation entries, one title per row; a tap opens
 * NineGatherGoodsListActivity with that entry's title and tag as extras.
 */
package com.calnovex.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.dataoke.shoppingguide.app1.R;

import java.util.List;

/**
 * 9.9 页顶部的导航入口; 点击打开该标签的商品集合页。
 */
public class RecNineNewNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * Entries in display order, held by reference; must be non-null, since getItemCount calls size
     * on it.
     */
    private final List<NineIndexBean.Entry> entries;

    public RecNineNewNavigationAdapter(Activity activity, List<NineIndexBean.Entry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the title view
        // is looked up by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_nine_new_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured per bind: a rebound holder gets a new listener with its new entry.
        final NineIndexBean.Entry entry = entries.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_title)).setText(entry.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", entry.getTitle());
                // GatherGoodsPresenterImpl.init reads the tag back under this same key
                // "intent_tag" to choose the goods it loads.
                intent.putExtra("intent_tag", entry.getTag());
                activity.startActivity(intent);
            }
        });
    }
}
