/*
 * Checks the login screen: a non-empty user name logs in through the stub server and closes the
 * screen, while an empty name shows a toast and leaves LoginUtil reporting logged out.
 */
package com.calnovex.shoppingguide.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calnovex.shoppingguide.StubServerTestBase;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StubServerTestBase {

    @Test
    public void aUserNameLogsInAndCloses() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_user_login_name)).setText("小明");
        activity.findViewById(R.id.btn_user_login).performClick();
        // Finishing is the sign that the asynchronous login has completed, and only then is the
        // saved login checked.
        waitFor(activity::isFinishing);
        assertTrue(LoginUtil.isLogin(activity));
    }

    @Test
    public void anEmptyNameIsRefusedWithAMessage() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // No name is typed, so the field stays empty.
        activity.findViewById(R.id.btn_user_login).performClick();
        // The toast can come from a posted task, so the test polls for it instead of asserting at
        // once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtil.isLogin(activity));
    }
}
