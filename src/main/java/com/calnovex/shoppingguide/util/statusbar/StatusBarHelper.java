package com.calnovex.shoppingguide.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calnovex.shoppingguide.util.common.DisplayUtil;

public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Makes the status bar translucent and, when padTitleBar is set, pads the title bar by the
     * status bar's height so its content starts below it.
     */
    public static void setupStatusBar(Activity activity, LinearLayout titleBar, boolean padTitleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (padTitleBar && titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), DisplayUtil.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
