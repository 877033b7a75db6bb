/*
 * Exercises the gather goods list opened with a title and a tag in its intent. It checks the title
 * shown, the 8 goods the stub server returns for the tag "nine", pull-to-refresh, the floating
 * position button with back-to-top, and the back view. It also checks the error layout, with its
 * network-settings link and its reload button. Both tests build the screen through open(), so both
 * extras are always present.
 */
package com.calnovex.shoppingguide.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NineGatherTest extends StubServerTestBase {

    /**
     * The screen reads the "intent_title" and "intent_tag" extras, and the tag decides which goods
     * the stub server returns.
     */
    private NineGatherGoodsListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "9块9包邮").putExtra("intent_tag", "nine");
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheTagsGoodsRefreshesScrollsAndCloses() {
        NineGatherGoodsListActivity activity = open();
        assertEquals("9块9包邮", ((TextView) activity.findViewById(R.id.tv_goods_list_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // The adapter is set after an asynchronous load, so the test waits for both the adapter
        // and laid-out rows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        NormGoodsListAdapter adapter = (NormGoodsListAdapter) list.getAdapter();
        assertEquals(8, adapter.getItemCount());
        // Every item carries the requested tag, which shows the tag reached the request.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals("nine", adapter.getItem(i).getTag());
        }

        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // Reuses NineTabTest's drag gesture; refreshing is true right after the gesture and false
        // once the reload completes.
        NineTabTest.pull(swipe);
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());

        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        // Scrolling to the last of 8 items shows the floating button with both the current and
        // total counts at 8.
        list.scrollToPosition(7);
        waitFor(() -> floatBtn.getVisibility() == View.VISIBLE);
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        // Back-to-top returns to position 0, which hides the floating button again.
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, floatBtn.getVisibility());

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServerErrorShowsTheReloadLayout() {
        server.setFailing(true);
        NineGatherGoodsListActivity activity = open();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The settings link starts the wireless-settings screen directly.
        activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        server.setFailing(false);
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
    }
}
