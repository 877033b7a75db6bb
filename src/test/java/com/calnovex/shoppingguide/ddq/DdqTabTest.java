/*
 * Tests the DDQ tab of IndexActivity. Its rounds fill both an indicator RecyclerView and a
 * ViewPager of IndexDdqNewListFragment pages that follow each other. It also covers each page's
 * goods list with pull-to-refresh and an empty state, a float button that counts positions and
 * scrolls back to the top, a pull that expands the collapsed app bar, error and reload on the tab
 * and on a page, tapping goods, and the back key. openDdq stores the activity and the tab fragment
 * for the helpers. page() and goodsCount() return null or -1 instead of waiting, so they can be
 * polled inside waitFor. Several checks read static members of IndexDdqNewFragment.
 */
package com.calnovex.shoppingguide.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class DdqTabTest extends StubServerTestBase {

    private IndexActivity activity;
    private IndexDdqNewFragment ddq;

    private void openDdq() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectTab(IndexActivity.TAB_DDQ);
        // Read right after selectTab with no idling, so the fragment must already be registered
        // under this tag.
        ddq = (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + IndexActivity.TAB_DDQ);
    }

    private IndexDdqNewListFragment page(int i) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ddq.getViewpager().getAdapter();
        // Null until the adapter is set and the fragment for index i is added. getItem is called
        // twice and both calls are expected to return the same added fragment.
        return adapter == null || !adapter.getItem(i).isAdded() ? null : (IndexDdqNewListFragment) adapter.getItem(i);
    }

    private int goodsCount(int i) {
        IndexDdqNewListFragment page = page(i);
        // -1 means not ready at any level, kept apart from 0, which means loaded with no goods
        // (round 5).
        return page == null || page.getRecyclerGoodsList() == null || page.getRecyclerGoodsList().getAdapter() == null
                ? -1 : page.getRecyclerGoodsList().getAdapter().getItemCount();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void idleFor(long millis) {
        // Runs the main looper's tasks due within the given span without real waiting, so delayed
        // posts and animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(View view, int action, float y) {
        // Down time and event time are both 0 and x is fixed at 10; only y varies between events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /**
     * Down at y 10, move to 400, up at 400: a 390-pixel downward drag with no moves in between.
     */
    private void pullToRefresh(IndexDdqNewListFragment page) {
        touch(page.getSwipeToLoadLayout(), MotionEvent.ACTION_DOWN, 10);
        touch(page.getSwipeToLoadLayout(), MotionEvent.ACTION_MOVE, 400);
        touch(page.getSwipeToLoadLayout(), MotionEvent.ACTION_UP, 400);
    }

    @Test
    public void theRoundsFillTheIndicatorAndThePagerAndEachFollowsTheOther() {
        openDdq();
        waitFor(() -> ddq.getViewpager().getAdapter() != null);
        RecyclerView indicator = ddq.getRecIndicator();
        // Six rounds are expected, and the indicator and pager must agree on the count.
        assertEquals(6, ddq.getViewpager().getAdapter().getCount());
        assertEquals(6, indicator.getAdapter().getItemCount());
        waitFor(() -> indicator.findViewHolderForAdapterPosition(2) != null);
        ViewGroup item = (ViewGroup) indicator.findViewHolderForAdapterPosition(2).itemView;
        // In an indicator item, child 0 holds the round's time and child 1 its status.
        assertEquals("12:00", ((TextView) item.getChildAt(0)).getText().toString());
        assertEquals("抢购中", ((TextView) item.getChildAt(1)).getText().toString());

        // Clicking indicator item 2 must move the pager to page 2, whose round bean carries the
        // same time.
        item.performClick();
        waitFor(() -> page(2) != null);
        assertEquals(2, ddq.getViewpager().getCurrentItem());
        assertEquals("12:00", page(2).getRoundBean().getRound_show());

        ddq.getViewpager().setCurrentItem(0);
        waitFor(() -> indicator.findViewHolderForAdapterPosition(0) != null);
        TextView first = (TextView) ((ViewGroup) indicator.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        TextView third = (TextView) ((ViewGroup) indicator.findViewHolderForAdapterPosition(2).itemView).getChildAt(0);
        // After the pager returns to 0, the selected item's text colour must differ from an
        // unselected item's.
        assertTrue(first.getCurrentTextColor() != third.getCurrentTextColor());
    }

    @Test
    public void aRoundsPageListsItsGoodsReloadsOnPullAndShowsEmptyWithoutGoods() {
        openDdq();
        waitFor(() -> goodsCount(0) == 4);
        RecyclerView list = page(0).getRecyclerGoodsList();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("夏季新款碎花连衣裙 女装收腰显瘦", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_goods_name));

        pullToRefresh(page(0));
        // Refreshing must be on right after the UP event. Once it ends, the page still holds its
        // four goods.
        assertTrue(page(0).getSwipeToLoadLayout().isRefreshing());
        waitFor(() -> !page(0).getSwipeToLoadLayout().isRefreshing());
        assertEquals(4, goodsCount(0));

        // Round 5 has no goods: its empty view shows and the count is 0, not -1.
        ddq.getViewpager().setCurrentItem(5);
        waitFor(() -> page(5) != null && page(5).getRelativeEmptyBase().getVisibility() == View.VISIBLE);
        assertEquals(0, goodsCount(5));
    }

    @Test
    public void theFloatButtonCountsGoesToTopAndAPullExpandsTheCollapsedBar() {
        openDdq();
        waitFor(() -> goodsCount(0) == 4);
        View floatBtn = IndexDdqNewFragment.getRelativeFloatBtn();
        LinearLayoutManager layoutManager = page(0).getLayoutManager();
        // The total count "4" matches the four goods of round 0.
        waitFor(() -> floatBtn.getVisibility() == View.VISIBLE && text(floatBtn, R.id.tv_float_btn_num_total).equals("4"));
        page(0).getRecyclerGoodsList().scrollToPosition(3);
        // Scrolling to position 3, the fourth row, makes the current count read 4, so the count is
        // one-based.
        waitFor(() -> text(floatBtn, R.id.tv_float_btn_num_current).equals("4"));

        IndexDdqNewFragment.getLinearFloatBtnToTop().performClick();
        waitFor(() -> layoutManager.findFirstVisibleItemPosition() == 0);
        // After the to-top click, the current count equals the last visible position plus one.
        assertEquals(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1), text(floatBtn, R.id.tv_float_btn_num_current));

        // Collapses without animation. The 100 ms idle lets the offset listener update the static
        // appBarOffset below zero.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        idleFor(100);
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
        View swipe = page(0).getSwipeToLoadLayout();
        // A downward drag from y 10 through 200 to 300 with no UP; after a second the bar is
        // expected to be fully expanded at offset 0.
        touch(swipe, MotionEvent.ACTION_DOWN, 10);
        touch(swipe, MotionEvent.ACTION_MOVE, 200);
        touch(swipe, MotionEvent.ACTION_MOVE, 300);
        idleFor(1000);
        assertEquals(0, IndexDdqNewFragment.appBarOffset);

        // A new gesture up from where the last one ended leaves the collapsed bar collapsed.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        idleFor(100);
        // Calls the swipe layout's touch listener directly instead of dispatching: DOWN at y 600,
        // then MOVE to 500, 100 pixels upward.
        View.OnTouchListener listener = shadowOf(swipe).getOnTouchListener();
        listener.onTouch(swipe, MotionEvent.obtain(5, 5, MotionEvent.ACTION_DOWN, 10, 600, 0));
        listener.onTouch(swipe, MotionEvent.obtain(5, 6, MotionEvent.ACTION_MOVE, 10, 500, 0));
        idleFor(1000);
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
    }

    @Test
    public void aServerErrorShowsTheReloadLayoutWhoseButtonLoadsTheRoundsAgain() {
        // Set before opening, so the rounds request fails and the pager never gets an adapter.
        server.setFailing(true);
        openDdq();
        waitFor(() -> ddq.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertNull(ddq.getViewpager().getAdapter());
        ddq.getView().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setFailing(false);
        ddq.getBtnErrorReload().performClick();
        // Four goods on page 0 after the reload show that both the rounds and that page's goods
        // loaded again.
        waitFor(() -> goodsCount(0) == 4);
        assertEquals(View.GONE, ddq.getLinearErrorReload().getVisibility());
    }

    @Test
    public void aFailedRoundPageShowsTheReloadLayoutWhoseButtonLoadsTheGoodsAgain() {
        openDdq();
        waitFor(() -> goodsCount(0) == 4);
        // Failing only after the first load, so the pull-to-refresh is what fails on page 0.
        server.setFailing(true);
        pullToRefresh(page(0));
        waitFor(() -> page(0).getLinearErrorReload().getVisibility() == View.VISIBLE);
        page(0).getView().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setFailing(false);
        page(0).getBtnErrorReload().performClick();
        // Waits for both the error and the loading layouts to hide before counting, so the count
        // reflects the finished reload.
        waitFor(() -> page(0).getLinearErrorReload().getVisibility() == View.GONE && page(0).getLinearLoading().getVisibility() == View.GONE);
        assertEquals(4, goodsCount(0));
    }

    @Test
    public void tappingAGoodsRowOpensThatGoodsPage() {
        openDdq();
        waitFor(() -> goodsCount(0) == 4 && page(0).getRecyclerGoodsList().findViewHolderForAdapterPosition(1) != null);
        // Tapping the second row must start an ACTION_VIEW intent for that goods item's URL.
        page(0).getRecyclerGoodsList().findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://item.guide.example/1005", intent.getDataString());
    }

    @Test
    public void theBackKeyOnTheTabFallsThroughAndClosesTheActivity() {
        openDdq();
        // Both DOWN and UP are sent, since the DDQ tab does not consume back and the activity
        // finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
