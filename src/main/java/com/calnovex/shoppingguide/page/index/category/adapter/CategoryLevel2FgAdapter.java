/*
 * Pages one CategoryLevel2Fragment per level-1 category; the count and each page come from the
 * current list, which setData swaps before it notifies the pager.
 */
package com.calnovex.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calnovex.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * One level-2 page per level-1 category.
 */
public class CategoryLevel2FgAdapter extends FragmentPagerAdapter {

    private List<CategoryLevel1> categories;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, DummyViewPager viewPager, String pageName) {
        super(fm);
        this.categories = categories;
    }

    public void setData(List<CategoryLevel1> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the category at this position, passing the category as its
        // argument.
        return CategoryLevel2Fragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives no pages.
        return categories.size();
    }
}
