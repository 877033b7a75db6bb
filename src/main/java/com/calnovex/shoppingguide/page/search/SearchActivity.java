/*
 * Sets up the search screen with a pager of two pages. They are built in this order, so page 0 is
 * DtkSearchFragment and page 1 is AllSearchFragment. The clipboard helpers are initialised with
 * this activity before the pages are created, and showPage switches the pager to the given index.
 */
package com.calnovex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.data.store.SearchClipboardCache;
import com.calnovex.shoppingguide.util.helper.ClipboardUtil;
import com.dataoke.shoppingguide.app1.R;
import java.util.Arrays;


/**
 * The search screen, opened by IntentNavigator.startSearchActivity: two switchable pages,
 * DtkSearchFragment and AllSearchFragment.
 */
public class SearchActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ClipboardUtil.init(this);
        SearchClipboardCache.init(this);
        viewPager = findViewById(R.id.viewpager_search);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")), null));
    }

    public void showPage(int page) {
        // The index follows the order of the list built in onCreate: 0 or 1.
        viewPager.setCurrentItem(page);
    }
}
