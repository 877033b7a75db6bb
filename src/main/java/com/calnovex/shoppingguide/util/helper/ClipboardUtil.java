package com.calnovex.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtil {

    private static Context context;

    private ClipboardUtil() {
    }

    /** SearchActivity sets the application context that getClipboardText reads with. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** The text of the clipboard, or null. */
    public static String getClipboardText() {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }
}
