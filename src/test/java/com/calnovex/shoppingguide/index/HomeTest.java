/*
 * Tests the 首页 tab of IndexActivity. It covers the seven-page home pager and how the pick label
 * and its backgrounds change per page, every way to close the category popup, the search bar
 * keyword, sign-in and messages that need a login first, the float ad, push intents, reselecting
 * the tab to refresh, error and reload, and release of the tabs' static fields on destroy. Much
 * state is read through static members of IndexHomeNewFragment such as viewPager and
 * isCategoryOpen. logIn runs UserLoginActivity on its own, then pauses and resumes the launcher so
 * home reads the new login state.
 */
package com.calnovex.shoppingguide.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calnovex.shoppingguide.page.index.home.IndexHomeFragment;
import com.calnovex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.calnovex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.personal.msg.MessageActivity;
import com.calnovex.shoppingguide.page.point.SignInActivity;
import com.calnovex.shoppingguide.page.search.SearchActivity;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends StubServerTestBase {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    private IndexActivity open() {
        // The controller is kept so tests can pause and resume, deliver new intents and destroy.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** The 首页 reload layout (the goods-list pages have their own). */
    private View homeError() {
        // Searches the static pager's parent for the first child with the reload id. It returns
        // null if none matches, and callers would then throw.
        ViewGroup content = (ViewGroup) IndexHomeNewFragment.viewPager.getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.linear_net_error_reload) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    private void waitForTabs() {
        waitFor(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
    }

    /** Lets the popup's closing animation end. */
    private void runAnimations() {
        // Advances the looper clock by one second, running the animation's due tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next(Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the next started intent and fails unless it targets the given activity class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void logIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_login_name)).setText("小红");
        login.findViewById(R.id.btn_user_login).performClick();
        // Login finishes on its own once the stub accepts the name "小红".
        waitFor(login::isFinishing);
        // The pause and resume make home read the login state, which the sign and message tests
        // rely on.
        controller.pause().resume();
    }

    @Test
    public void opensOnHomeWithTheTabsAndColoursThePickLabelPerPage() {
        open();
        assertEquals(IndexActivity.TAB_HOME, activity.getCurrentTab());
        waitForTabs();
        assertEquals(7, IndexHomeNewFragment.viewPager.getAdapter().getCount());
        assertEquals("精选", IndexHomeNewFragment.viewPager.getAdapter().getPageTitle(0));
        assertEquals("女装", IndexHomeNewFragment.viewPager.getAdapter().getPageTitle(1));
        TextView pick = (TextView) view(R.id.tv_index_home_pick_fixation);
        // Page 0 shows the label in opaque white. The next assertion expects 0xB3FFFFFF, the same
        // white with alpha 0xB3, once another page is shown.
        assertEquals(0xFFFFFFFF, pick.getCurrentTextColor());
        assertFalse(shown(R.id.v_home_all_bac_nor1) || shown(R.id.linear_index_home_pick_fixation_base3));

        IndexHomeNewFragment.viewPager.setCurrentItem(2);
        assertEquals(0xB3FFFFFF, pick.getCurrentTextColor());
        assertTrue(shown(R.id.v_home_all_bac_nor1) && shown(R.id.linear_index_home_pick_fixation_base3));

        // Clicking the pick label returns the pager to page 0 and restores the page-0 look.
        view(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(0xFFFFFFFF, pick.getCurrentTextColor());
        assertFalse(shown(R.id.v_home_all_bac_nor1));
    }

    @Test
    public void theCategoryPopupShowsTheTabsAndClosesByItemCloseViewOutsideAndBackKey() {
        open();
        waitForTabs();
        // Waits for the float ad first, so the test can check that opening the popup hides it and
        // closing it shows it again.
        waitFor(() -> shown(R.id.drag_float_view_index_ad));
        View openBtn = view(R.id.linear_index_home_category_pick_open);
        MyGridView grid = (MyGridView) view(R.id.index_home_grid_pop_category);

        openBtn.performClick();
        assertTrue(IndexHomeNewFragment.isCategoryOpen && shown(R.id.index_home_category_pop_base));
        assertFalse(shown(R.id.drag_float_view_index_ad));
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("零食", grid.getAdapter().getItem(2));
        // Arguments are view null, position 3 and id 3. After the close animation, the pager must
        // be on page 3.
        grid.performItemClick(null, 3, 3);
        runAnimations();
        assertEquals(3, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertFalse(IndexHomeNewFragment.isCategoryOpen || shown(R.id.index_home_category_pop_base));
        assertTrue(shown(R.id.drag_float_view_index_ad));

        // The popup must also close by its close view and by its base, the area around the grid.
        for (int closer : new int[]{R.id.index_home_v_pop_close, R.id.index_home_category_pop_base}) {
            openBtn.performClick();
            view(closer).performClick();
            runAnimations();
            assertFalse(shown(R.id.index_home_category_pop_base));
        }

        openBtn.performClick();
        // onKeyDown must consume back while the popup is open. Once closed, handleBackKey returns
        // false, even with a null event.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        runAnimations();
        assertFalse(IndexHomeNewFragment.isCategoryOpen || shown(R.id.index_home_category_pop_base));
        assertFalse(IndexHomeNewFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void theSearchBarShowsTheRecommendedKeywordAndOpensSearch() {
        open();
        TextView recommend = (TextView) view(R.id.tv_index_home_search_recommend);
        waitFor(() -> "零食".equals(recommend.getText().toString()));
        view(R.id.linear_index_home_search_base).performClick();
        Intent search = next(SearchActivity.class);
        assertNotNull(search.getSerializableExtra(IntentNavigator.EXTRA_KEYWORD));
    }

    @Test
    public void signInNeedsLoginSignsOncePerDayAndTheEntryShowsIt() {
        open();
        assertTrue(shown(R.id.linear_index_home_not_sign_base));
        assertFalse(shown(R.id.linear_index_home_sign_base));
        // Before login, tapping the sign entry opens login instead.
        view(R.id.relative_index_home_sign_base).performClick();
        next(UserLoginActivity.class);

        logIn();
        view(R.id.relative_index_home_sign_base).performClick();
        // Built from the intent home started, so its extras reach SignInActivity.
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, next(SignInActivity.class)).setup().get();
        TextView points = sign.findViewById(R.id.tv_sign_in_points);
        // Points start at 0 and one sign-in adds 10. A second sign-in the same day only shows a
        // toast and keeps 10.
        waitFor(() -> "我的积分：0".equals(points.getText().toString()));
        sign.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> "我的积分：10".equals(points.getText().toString()));
        sign.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("我的积分：10", points.getText().toString());

        // On resume, home must switch its entry to the signed state.
        controller.pause().resume();
        waitFor(() -> shown(R.id.linear_index_home_sign_base));
        assertFalse(shown(R.id.linear_index_home_not_sign_base));
    }

    @Test
    public void messagesNeedLoginShowTheDotAndAreMarkedRead() {
        open();
        view(R.id.linear_index_home_msg_base).performClick();
        next(UserLoginActivity.class);
        // Without login, no unread dot is shown.
        assertFalse(shown(R.id.v_index_home_msg_point));

        logIn();
        waitFor(() -> shown(R.id.v_index_home_msg_point));
        view(R.id.linear_index_home_msg_base).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next(MessageActivity.class)).setup().get();
        ListView list = messages.findViewById(R.id.lv_message);
        waitFor(() -> list.getAdapter() != null);
        // The stub is expected to return two messages, the first starting with "欢迎加入".
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("欢迎加入"));

        // Opening the messages marks them read, so home's dot hides after resume.
        controller.pause().resume();
        waitFor(() -> !shown(R.id.v_index_home_msg_point));
    }

    @Test
    public void theFloatAdShowsItsImageAndItsCloseViewHidesIt() {
        open();
        waitFor(() -> shown(R.id.drag_float_view_index_ad));
        assertNotNull(((ImageView) view(R.id.image_float_index_ad)).getDrawable());
        view(R.id.linear_float_close).performClick();
        assertFalse(shown(R.id.drag_float_view_index_ad));
    }

    @Test
    public void pushesOpenTheLinkOrPageZeroAndReselectRefreshes() {
        open();
        waitForTabs();
        IntentDataBean link = new IntentDataBean();
        // A push bean with type 6 and a URL is expected to start an ACTION_VIEW intent for that
        // URL.
        link.setType(6);
        link.setUrl("http://127.0.0.1/push/page");
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", link));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/push/page", opened.getDataString());

        IndexHomeNewFragment.viewPager.setCurrentItem(2);
        IntentDataBean page = new IntentDataBean();
        page.setType(13);
        // A type 13 bean with no URL is expected to move the home pager from 2 back to 0.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", page));
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());

        // Reselecting the tab already shown must reload it, which shows up as a new pager adapter.
        Object adapter = IndexHomeNewFragment.viewPager.getAdapter();
        activity.selectTab(IndexActivity.TAB_HOME);
        waitFor(() -> IndexHomeNewFragment.viewPager.getAdapter() != adapter);
        assertNotSame(adapter, IndexHomeNewFragment.viewPager.getAdapter());
    }

    @Test
    public void aServerErrorShowsTheReloadLayoutWhichLoadsAgain() {
        // Set before opening, so the first home load fails.
        server.setFailing(true);
        open();
        waitFor(() -> homeError().getVisibility() == View.VISIBLE);
        homeError().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.setFailing(false);
        homeError().findViewById(R.id.btn_net_error_reload).performClick();
        waitForTabs();
        assertEquals(View.GONE, homeError().getVisibility());
    }

    @Test
    public void closingTheLauncherReleasesWhatItsTabsKeepInStaticFields() throws IllegalAccessException {
        // With the server failing, each tab shows its error layout once selected, so every tab
        // fragment has run its load before destroy.
        server.setFailing(true);
        open();
        waitFor(() -> homeError().getVisibility() == View.VISIBLE);
        for (int tab = IndexActivity.TAB_TODAY; tab <= IndexActivity.TAB_CATEGORY; tab++) {
            activity.selectTab(tab);
            View page = activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + tab).getView();
            // The today tab uses a different reload layout id from the other tabs.
            View error = page.findViewById(tab == IndexActivity.TAB_TODAY ? R.id.linear_error_reload : R.id.linear_net_error_reload);
            // isShown also requires every ancestor to be visible, so the layout must really be on
            // screen.
            waitFor(error::isShown);
        }
        // After destroy, the static fields of each tab class, and of BaseChildFragment, must hold
        // no view, context or app object.
        controller.destroy();
        for (Class<?> tab : new Class<?>[]{IndexHomeNewFragment.class, IndexHomeFragment.class, IndexNineNewFragment.class,
                IndexDdqNewFragment.class, IndexCategoryPro2Fg.class, BaseChildFragment.class}) {
            assertReleased(tab);
        }
    }
}
