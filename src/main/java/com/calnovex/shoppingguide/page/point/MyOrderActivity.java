package com.calnovex.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders: one MyOrderListFragment per order tab, then the orders looked up on this device.
 */
public class MyOrderActivity extends BaseActivity {

    private final List<OrderTabBean> tabs = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] names = getResources().getStringArray(R.array.order_tab_names);
        int[] status = getResources().getIntArray(R.array.order_tab_status);
        for (int i = 0; i < names.length; i++) {
            tabs.add(new OrderTabBean(names[i], status[i]));
            pages.add(MyOrderListFragment.newInstance(tabs.get(i), i, "MyOrderActivity"));
        }
        tabs.add(new OrderTabBean(getString(R.string.order_tab_local), -1));
        pages.add(MyOrderListLocalFragment.newInstance(tabs.get(names.length), names.length, "MyOrderActivity"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_my_order);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTabName();
            }
        });
        ((CustomTabLayout) findViewById(R.id.tab_my_order)).setViewPager(viewPager);
    }
}
