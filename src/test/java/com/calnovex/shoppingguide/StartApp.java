/*
 * Launches IndexActivity under Robolectric against the stub server. It then selects each tab in
 * turn, gives each one three seconds of wall time while the main looper keeps idling, and prints
 * the visible non-empty texts of the window's view tree, one line per tab.
 */
package com.calnovex.shoppingguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the launcher under Robolectric against the stub server, each tab shown in
 * turn with the texts on screen printed. Not part of the test run.
 */
public class StartApp extends StubServerTestBase {

    @Test
    public void start() throws InterruptedException {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Visits every integer from TAB_HOME to TAB_COLLECT, so each value in that range is passed
        // to selectTab.
        for (int tab = IndexActivity.TAB_HOME; tab <= IndexActivity.TAB_COLLECT; tab++) {
            activity.selectTab(tab);
            long end = System.currentTimeMillis() + 3000;
            // waitFor idles the main looper on each pass, so this clock-only condition just lets
            // the tab's requests answer for about 3 seconds. That stays under waitFor's own
            // 10-second limit.
            waitFor(() -> System.currentTimeMillis() > end);
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== tab " + tab + ": " + texts);
        }
    }

    /**
     * Depth-first walk in child-index order. A view that is not VISIBLE is skipped together with
     * its whole subtree.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
