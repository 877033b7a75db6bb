/*
 * Covers order lookup and the my-orders screen. search() types a number and presses the search
 * view, then returns the same activity so calls can chain; the stub server answers with a status
 * toast or a not-found toast. myOrders() registers a token for 小明 on the stub server and saves the
 * same login locally before building the screen. page, rows and count find a tab's OrderListView
 * fragment by its tab name and read its list, returning null, "" or -1 while that fragment does
 * not exist yet, so waitFor keeps polling.
 */
package com.calnovex.shoppingguide.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.page.point.MyOrderActivity;
import com.calnovex.shoppingguide.page.point.MyOrderSearchActivity;
import com.calnovex.shoppingguide.page.point.OrderListView;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app1.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends StubServerTestBase {

    private MyOrderSearchActivity search(MyOrderSearchActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.edt_order_search_order_no)).setText(number);
        activity.findViewById(R.id.linear_order_search_do_search).performClick();
        return activity;
    }

    private MyOrderSearchActivity searchScreen() {
        return Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
    }

    private MyOrderActivity myOrders() {
        // The server token and the saved login use the same value, so the screen's requests belong
        // to this user.
        server.getState().putToken("tk-xm", "小明");
        LoginUtil.saveLogin(RuntimeEnvironment.getApplication(), "小明", "tk-xm");
        return Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    }

    private OrderListView page(MyOrderActivity activity, String tab) {
        // Every fragment in the manager is cast to OrderListView, so a fragment of any other type
        // would throw ClassCastException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.equals(((OrderListView) f).getTabName())) {
                return (OrderListView) f;
            }
        }
        return null;
    }

    /**
     * Joins the given view's text from each row with a trailing comma, for example "已到账,已到账," for
     * two rows; only laid-out children are read, not every adapter item.
     */
    private String rows(MyOrderActivity activity, String tab, int id) {
        OrderListView page = page(activity, tab);
        if (page == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < page.getRecyclerView().getChildCount(); i++) {
            text.append(((TextView) page.getRecyclerView().getChildAt(i).findViewById(id)).getText()).append(',');
        }
        return text.toString();
    }

    private int count(MyOrderActivity activity, String tab) {
        OrderListView page = page(activity, tab);
        return page == null ? -1 : page.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void aKnownNumberShowsItsStatusAndTheBackViewCloses() {
        MyOrderSearchActivity activity = search(searchScreen(), "20261201002");
        // The loading overlay and its message show as soon as the search is pressed, before the
        // answer arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_loading).getVisibility());
        assertEquals("正在查询订单…", ((TextView) activity.findViewById(R.id.custom_dialog_progress_message)).getText().toString());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单状态：已到账", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyBoxSendsNothingAndAnUnknownNumberIsNotFound() {
        // A single space is refused locally, with no loading overlay and only a prompt toast, so
        // blank input never reaches the server.
        MyOrderSearchActivity activity = search(searchScreen(), " ");
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        search(activity, "404");
        waitFor(() -> "未查到该订单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachTabListsTheUsersOrdersOfItsStatusAndPullRefreshes() {
        MyOrderActivity activity = myOrders();
        // There are five tabs, and the first lists all 4 of the user's orders.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewpager_my_order)).getAdapter().getCount());
        waitFor(() -> count(activity, "全部") == 4);
        ((ViewPager) activity.findViewById(R.id.viewpager_my_order)).setCurrentItem(2);
        waitFor(() -> count(activity, "已到账") == 2 && rows(activity, "已到账", R.id.tv_order_status).equals("已到账,已到账,"));

        // Adds a third order with status 2 for the user on the server; only a refresh can make
        // that tab show 3.
        server.getState().array("orders").add(new JsonParser().parse("{\"user\": \"小明\", \"orderNo\": \"9\","
                + " \"status\": 2, \"statusName\": \"已到账\", \"goodsTitle\": \"新\", \"points\": 1}"));
        View layout = page(activity, "已到账").getSwipeToLoadLayout();
        // All events share one timestamp, and the moves to y=100 and then 600 make a pull on that
        // tab's swipe layout.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        waitFor(() -> count(activity, "已到账") == 3);
    }

    @Test
    public void theLastPageListsTheOrdersLookedUpHereNewestFirst() {
        // Two lookups, each waiting for its toast, so the second is recorded after the first.
        MyOrderSearchActivity search = search(searchScreen(), "20261201001");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        search(search, "20261202001");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        MyOrderActivity activity = myOrders();
        ((ViewPager) activity.findViewById(R.id.viewpager_my_order)).setCurrentItem(4);
        // The last tab lists the numbers looked up on this device, newest first.
        waitFor(() -> rows(activity, "本机查询", R.id.tv_order_no).equals("订单号：20261202001,订单号：20261201001,"));
    }

    @Test
    public void aServerErrorShowsTheReloadLayoutWhoseButtonLoadsAgain() {
        server.setFailing(true);
        MyOrderActivity activity = myOrders();
        // The page fragment may not exist yet, so it is checked for null before its error view is
        // read.
        waitFor(() -> page(activity, "全部") != null && page(activity, "全部").getErrorView().getVisibility() == View.VISIBLE);
        server.setFailing(false);
        page(activity, "全部").getReloadButton().performClick();
        waitFor(() -> count(activity, "全部") == 4);
        assertEquals(View.GONE, page(activity, "全部").getErrorView().getVisibility());

        ((Fragment) page(activity, "全部")).getView().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
