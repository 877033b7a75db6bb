package com.calnovex.shoppingguide.network;

import android.content.Context;
import android.util.Base64;

import com.calnovex.shoppingguide.util.common.LoginUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query params of a backend call: the route in "r" plus the common params.
 */
public class NetworkParams {

    public static final String APP_VERSION = "1.0";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private NetworkParams() {
    }

    /** URL-safe Base64 of the UTF-8 route, without padding; the server decodes it. */
    public static String encodeRoute(String route) {
        return Base64.encodeToString(route.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Copies the params as strings (null values are left out) and adds the common params:
     * "v" (app version), "platform", "ts" and, when logged in, "token".
     */
    public static Map<String, String> buildParams(Map<String, Object> params, Context context) {
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        result.put("v", APP_VERSION);
        result.put("platform", "android");
        result.put("ts", String.valueOf(System.currentTimeMillis()));
        if (context != null && LoginUtil.isLogin(context)) {
            result.put("token", LoginUtil.getToken(context));
        }
        return result;
    }
}
