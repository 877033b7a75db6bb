/*
 * Robolectric tests of the 今日 tab of IndexActivity, run against the stub server that
 * StubServerTestBase provides. Each test starts from cleared static state, builds the activity,
 * selects the today tab and waits until the view pager holds the expected number of classify
 * pages. It then drives the tab through clicks, new intents and key events. View lookups go
 * through the today fragment's own view tree, and pushes reach the same running activity through
 * the kept controller.
 */
package com.calnovex.shoppingguide.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.cache.store.CidStore;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.home.IndexHomeFragment;
import com.calnovex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calnovex.shoppingguide.page.search.SearchActivity;
import com.calnovex.shoppingguide.util.intent.GoodsDetailNavigator;
import com.dataoke.shoppingguide.app1.R;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TodayTabTest extends StubServerTestBase {

    /**
     * Kept so push can hand a new intent to the activity that is already running instead of
     * building another one.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void reset() {
        // These statics outlive a single test, so clearing them keeps a cached classify list, a
        // pending push flag or a stored cid from an earlier test out of the next one.
        IndexHomePresenter.todayClassifyList = null;
        IndexActivity.pushed = false;
        CidStore.set("-1");
    }

    private void openToday(int pages) {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.selectTab(IndexActivity.TAB_TODAY);
        // The page count comes from the server's today_classify data: 6 as it stands, 7 once a
        // test appends one entry.
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == pages);
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.viewpager);
    }

    private View view(int id) {
        // 首页 has views with the same ids: look inside the 今日 tab only.
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + IndexActivity.TAB_TODAY).getView().findViewById(id);
    }

    private int pickColor() {
        return ((TextView) view(R.id.tv_tab_pick)).getCurrentTextColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private void push(String cid) {
        IntentDataBean bean = new IntentDataBean();
        bean.setCid(cid);
        controller.newIntent(new Intent(activity, IndexActivity.class)
                .putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        // Runs the tasks queued on the main looper, so whatever the new intent posted has happened
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todayShowsItsClassifiesAsPagesAndThePickTabGoesBackToPageZero() {
        openToday(6);
        assertEquals("精选", pager().getAdapter().getPageTitle(0));
        assertEquals("母婴", pager().getAdapter().getPageTitle(5));
        // With page 0 selected the pick tab uses color_goods_detail_name_lab; on any other page it
        // uses color_big_title, as the checks after setCurrentItem(2) and after the click show.
        assertEquals(color(R.color.color_goods_detail_name_lab), pickColor());
        RecyclerView page0 = (RecyclerView) view(R.id.swipe_target);
        waitFor(() -> page0.getAdapter() != null && page0.getAdapter().getItemCount() > 2);
        pager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(color(R.color.color_big_title), pickColor());
        view(R.id.linear_tab_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager().getCurrentItem());
        assertEquals(color(R.color.color_goods_detail_name_lab), pickColor());
    }

    @Test
    public void theDeployGridChoosesAPageAndClosesByOutsideCloseViewOrBackKey() {
        openToday(6);
        View pop = view(R.id.layout_today_pop);
        view(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        assertNotNull(view(R.id.img_today_deploy).getAnimation());
        GridView grid = (GridView) view(R.id.grid_today_deploy_pop);
        assertEquals(6, grid.getAdapter().getCount());
        // Grid position 3 maps to pager page 3, which is checked once the popup has closed.
        grid.performItemClick(null, 3, 3);
        waitFor(() -> !pop.isShown());
        assertEquals(3, pager().getCurrentItem());

        // The popup is reopened three times, once for each other way of closing it: the close
        // view, a click on the popup layout itself, and the back key.
        view(R.id.linear_today_deploy).performClick();
        view(R.id.view_pop_close).performClick();
        waitFor(() -> !pop.isShown());
        view(R.id.linear_today_deploy).performClick();
        pop.performClick();
        waitFor(() -> !pop.isShown());
        view(R.id.linear_today_deploy).performClick();
        // While the popup is open, back is consumed (true); once it is closed, handleBackKey
        // reports false, so the tab no longer holds on to back.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(() -> !pop.isShown());
        assertFalse(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void theSearchBarOpensSearchAndTheFootprintListsBrowsedGoodsNewestFirst() {
        openToday(6);
        assertEquals("零食", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
        view(R.id.linear_title_search_bac).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        view(R.id.linear_title_foot).performClick();
        Intent foot = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseGoodsActivity.class.getName(), foot.getComponent().getClassName());
        // With nothing browsed yet, the footprint page shows its empty view.
        BrowseGoodsActivity empty = Robolectric.buildActivity(BrowseGoodsActivity.class, foot).setup().get();
        assertTrue(empty.findViewById(R.id.tv_browse_goods_empty).isShown());

        // Opening two goods details records them as browsed, and the list holds their names newest
        // first: 1005, opened last, is item 0 and 1001 is item 1.
        GoodsDetailNavigator.openGoodsDetail(activity, goods("1001", "碎花连衣裙"));
        GoodsDetailNavigator.openGoodsDetail(activity, goods("1005", "零食大礼包"));
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class, foot).setup().get();
        ListView list = browse.findViewById(R.id.list_browse_goods);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("零食大礼包", list.getAdapter().getItem(0));
        assertEquals("碎花连衣裙", list.getAdapter().getItem(1));
        assertFalse(browse.findViewById(R.id.tv_browse_goods_empty).isShown());
    }

    private static IntentGoodsDetailBean goods(String id, String name) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        bean.setGoodsName(name);
        return bean;
    }

    @Test
    public void aPushShowsItsClassifyPageAndClearsPushed() {
        openToday(6);
        // The push's cid is stored in CidStore, the pager moves to the page whose classify has cid
        // 4 (page 3), and pushed is cleared once applied.
        push("4");
        assertEquals("4", CidStore.get());
        assertEquals(3, pager().getCurrentItem());
        assertFalse(IndexActivity.pushed);
    }

    @Test
    public void pushRulesLastMatchWinsNoMatchGivesPageZeroAndAClearedPushDoesNothing() {
        // Appends a seventh classify that repeats cid 2, so the pager has 7 pages and two of them
        // carry cid 2.
        server.getState().array("today_classify").add(new JsonParser().parse("{\"cid\": \"2\", \"name\": \"美食2\"}"));
        openToday(7);
        // A push for cid 2 lands on page 6, the later of the two matches.
        push("2");
        assertEquals(6, pager().getCurrentItem());
        // A cid that no page has sends the pager back to page 0.
        push("99");
        assertEquals(0, pager().getCurrentItem());
        pager().setCurrentItem(4);
        // The push has already been applied and pushed cleared, so applyPushedPage leaves the
        // manually chosen page 4 alone.
        IndexHomeFragment.applyPushedPage();
        assertEquals(4, pager().getCurrentItem());
    }

    @Test
    public void theFloatAdShowsAndItsCloseViewHidesIt() {
        openToday(6);
        View ad = view(R.id.drag_float_view_index_ad);
        assertTrue(ad.isShown());
        assertEquals("今日特惠 每日上新", view(R.id.image_float_index_ad).getContentDescription());
        view(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }

    @Test
    public void aServerErrorShowsReloadAndSelectingTodayAgainRefreshes() {
        // A failing server never yields pages, so openToday is not used here; the test waits for
        // the reload view instead.
        server.setFailing(true);
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.selectTab(IndexActivity.TAB_TODAY);
        View error = view(R.id.linear_error_reload);
        waitFor(error::isShown);
        server.setFailing(false);
        view(R.id.btn_error_reload).performClick();
        // The reload button fetches again, and with the server back the error view goes away and
        // all 6 pages appear.
        waitFor(() -> !error.isShown() && pager().getAdapter().getCount() == 6);
        server.setFailing(true);
        // Selecting the today tab again while it is already shown fetches once more: the server
        // fails again and the error view returns.
        activity.selectTab(IndexActivity.TAB_TODAY);
        waitFor(error::isShown);
    }
}
