/*
 * Shows the favourites list and tracks which goods are selected as a set of goods ids. In managing
 * mode a row tap toggles its id and runs the onSelectionChanged callback; otherwise it opens the
 * goods page through GoodsDetailNavigator. setData and setManaging both clear the selection.
 * select and isAllSelected work on all goods or, with expiredOnly, on the expired ones only.
 */
package com.calnovex.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.calnovex.shoppingguide.util.intent.GoodsDetailNavigator;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏的商品行: 管理时点击选中, 否则打开商品页
 */
public class CollectGoodsListAdapter extends RecyclerView.Adapter<CollectGoodsListAdapter.CollectGoodsVH> {

    private final Activity activity;
    private final Runnable onSelectionChanged;
    private final List<CollectGoodsBean> goodsList = new ArrayList<>();
    /**
     * Holds ids rather than positions, so a selection refers to goods, not rows, and two rows with
     * one id count as one selection.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private boolean managing;

    public CollectGoodsListAdapter(Activity activity, Runnable onSelectionChanged) {
        this.activity = activity;
        this.onSelectionChanged = onSelectionChanged;
    }

    public void setData(List<CollectGoodsBean> goods) {
        goodsList.clear();
        goodsList.addAll(goods);
        // New data drops the old selection, since its ids may no longer be in the list.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setManaging(boolean managing) {
        this.managing = managing;
        // Entering or leaving managing mode starts with nothing selected.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** 全选 (expiredOnly: 只选失效的) 或全不选 */
    public void select(boolean expiredOnly, boolean checked) {
        for (CollectGoodsBean goods : goodsList) {
            if (!expiredOnly || goods.isExpired()) {
                if (checked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        }
        // This does not run onSelectionChanged, so the caller must update its own views after
        // calling it.
        notifyDataSetChanged();
    }

    /** 是否全部 (expiredOnly: 全部失效的) 都已选中 */
    public boolean isAllSelected(boolean expiredOnly) {
        int count = 0;
        for (CollectGoodsBean goods : goodsList) {
            if (!expiredOnly || goods.isExpired()) {
                if (!selectedIds.contains(goods.getId())) {
                    return false;
                }
                count++;
            }
        }
        // The count > 0 check makes an empty group not all selected. With three goods, one of them
        // expired and only that one selected, isAllSelected(true) is true and isAllSelected(false)
        // is false. With no expired goods, isAllSelected(true) is false.
        return count > 0;
    }

    public int getExpiredCount() {
        int count = 0;
        for (CollectGoodsBean goods : goodsList) {
            count += goods.isExpired() ? 1 : 0;
        }
        return count;
    }

    public Set<String> getSelectedIds() {
        // Returns the live set itself, so a caller's changes to it change the adapter's selection.
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public CollectGoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectGoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectGoodsVH holder, int position) {
        holder.bind(goodsList.get(position));
    }

    class CollectGoodsVH extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        private final TextView name;
        private final TextView price;
        private final TextView invalid;

        CollectGoodsVH(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_collect_goods);
            name = itemView.findViewById(R.id.tv_goods_name);
            price = itemView.findViewById(R.id.tv_goods_price);
            invalid = itemView.findViewById(R.id.tv_collect_goods_invalid);
        }

        void bind(final CollectGoodsBean goods) {
            checkBox.setVisibility(managing ? View.VISIBLE : View.GONE);
            // The checked state is set from the set on each bind because holders are reused across
            // rows.
            checkBox.setChecked(selectedIds.contains(goods.getId()));
            name.setText(goods.getTitle());
            price.setText("¥" + goods.getPrice());
            invalid.setVisibility(goods.isExpired() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (managing) {
                        // remove returns false when the id was not selected, so this one step
                        // either unselects the goods or, failing that, selects it.
                        if (!selectedIds.remove(goods.getId())) {
                            selectedIds.add(goods.getId());
                        }
                        // Rebinding all rows refreshes the checkboxes; the callback then tells the
                        // screen that the selection changed.
                        notifyDataSetChanged();
                        onSelectionChanged.run();
                    } else {
                        // Outside managing mode the tap passes only the id and title; fromType is
                        // left at its default of 0.
                        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                        bean.setId(goods.getId());
                        bean.setGoodsName(goods.getTitle());
                        GoodsDetailNavigator.openGoodsDetail(activity, bean);
                    }
                }
            });
        }
    }
}
