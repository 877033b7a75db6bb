/*
 * Drives BrandActivity through the stub server: the title from the intent, one tab and one
 * BrandCategoryListFragment page per category kept in step, a page's brand rows with their nested
 * goods lists, opening goods and pull-to-refresh, reload after server errors on both the activity
 * and a page, the network-settings link, back, and release of static fields. Each test starts with
 * open(), which stores the controller, and page() waits until a page fragment is added before its
 * views are read. The server's failing flag is toggled mid-test to make only the next request
 * fail.
 */
package com.calnovex.shoppingguide.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.page.brand.BrandActivity;
import com.calnovex.shoppingguide.page.brand.BrandCategoryListFragment;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BrandActivityTest extends StubServerTestBase {

    /**
     * Set by open() so a test can destroy the activity afterwards.
     */
    private ActivityController<BrandActivity> controller;

    private BrandActivity open() {
        // The extra's value is what the title view is expected to show.
        Intent intent = new Intent().putExtra("intent_title", "品牌特卖");
        controller = Robolectric.buildActivity(BrandActivity.class, intent).setup();
        return controller.get();
    }

    private BrandCategoryListFragment page(BrandActivity activity, int index) {
        // Waits until the adapter exists and the fragment it returns for this index is added, so
        // the fragment has views when the caller reads them. Otherwise waitFor fails after 10
        // seconds.
        waitFor(() -> activity.getViewPager().getAdapter() != null
                && ((FragmentStatePagerAdapter) activity.getViewPager().getAdapter()).getItem(index).isAdded());
        return (BrandCategoryListFragment) ((FragmentStatePagerAdapter) activity.getViewPager().getAdapter()).getItem(index);
    }

    @Test
    public void showsTheTitleAndOneTabAndPagePerCategory() {
        BrandActivity activity = open();
        assertEquals("品牌特卖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> activity.getViewPager().getAdapter() != null);
        // The tab layout's first child is the strip holding one view per tab, and the test expects
        // three of them.
        ViewGroup tabs = (ViewGroup) activity.getTabLayout().getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("零食母婴", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tests both directions of the link: a tab click moves the pager to 2, then moving the
        // pager to 1 must make tab 1 fully opaque and dim tab 2.
        tabs.getChildAt(2).performClick();
        waitFor(() -> activity.getViewPager().getCurrentItem() == 2);
        activity.getViewPager().setCurrentItem(1);
        waitFor(() -> tabs.getChildAt(1).getAlpha() == 1f && tabs.getChildAt(2).getAlpha() < 1f);
        int pages = 0;
        // Pages are counted in fragment-manager order and each is matched to the tab at the same
        // index, so the fragments must be added in tab order.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrandCategoryListFragment) {
                assertEquals(((TextView) tabs.getChildAt(pages)).getText(), ((BrandCategoryListFragment) fragment).getPageName());
                pages++;
            }
        }
        assertEquals(3, pages);
    }

    @Test
    public void aPageShowsItsBrandsWithTheirGoodsOpensAGoodsAndRefreshes() {
        BrandActivity activity = open();
        BrandCategoryListFragment page = page(activity, 0);
        // The page URL is the server base plus the image path, so the app resolves it against the
        // base that StubServerTestBase sets.
        assertEquals(server.getBaseUrl() + "img/brand1.png", page.getPageUrl());
        assertEquals(R.drawable.icon_brand_item_bac1, shadowOf(page.getBacImage().getDrawable()).getCreatedFromResId());
        RecyclerView list = page.getRecyclerList();
        // Both counts must hold at once: one brand row, and four goods children in that row's
        // nested list.
        waitFor(() -> list.getChildCount() == 1 && ((RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_brand_goods)).getChildCount() == 4);
        assertEquals("花语衣橱", ((TextView) list.getChildAt(0).findViewById(R.id.tv_brand_name)).getText().toString());
        assertEquals(1, page.getRecycler().getAdapter().getItemCount());

        ((RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_brand_goods)).getChildAt(1).performClick();
        // The click may start the activity only after the looper runs, so the test peeks until it
        // appears and then consumes it with getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://item.guide.example/1002", shadowOf(activity).getNextStartedActivity().getDataString());

        // Captured so the refresh can be detected by the list getting a new adapter.
        RecyclerView.Adapter before = list.getAdapter();
        long t = SystemClock.uptimeMillis();
        // Each row is {action, y} with x fixed at 100 and the same timestamp: down at 10, moves to
        // 60 and 500, up at 500, a 490-pixel downward drag.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            page.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        // Checked right after the UP event, before any idling, so refreshing must start
        // synchronously.
        assertTrue(page.getSwipeLayout().isRefreshing());
        waitFor(() -> list.getAdapter() != before && !page.getSwipeLayout().isRefreshing());
    }

    @Test
    public void aServerErrorShowsTheReloadLayoutWhoseButtonLoadsAgain() {
        // Set before open() so the very first category request fails.
        server.setFailing(true);
        BrandActivity activity = open();
        waitFor(() -> activity.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server.setFailing(false);
        activity.getErrorReloadButton().performClick();
        waitFor(() -> activity.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, activity.getErrorReloadLayout().getVisibility());

        // Failing again before switching to page 2, so that page's first goods load fails while
        // the activity's categories are already shown.
        server.setFailing(true);
        activity.getViewPager().setCurrentItem(2);
        BrandCategoryListFragment page = page(activity, 2);
        waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server.setFailing(false);
        page.getErrorReloadButton().performClick();
        waitFor(() -> page.getRecyclerList().getAdapter() != null);
        // After the reload, page 2 is expected to hold two brands.
        assertEquals(2, page.getRecyclerList().getAdapter().getItemCount());
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void theNetSettingLinkOpensNetworkSettingsAndBackClosesAndReleasesTheViews() throws IllegalAccessException {
        BrandActivity activity = open();
        activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        page(activity, 0).getView().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The back view must finish the activity. After destroy, none of BrandActivity's static
        // fields may still hold a view, a context or an app object.
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertReleased(BrandActivity.class);
    }
}
