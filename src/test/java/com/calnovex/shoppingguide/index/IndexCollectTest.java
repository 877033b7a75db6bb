/*
 * Drives the favourites tab of the index screen under Robolectric against the stub server from the
 * base class. It covers the logged-out prompt, coming back from login, listing with all and
 * invalid counts, deleting in manage mode, and the error layout with reload and pull-to-refresh.
 * The helpers share the activity field, so openTab must run before view or text, which find the
 * tab fragment through that activity by its "index_tab_" tag. Counts are read from the tab's text
 * views and checked against the stub server's per-user favourites list, so a server-side change
 * shows only after a reload.
 */
package com.calnovex.shoppingguide.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class IndexCollectTest extends StubServerTestBase {

    /**
     * Set by openTab and read by every view lookup; it stays null until openTab runs.
     */
    private IndexActivity activity;

    /**
     * Logs in as 小明 through the real login screen, so the app's saved login and the stub server's
     * user match; it returns only once the login activity is finishing.
     */
    private void login() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_login_name)).setText("小明");
        login.findViewById(R.id.btn_user_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Builds and sets up a fresh index activity, then switches to the collect tab; the controller
     * is returned so a test can drive pause, stop and restart later.
     */
    private ActivityController<IndexActivity> openTab() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.selectTab(IndexActivity.TAB_COLLECT);
        return controller;
    }

    /**
     * Throws NullPointerException if the tab fragment has not been added yet or has no view.
     */
    private View view(int id) {
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + IndexActivity.TAB_COLLECT)
                .getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Polls until both counters show the expected text at the same time, for example "5" and "2"
     * for the seeded favourites after login.
     */
    private void waitForCounts(String all, String invalid) {
        waitFor(() -> text(R.id.tv_collect_all_num).equals(all) && text(R.id.tv_collect_invalid_num).equals(invalid));
    }

    /**
     * Reads the stub server's favourites list for 小明, creating an empty one if absent, so a list
     * that was never created counts as 0.
     */
    private int serverCount() {
        List<?> favorites = server.getState().perUser("小明", "favorites", ArrayList::new);
        return favorites.size();
    }

    @Test
    public void loggedOutOpensLoginOnceAndShowsNotLogin() {
        openTab();
        // Opening the tab while logged out starts the login screen at once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        waitFor(() -> view(R.id.linear_not_login).getVisibility() == View.VISIBLE);
        // Switching away and back must not start login a second time; the null check below proves
        // there was only one launch.
        activity.selectTab(IndexActivity.TAB_HOME);
        activity.selectTab(IndexActivity.TAB_COLLECT);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingLoginOpensTheLoginScreen() {
        openTab();
        // Drains the automatic login launch, so the next started activity is the one from the
        // button.
        shadowOf(activity).getNextStartedActivity();
        view(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackFromLoginShowsTheFavourites() {
        ActivityController<IndexActivity> controller = openTab();
        waitFor(() -> view(R.id.linear_not_login).getVisibility() == View.VISIBLE);
        // Stopping before login and restarting after it stands for returning from the login
        // screen; the tab must reload on resume to show the counts.
        controller.pause().stop();
        login();
        controller.restart().resume();
        waitForCounts("5", "2");
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
    }

    @Test
    public void loggedInListsFavouritesWithCountsAndOpensGoods() {
        login();
        openTab();
        waitForCounts("5", "2");
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
        RecyclerView list = (RecyclerView) view(R.id.swipe_target);
        assertEquals(5, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // A one-element array lets the lambda keep the intent it polled for.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The first row opens the item's web URL with ACTION_VIEW rather than an in-app screen.
        assertEquals("http://item.guide.example/1001", started[0].getDataString());
    }

    @Test
    public void manageSelectsAndDeletes() {
        login();
        openTab();
        waitForCounts("5", "2");
        // Entering manage mode switches the label to 完成 and shows the delete bar and the
        // select-all checkbox row.
        view(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, view(R.id.linear_collect_delete).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linear_all_cbx).getVisibility());
        RecyclerView list = (RecyclerView) view(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.cb_collect_goods).isShown());

        // Deleting with nothing selected changes nothing: the counter and the server both stay at
        // 5, and waitFor(() -> true) only gives pending work one pass.
        view(R.id.linear_collect_delete).performClick();
        waitFor(() -> true);
        assertEquals("5", text(R.id.tv_collect_all_num));
        assertEquals(5, serverCount());

        // Selecting invalid-only checks that box without checking select-all; the delete then
        // removes the 2 invalid items, leaving counts of 3 and 0.
        view(R.id.checkbox_collect_invalid).performClick();
        assertTrue(((CheckBox) view(R.id.checkbox_collect_invalid)).isChecked());
        assertFalse(((CheckBox) view(R.id.checkbox_collect_all)).isChecked());
        view(R.id.linear_collect_delete).performClick();
        waitForCounts("3", "0");
        assertEquals(3, serverCount());

        view(R.id.checkbox_collect_all).performClick();
        // Waits until the third row's checkbox is checked, so select-all has reached the visible
        // rows before all 3 are deleted.
        waitFor(() -> ((CheckBox) list.getChildAt(2).findViewById(R.id.cb_collect_goods)).isChecked());
        view(R.id.linear_collect_delete).performClick();
        waitForCounts("0", "0");
        assertEquals(0, serverCount());
    }

    @Test
    public void errorShowsReloadAndPullRefreshes() {
        login();
        server.setFailing(true);
        openTab();
        waitFor(() -> view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        // Failure is turned off only after this pause, so that late failing answer cannot show the
        // error again after the reload below.
        long settled = System.currentTimeMillis() + 500; // the tab's second first-load answers too
        waitFor(() -> System.currentTimeMillis() > settled);
        server.setFailing(false);
        view(R.id.btn_net_error_reload).performClick();
        waitForCounts("5", "2");
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());

        // Removing entry 1 straight from the server changes the counts only after a refresh; the
        // expected 4 and 1 show it was one of the invalid items, and the wait proves the pull
        // reached the server.
        List<?> favorites = server.getState().perUser("小明", "favorites", ArrayList::new);
        favorites.remove(1);
        View swipe = view(R.id.swipeToLoadLayout);
        // A down, a 290-pixel downward move and an up at the same x make a pull-down gesture on
        // the swipe layout.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
        waitForCounts("4", "1");
    }
}
