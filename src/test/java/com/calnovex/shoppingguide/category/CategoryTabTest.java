/*
 * Tests the category tab of IndexActivity, whose fragment is tagged index_tab_4. It covers the
 * loading state, six level-1 tabs kept in step with a vertical pager, a level-2 grid that opens
 * search results, the search box keyword picked from HomePresenter's static hot list, error and
 * reload, and the back key. start() resets that static list and waits for the home tab to refill
 * it, so the category tab always sees freshly loaded keywords. setHotList replaces the list before
 * the tab is selected to test the picking rules directly.
 */
package com.calnovex.shoppingguide.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.calnovex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.calnovex.shoppingguide.page.search.SearchResultActivity;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.dataoke.shoppingguide.app1.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryTabTest extends StubServerTestBase {

    private IndexActivity activity;

    /** Opens IndexActivity; 首页 shows first and loads the hot keywords. */
    private void start() {
        // The list is static and outlives each test. It is reset so the wait below sees this run's
        // load and not a previous test's list.
        HomePresenter.hotSearchList = new ArrayList<>();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitFor(() -> !HomePresenter.hotSearchList.isEmpty());
    }

    private void openTab() {
        start();
        activity.selectTab(IndexActivity.TAB_CATEGORY);
    }

    private <T extends View> T find(int id) {
        // Requires the category fragment to be added with its view created; otherwise getView()
        // here throws.
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_4").getView().findViewById(id);
    }

    private ViewGroup tabs() {
        // The tab layout's first child is the strip holding one view per tab.
        return (ViewGroup) this.<ViewGroup>find(R.id.tab_layout_category_level1).getChildAt(0);
    }

    private float tabWeight() {
        // The tab column's weight is expected to be 0.3 after a normal load and 0.25 after the
        // binding in the last test.
        return ((LinearLayout.LayoutParams) find(R.id.tab_layout_category_level1).getLayoutParams()).weight;
    }

    private String searchBoxText() {
        return this.<TextView>find(R.id.tv_search_keyword).getText().toString();
    }

    private void waitLoaded() {
        DummyViewPager pager = find(R.id.vertical_viewpager_category_level1);
        // Six categories are expected once loading finishes.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
    }

    private static void setHotList(String json) {
        HomePresenter.hotSearchList = new ArrayList<>(Arrays.asList(new Gson().fromJson(json, Goods_Search_Hot_New[].class)));
    }

    @Test
    public void showsOneTabPerCategoryAndItsLevel2Page() {
        openTab();
        // Read right after selectTab, before any idling, so the loading layout must be shown
        // synchronously.
        assertEquals(View.VISIBLE, find(R.id.linear_loading).getVisibility());
        waitLoaded();
        assertEquals(6, tabs().getChildCount());
        assertEquals(0.3f, tabWeight(), 0.001f);

        DummyViewPager pager = find(R.id.vertical_viewpager_category_level1);
        tabs().getChildAt(2).performClick();
        // A tab click must move the pager at once, and moving the pager must check the matching
        // tab.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertTrue(((CheckableTabItem) tabs().getChildAt(4)).isChecked());

        // The tag follows the pager adapter's "android:switcher:<viewId>:<position>" naming, which
        // finds the fragment for position 4.
        String tag = "android:switcher:" + R.id.vertical_viewpager_category_level1 + ":4";
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        GridView grid = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.grid_category_level2);
        // Clicking the first level-2 item must start SearchResultActivity with that item's name,
        // "面膜", as the keyword.
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("面膜", started.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
    }

    @Test
    public void searchBoxShowsTheAssignedHotKeywordAndOpensSearch() {
        openTab();
        // "零食" is the hot keyword the stub list is expected to assign to this box.
        assertEquals("零食", searchBoxText());
        find(R.id.linear_title_search_bac).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("零食", ((Goods_Search_Hot_New) started.getSerializableExtra(IntentNavigator.EXTRA_KEYWORD)).getName());
    }

    @Test
    public void serverErrorShowsReloadAndBackKeyFallsThrough() {
        start();
        // Set after start(), so the hot keywords still load but the category request fails.
        server.setFailing(true);
        activity.selectTab(IndexActivity.TAB_CATEGORY);
        waitFor(() -> find(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        find(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setFailing(false);
        find(R.id.btn_net_error_reload).performClick();
        waitLoaded();

        // The category tab does not consume back, so the key pair reaches the activity, which
        // finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesAssignPickAndNarrowColumnWithoutImages() {
        start();
        // With 甲 and 丙 both marked assign 1, the box is expected to show 丙, the later one.
        setHotList("[{name:'甲',assign:1},{name:'乙',assign:0},{name:'丙',assign:1}]");
        activity.selectTab(IndexActivity.TAB_CATEGORY);
        assertEquals("丙", searchBoxText());
        // start() builds a fresh activity and resets the list. With no entry assigned, the box
        // falls back to "搜索".
        start();
        setHotList("[{name:'乙',assign:0}]");
        activity.selectTab(IndexActivity.TAB_CATEGORY);
        assertEquals("搜索", searchBoxText());

        waitLoaded();
        // Rebinding two categories whose image is empty or absent is expected to narrow the column
        // weight from 0.3 to 0.25 and leave two tabs.
        IndexCategoryPro2Fg.bindCategories(Arrays.asList(new Gson().fromJson("[{name:'甲',image:''},{name:'乙'}]", CategoryLevel1[].class)));
        assertEquals(0.25f, tabWeight(), 0.001f);
        assertEquals(2, tabs().getChildCount());
    }
}
