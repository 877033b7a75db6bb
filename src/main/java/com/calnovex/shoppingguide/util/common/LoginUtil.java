/*
 * Static helpers that keep the login in one private preferences file. A stored non-empty token is
 * what counts as signed in.
 */
package com.calnovex.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the signed-in user's token and name in SharedPreferences("login").
 */
public class LoginUtil {

    private static final String PREFS = "login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "user_name";

    private LoginUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context when there is one and falls back to the given context.
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void saveLogin(Context context, String userName, String token) {
        // Both values are written in one apply() call, which saves them in the background. Saving
        // a null or empty token makes isLogin return false.
        prefs(context).edit().putString(KEY_USER_NAME, userName).putString(KEY_TOKEN, token).apply();
    }
}
