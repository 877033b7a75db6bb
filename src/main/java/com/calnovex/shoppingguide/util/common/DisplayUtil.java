/*
 * Static helpers that read the system-wide display metrics, so they need no Context.
 */
package com.calnovex.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Screen size helpers, read from the system resources.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(24.0);
    }
}
