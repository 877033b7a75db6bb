/*
 * Builds the order pager: one list page per entry of the order_tab_names and order_tab_status
 * arrays, paired by index, then a final local page with status -1. Titles and pages are kept as
 * two parallel lists in the same order, so the pager adapter and the tab strip line up.
 */
package com.calnovex.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My orders: one MyOrderListFragment per order tab, then the orders looked up on this device.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] names = getResources().getStringArray(R.array.order_tab_names);
        // The status array must be at least as long as the names array, since the loop below reads
        // status by the same index.
        int[] status = getResources().getIntArray(R.array.order_tab_status);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>(Arrays.asList(names));
        for (int i = 0; i < names.length; i++) {
            pages.add(MyOrderListFragment.newInstance(new OrderTabBean(names[i], status[i]), i, "MyOrderActivity"));
        }
        titles.add(getString(R.string.order_tab_local));
        // The local page's index is names.length, one past the last server tab, and its title is
        // the string just appended; e.g. with three names it is page 3 with titles.get(3).
        pages.add(MyOrderListLocalFragment.newInstance(new OrderTabBean(titles.get(names.length), -1), names.length, "MyOrderActivity"));

        ViewPager viewPager = findViewById(R.id.viewpager_my_order);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages, titles));
        ((CustomTabLayout) findViewById(R.id.tab_my_order)).setViewPager(viewPager);
    }
}
