/*
 * Hosts six index tabs in one frame. Each tab's fragment is created on its first selection, kept
 * in the tabs array, and afterwards hidden or shown rather than replaced. current holds the
 * visible tab's index; it drives reselect refresh, back-key routing and push forwarding. A push
 * intent that reaches onNewIntent sets the static pushed flag, stores the category id and tells
 * the today tab's fragment class to apply it, then forwards the intent to the visible tab when
 * that tab is a BaseChildFragment.
 */
package com.calnovex.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.cache.store.CidStore;
import com.calnovex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calnovex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.calnovex.shoppingguide.page.index.home.IndexHomeFragment;
import com.calnovex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.calnovex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dataoke.shoppingguide.app1.R;

/**
 * The launcher: a bottom tab bar over the six index tabs.
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each tab index equals the position of its view id in TAB_IDS; createTab, onReselect and
     * handleTabKey switch on these values.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_TODAY = 1;
    public static final int TAB_NINE = 2;
    public static final int TAB_DDQ = 3;
    public static final int TAB_CATEGORY = 4;
    public static final int TAB_COLLECT = 5;

    /**
     * The order must match the TAB_ constants, because a click is mapped to a tab index by its
     * position in this array.
     */
    private static final int[] TAB_IDS = {R.id.tab_index_home, R.id.tab_index_today, R.id.tab_index_nine,
            R.id.tab_index_ddq, R.id.tab_index_category, R.id.tab_index_collect};

    /**
     * Set while a push waits to be shown by the 今日 tab.
     */
    public static boolean pushed;

    /**
     * Null until a tab is first shown; the length follows TAB_IDS.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet; it is set only after a transaction commits.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Selecting home creates its fragment and styles the tab bar.
        selectTab(TAB_HOME);
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked view to its position in TAB_IDS; a click on tab_index_nine gives 2,
        // which is TAB_NINE.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * Shows a tab, creating its fragment the first time; choosing the shown tab again refreshes it.
     */
    public void selectTab(int index) {
        // Choosing the visible tab again refreshes it and runs no transaction.
        if (index == current) {
            onReselect(index);
            return;
        }
        Fragment next = tabs[index] != null ? tabs[index] : createTab(index);
        // A null fragment from createTab leaves the shown tab unchanged.
        if (next == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // The old tab is hidden, not removed, so its fragment and state are kept; its visible
            // hint is cleared so it counts as off screen.
            transaction.hide(tabs[current]);
            tabs[current].setUserVisibleHint(false);
        }
        // On first showing, the fragment is added with the tag index_tab_N; for TAB_DDQ that is
        // index_tab_3.
        if (tabs[index] == null) {
            tabs[index] = next;
            transaction.add(R.id.frame_index_content, next, "index_tab_" + index);
        } else {
            transaction.show(next);
        }
        // commitNow applies the change at once, so the fragment is attached before its visible
        // hint is set below.
        transaction.commitNow();
        next.setUserVisibleHint(true);
        current = index;
        // Restyles every tab, so only the chosen one is marked selected and gets the selected
        // color.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? R.color.color_index_tab_selected : R.color.color_index_tab_normal));
        }
    }

    public int getCurrentTab() {
        return current;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_HOME:
                return IndexHomeNewFragment.newInstance("home");
            case TAB_TODAY:
                return IndexHomeFragment.newInstance("tab_today");
            case TAB_NINE:
                return IndexNineNewFragment.newInstance("nine");
            case TAB_DDQ:
                return IndexDdqNewFragment.newInstance(getString(R.string.index_tab_ddq));
            case TAB_CATEGORY:
                return IndexCategoryPro2Fg.newInstance();
            case TAB_COLLECT:
                return IndexCollectFragment.newInstance("collect");
            default:
                return null;
        }
    }

    /**
     * Only home and today react to reselection, through static methods on their fragment classes;
     * the other tabs ignore it.
     */
    private void onReselect(int index) {
        switch (index) {
            case TAB_HOME:
                IndexHomeNewFragment.refreshData();
                break;
            case TAB_TODAY:
                IndexHomeFragment.refreshHomeData();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to a tab, and only once a tab is shown; if the tab does not
        // use it, the activity handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && current >= 0 && handleTabKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands a key to the current tab's static handler; true when the tab used it.
     */
    private boolean handleTabKey(int keyCode, KeyEvent event) {
        // The collect tab falls to default, so back goes to the activity. For nine, ddq and
        // category, the value of isNotBackKey is used as the consumed flag.
        switch (current) {
            case TAB_HOME:
                return IndexHomeNewFragment.handleBackKey(keyCode, event);
            case TAB_TODAY:
                return IndexHomeFragment.handleBackKey(keyCode, event);
            case TAB_NINE:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case TAB_DDQ:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case TAB_CATEGORY:
                return IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent.
        setIntent(intent);
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        // An intent counts as a push only when it has both the from-type string and an
        // IntentDataBean extra; otherwise only setIntent takes effect.
        if (intent.getStringExtra("INTENT_FROM_TYPE") != null && intentBean != null) {
            pushed = true;
            CidStore.set(intentBean.getCid());
            IndexHomeFragment.applyPushedPage();
            // The intent is forwarded only when the shown tab's fragment is a BaseChildFragment.
            if (current >= 0 && tabs[current] instanceof BaseChildFragment) {
                ((BaseChildFragment) tabs[current]).onNewIntent(intent);
            }
        }
    }
}
