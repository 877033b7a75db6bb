/*
 * Turns a list of modules into RecyclerView rows, choosing the row layout from each module's type.
 * Title, hot and empty modules get their own view holders, and any other type falls back to the
 * goods row built by an inner NormGoodsListAdapter, which this class uses only to create those
 * rows. setData replaces all modules and redraws the list.
 */
package com.calnovex.shoppingguide.page.list.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.page.list.adapter.vh.ModuleEmptyVH;
import com.calnovex.shoppingguide.page.list.adapter.vh.ModuleGoodsTitleVH;
import com.calnovex.shoppingguide.page.list.adapter.vh.ModuleSubHotVH;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页: 按模块类型显示标题、热门商品、空布局和普通商品行。
 */
public class ModuleGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 商品行点击打开详情时的来源。 */
    public static final int FROM_TYPE_GOODS_ROW = 20010;

    private final Activity activity;
    private final List<NineNewListDataBean> modules = new ArrayList<>();
    // 只借用它的商品行 (item_goods_norm + GoodsVH)
    private final NormGoodsListAdapter rowAdapter;

    public ModuleGoodsListAdapter(Activity activity) {
        this.activity = activity;
        // The inner adapter starts empty and only its onCreateViewHolder is called here; rows it
        // creates pass FROM_TYPE_GOODS_ROW into the detail request on tap.
        rowAdapter = new NormGoodsListAdapter(activity, new ArrayList<NormGoodsBean>(), FROM_TYPE_GOODS_ROW);
    }

    public void setData(List<NineNewListDataBean> data) {
        // The modules are copied into the owned list, so later changes to the caller's list do not
        // reach the adapter until setData is called again.
        modules.clear();
        modules.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The module's type doubles as the view type, so onCreateViewHolder can switch on it
        // directly.
        return modules.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case NineNewListDataBean.TYPE_TITLE:
                return new ModuleGoodsTitleVH(inflater.inflate(R.layout.item_module_title, parent, false), activity);
            case NineNewListDataBean.TYPE_HOT:
                return new ModuleSubHotVH(inflater.inflate(R.layout.item_module_hot, parent, false), activity);
            case NineNewListDataBean.TYPE_EMPTY:
                return new ModuleEmptyVH(inflater.inflate(R.layout.item_module_empty, parent, false), activity);
            default:
                // Every type not matched above, whatever its value, becomes a goods row.
                return rowAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NineNewListDataBean module = modules.get(position);
        // Binding goes by holder class rather than by view type; empty modules get no bind call,
        // and a goods row shows only the first goods of its module and is left as it was when that
        // list is empty.
        if (holder instanceof ModuleGoodsTitleVH) {
            ((ModuleGoodsTitleVH) holder).bindTitle(module);
        } else if (holder instanceof ModuleSubHotVH) {
            ((ModuleSubHotVH) holder).bind(module);
        } else if (holder instanceof NormGoodsListAdapter.GoodsVH && !module.getList().isEmpty()) {
            ((NormGoodsListAdapter.GoodsVH) holder).bind(module.getList().get(0));
        }
    }
}
