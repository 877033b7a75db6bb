package com.calnovex.shoppingguide.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.calnovex.shoppingguide.page.index.home.presenter.HomePresenter;
import com.calnovex.shoppingguide.page.search.SearchActivity;
import com.calnovex.shoppingguide.page.search.SearchResultActivity;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.dataoke.shoppingguide.app1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabTest extends StubServerTestBase {

    private IndexActivity activity;

    @After
    public void resetHotList() {
        HomePresenter.hotSearchList = new ArrayList<>();
    }

    private void openTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectTab(IndexActivity.TAB_CATEGORY);
    }

    private DummyViewPager pager() {
        return activity.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private View tabLayout() {
        return activity.findViewById(R.id.tab_layout_category_level1);
    }

    private CheckableTabItem tab(int i) {
        return (CheckableTabItem) ((ViewGroup) ((ViewGroup) tabLayout()).getChildAt(0)).getChildAt(i);
    }

    private float tabWeight() {
        return ((LinearLayout.LayoutParams) tabLayout().getLayoutParams()).weight;
    }

    private void waitLoaded() {
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 6);
    }

    private static <T> List<T> listOf(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void showsOneTabPerCategoryAndItsLevel2Page() {
        openTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_loading).getVisibility());
        waitLoaded();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        assertEquals(6, ((ViewGroup) ((ViewGroup) tabLayout()).getChildAt(0)).getChildCount());
        assertEquals("女装", ((TextView) ((ViewGroup) tab(0)).getChildAt(0)).getText().toString());
        assertEquals(0.3f, tabWeight(), 0.001f);

        tab(2).performClick();
        assertEquals(2, pager().getCurrentItem());
        pager().setCurrentItem(4);
        assertTrue(tab(4).isChecked());
        assertFalse(tab(2).isChecked());

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vertical_viewpager_category_level1 + ":4") != null);
        View page = activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vertical_viewpager_category_level1 + ":4").getView();
        GridView grid = page.findViewById(R.id.grid_category_level2);
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("面膜", started.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
    }

    @Test
    public void searchBoxShowsTheAssignedHotKeywordAndOpensSearch() {
        HomePresenter.loadHotSearch(RuntimeEnvironment.getApplication());
        waitFor(() -> !HomePresenter.hotSearchList.isEmpty());
        openTab();
        assertEquals("零食", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());

        activity.findViewById(R.id.linear_title_search_bac).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("零食", ((Goods_Search_Hot_New) started.getSerializableExtra(IntentNavigator.EXTRA_KEYWORD)).getName());
    }

    @Test
    public void serverErrorShowsReloadAndBackKeyFallsThrough() {
        server.setFailing(true);
        openTab();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setFailing(false);
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        waitLoaded();
        assertEquals(View.GONE, error.getVisibility());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastAssignedKeywordWinsElseSearch() {
        HomePresenter.hotSearchList = listOf("[{name:'甲',assign:1},{name:'乙',assign:0},{name:'丙',assign:1}]",
                new TypeToken<List<Goods_Search_Hot_New>>() { });
        openTab();
        assertEquals("丙", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());

        HomePresenter.hotSearchList = listOf("[{name:'乙',assign:0}]", new TypeToken<List<Goods_Search_Hot_New>>() { });
        openTab();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void tabColumnIsNarrowWhenNoCategoryHasAnImage() {
        openTab();
        waitLoaded();
        assertEquals(0.3f, tabWeight(), 0.001f);
        IndexCategoryPro2Fg.bindCategories(listOf("[{name:'甲',image:''},{name:'乙'}]",
                new TypeToken<List<CategoryLevel1>>() { }));
        assertEquals(0.25f, tabWeight(), 0.001f);
        assertEquals(2, ((ViewGroup) ((ViewGroup) tabLayout()).getChildAt(0)).getChildCount());
    }
}
