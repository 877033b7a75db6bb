/*
 * Tests the search screen and the result screen. A keyword search from either page's box, a hot
 * tag or a related word starts SearchResultActivity with the keyword extra. searched() reads that
 * extra from the next started intent, or gives null if none started. Searches are recorded in
 * SearchHistoryStore without repeats, and blank input neither searches nor records anything.
 * results() opens the result screen directly for a keyword and waits for its list adapter.
 */
package com.calnovex.shoppingguide.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.data.store.SearchHistoryStore;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.page.search.DtkSearchFragment;
import com.calnovex.shoppingguide.page.search.SearchActivity;
import com.calnovex.shoppingguide.page.search.SearchResultActivity;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class SearchTest extends StubServerTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private SearchActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
    }

    /**
     * Fragments are taken by their order in the manager: page 0 holds the keyword box used by dtk,
     * and page 1 is the page shown by showPage(1).
     */
    private Fragment page(int i) {
        return activity.getSupportFragmentManager().getFragments().get(i);
    }

    private <T extends View> T dtk(int id) {
        return page(0).getView().findViewById(id);
    }

    /**
     * Takes the queued intent off the queue, so each call sees only the newest search.
     */
    private String searched() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getStringExtra(SearchResultActivity.EXTRA_KEYWORD);
    }

    private RecyclerView.Adapter<?> results(String keyword) {
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra(SearchResultActivity.EXTRA_KEYWORD, keyword);
        RecyclerView list = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void showsHotCategoryAndHistoryTagsAndClearsHistory() {
        // History is seeded before opening, so the screen shows it when it loads.
        SearchHistoryStore.add(app, "耳机");
        open();
        waitFor(() -> dtk(R.id.linear_hot_list).getVisibility() == View.VISIBLE
                && dtk(R.id.linear_category_list).getVisibility() == View.VISIBLE);
        ViewGroup hot = dtk(R.id.flowlayout_search_hot);
        // The 4 hot tags and 15 category tags come from the stub server.
        assertEquals(4, hot.getChildCount());
        assertEquals(15, ((ViewGroup) dtk(R.id.flowlayout_search_category)).getChildCount());

        hot.getChildAt(1).performClick();
        assertEquals("零食", searched());
        // The hot-tag search added 零食 to the seeded 耳机, giving 2 history tags.
        assertEquals(2, ((ViewGroup) dtk(R.id.flowlayout_search_history)).getChildCount());

        dtk(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, dtk(R.id.linear_history_list).getVisibility());
        assertTrue(SearchHistoryStore.get(app).isEmpty());
    }

    @Test
    public void typingShowsRelatedWordsAndEmptyBoxHidesThem() {
        open();
        EditText edit = dtk(R.id.edt_search_keyword);
        edit.setText("耳机");
        waitFor(() -> dtk(R.id.layout_search_word_relative).getVisibility() == View.VISIBLE);
        ListView list = dtk(R.id.list_relative_search_word);
        assertEquals(3, list.getAdapter().getCount());
        // Clicking the first related word searches it directly.
        list.performItemClick(null, 0, 0);
        assertEquals("蓝牙耳机", searched());
        // Clearing the box hides the related words at once, without waiting.
        edit.setText("");
        assertEquals(View.GONE, dtk(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void searchOpensMatchingGoodsAndHistoryHasNoRepeats() {
        open();
        EditText edit = dtk(R.id.edt_search_keyword);
        edit.setText("保温杯");
        dtk(R.id.linear_right_icon_search).performClick();
        assertEquals("保温杯", searched());
        edit.setText("面膜");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("面膜", searched());
        ((DtkSearchFragment) page(0)).setKeyword("保温杯");
        assertEquals("保温杯", searched());
        assertEquals(Arrays.asList("保温杯", "面膜"), SearchHistoryStore.get(app));
        assertEquals(2 + 3, results("保温杯").getItemCount());
    }

    @Test
    public void noGoodsShowsEmptyAndEmptyBoxSearchesNothing() {
        // A keyword with no matches gives one row of the empty type instead of an empty adapter.
        RecyclerView.Adapter<?> empty = results("没有这种商品");
        assertEquals(1, empty.getItemCount());
        assertEquals(NineNewListDataBean.TYPE_EMPTY, empty.getItemViewType(0));

        open();
        ((EditText) dtk(R.id.edt_search_keyword)).setText("   ");
        dtk(R.id.linear_right_icon_search).performClick();
        assertNull(searched());
        assertTrue(SearchHistoryStore.get(app).isEmpty());
    }

    @Test
    public void allSearchPageSearchesTheSameWay() {
        open();
        activity.showPage(1);
        View all = page(1).getView();
        ((EditText) all.findViewById(R.id.edt_search_keyword)).setText("面膜");
        all.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertEquals("面膜", searched());
        assertEquals(Arrays.asList("面膜"), SearchHistoryStore.get(app));
    }

    @Test
    public void backViewClosesAndHidesKeyboard() {
        open();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the back view hiding it can be observed.
        imm.showSoftInput(dtk(R.id.edt_search_keyword), 0);
        dtk(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
