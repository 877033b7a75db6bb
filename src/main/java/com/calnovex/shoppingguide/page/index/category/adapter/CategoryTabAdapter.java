/*
 * Supplies VerticalTabLayout with one text tab per level-1 category, titled with its name, in list
 * order.
 */
package com.calnovex.shoppingguide.page.index.category.adapter;

import android.support.v4.app.FragmentActivity;

import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout.TextTabItem;

import java.util.List;

/**
 * One tab per level-1 category, titled with its name.
 */
public class CategoryTabAdapter {

    private final FragmentActivity activity;
    /**
     * The list is held by reference, so changes to it show up in getCount and getTabView.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public int getCount() {
        return categories.size();
    }

    /**
     * Each call builds a new tab view; VerticalTabLayout calls this once per position when an
     * adapter is set.
     */
    public CheckableTabItem getTabView(int position) {
        return new TextTabItem(activity, categories.get(position).getName());
    }
}
