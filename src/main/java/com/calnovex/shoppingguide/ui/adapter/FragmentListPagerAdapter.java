/*
 * Serves a fixed list of fragments to a ViewPager, with the page count equal to the list size.
 */
package com.calnovex.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager pages given as a list, titled for the tab strip (no titles: null).
 */
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getItem always returns the same fragment instances from this list, which is kept as given.
     */
    private final List<? extends Fragment> pages;
    private final List<String> titles;

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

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
        // With null titles, no page has a title; otherwise titles needs an entry for every
        // position.
        return titles == null ? null : titles.get(position);
    }
}
