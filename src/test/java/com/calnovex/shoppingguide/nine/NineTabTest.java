/*
 * Tests the nine tab of the index screen: the navigation strip, the seven-page pager and the row
 * types of a page list (title, hot module, goods, empty). It also covers taps that open the gather
 * list or a goods URL, pull-to-refresh gated on the app bar offset, a push intent carrying a URL,
 * an empty hot module and the error layout. openNine fills the controller and nine fields that
 * loadedPage and the tests then use, so it must run first. pull is package-visible so that
 * NineGatherTest can share the same gesture.
 */
package com.calnovex.shoppingguide.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.page.list.adapter.ModuleGoodsListAdapter;
import com.calnovex.shoppingguide.util.intent.GoodsDetailNavigator;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

public class NineTabTest extends StubServerTestBase {

    private ActivityController<IndexActivity> controller;
    private IndexNineNewFragment nine;

    private IndexActivity openNine() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().selectTab(IndexActivity.TAB_NINE);
        // The TAB_NINE fragment is found by the tag "index_tab_2"; the cast fails if another kind
        // of fragment holds that tag.
        nine = (IndexNineNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("index_tab_2");
        return controller.get();
    }

    /**
     * Selects a pager page and waits through three asynchronous stages: the pager adapter, the
     * page fragment's view, and then its list with an adapter and child rows.
     */
    private RecyclerView loadedPage(int position) {
        ViewPager pager = nine.getViewPager();
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        // Gets the page fragment for this position through the pager adapter, so its view can be
        // polled.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        waitFor(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private RecyclerView hotList(RecyclerView list) {
        // Adapter position 1 is the hot-module row, which holds a nested list of hot goods; this
        // throws NullPointerException if that row is not laid out.
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_recycler_nine_new_module_recycler);
    }

    /**
     * Builds a drag at x=100: down at y=10, moves to 60 and then 400, and up at 400, in 10 ms
     * steps, for a 390-pixel downward pull.
     */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void nineShowsNavigationTabsAndModules() {
        openNine();
        RecyclerView list = loadedPage(0);
        // One navigation entry and seven pager pages come from the stub server's nine data.
        assertEquals(1, nine.getNavigationRecycler().getAdapter().getItemCount());
        assertEquals(7, nine.getViewPager().getAdapter().getCount());
        assertEquals(NineNewListDataBean.TYPE_TITLE, list.getAdapter().getItemViewType(0));
        assertEquals(NineNewListDataBean.TYPE_HOT, list.getAdapter().getItemViewType(1));
        assertEquals(NineNewListDataBean.TYPE_GOODS, list.getAdapter().getItemViewType(2));
        assertEquals(6, hotList(list).getAdapter().getItemCount());
        // Page 6 gets no goods from the stub server, so its list shows a single empty-type row.
        RecyclerView babyPage = loadedPage(6);
        assertEquals(NineNewListDataBean.TYPE_EMPTY, babyPage.getAdapter().getItemViewType(0));
    }

    @Test
    public void tapsOpenTheGatherListAndTheHotGoods() {
        IndexActivity activity = openNine();
        RecyclerView list = loadedPage(0);
        // Tapping the navigation entry opens the gather list with that entry's title and tag as
        // extras.
        nine.getNavigationRecycler().getChildAt(0).performClick();
        Intent gather = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("9块9包邮", gather.getStringExtra("intent_title"));
        assertEquals("nine", gather.getStringExtra("intent_tag"));

        hotList(list).getChildAt(0).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("http://item.guide.example/1006"), shadowOf(activity).getNextStartedActivity().getData());
        // Opening a hot goods item records it as browsed with from-type 20011.
        assertEquals(20011, GoodsDetailNavigator.getBrowsedGoods(activity).get(0).getFromType());
    }

    @Test
    public void pullRefreshesOnlyWhileTheAppBarIsExpanded() {
        openNine();
        loadedPage(0);
        // Kept to show later that a successful refresh replaces the pager adapter.
        PagerAdapter before = nine.getViewPager().getAdapter();
        // Collapsing the app bar makes the static verticalOffset negative, and while it is below
        // zero a pull must not start a refresh.
        nine.getAppBarLayout().setExpanded(false, false);
        waitFor(() -> IndexNineNewFragment.verticalOffset < 0);
        pull(nine.getSwipeToLoadLayout());
        assertFalse(nine.getSwipeToLoadLayout().isRefreshing());

        nine.getAppBarLayout().setExpanded(true, false);
        // verticalOffset is static and so shared across fragment instances and tests; waiting for
        // 0 confirms the expand has been seen.
        waitFor(() -> IndexNineNewFragment.verticalOffset == 0);
        pull(nine.getSwipeToLoadLayout());
        assertTrue(nine.getSwipeToLoadLayout().isRefreshing());
        waitFor(() -> !nine.getSwipeToLoadLayout().isRefreshing());
        assertNotSame(before, nine.getViewPager().getAdapter());
    }

    @Test
    public void aPushWithAUrlOpensItsPage() {
        IndexActivity activity = openNine();
        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("http://item.guide.example/1003");
        // newIntent hands the push intent to the running activity, and the URL in the bean makes
        // it start a view of that URL.
        controller.newIntent(new Intent(activity, IndexActivity.class)
                .putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(Uri.parse("http://item.guide.example/1003"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void anEmptyHotModuleEmptiesTheRecycledHotList() {
        openNine();
        RecyclerView list = loadedPage(0);
        ((ModuleGoodsListAdapter) list.getAdapter()).setData(Arrays.asList(
                new NineNewListDataBean(NineNewListDataBean.TYPE_TITLE, "标题", null),
                new NineNewListDataBean(NineNewListDataBean.TYPE_HOT, "热销榜", Collections.emptyList())));
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(0, hotList(list).getAdapter().getItemCount());
    }

    @Test
    public void aServerErrorShowsTheReloadLayout() {
        server.setFailing(true);
        IndexActivity activity = openNine();
        waitFor(() -> nine.getLinearErrorReload().getVisibility() == View.VISIBLE);
        nine.getView().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        server.setFailing(false);
        nine.getBtnErrorReload().performClick();
        // The reload counts as a success only if page 0 loads its list afterwards.
        loadedPage(0);
    }
}
