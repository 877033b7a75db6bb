/*
 * A scrollable vertical strip of tabs built from a CategoryTabAdapter. setTabAdapter rebuilds all
 * tab views, checks the first, and wires each tab's click to select it and notify every listener.
 * A tap on the already selected tab is reported as a reselection. selected holds the checked
 * position; it is -1 until an adapter is set.
 */
package com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calnovex.shoppingguide.page.index.category.adapter.CategoryTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of checkable tabs; one tab is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItem tab, int position);

        void onTabReselected(CheckableTabItem tab, int position);
    }

    private final LinearLayout tabContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Applies to each tab; it must be set before setTabAdapter, because it is read only while the
     * tabs are added.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(CategoryTabAdapter adapter) {
        tabContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each click handler keeps its own position.
            final int position = i;
            final CheckableTabItem tab = adapter.getTabView(i);
            tab.setOnClickListener(v -> {
                // Reselection is decided before the selection changes: tapping tab 2 while tab 2
                // is selected calls onTabReselected.
                boolean reselected = position == selected;
                setTabSelected(position);
                for (OnTabSelectedListener listener : listeners) {
                    if (reselected) {
                        listener.onTabReselected(tab, position);
                    } else {
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Tab 0 is checked without notifying the listeners; with an empty adapter no tab is
        // checked, yet selected still becomes 0.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Checks the tab at position only; the listeners are not told. */
    public void setTabSelected(int position) {
        // A position out of range unchecks every tab.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((CheckableTabItem) tabContainer.getChildAt(i)).setChecked(i == position);
        }
        selected = position;
    }
}
