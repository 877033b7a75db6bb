// A small stand-in for the app's backend, which can't be had: the 今日 tab's classifies, search
// keyword and float ad, from the data file.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

public class TodayRoutes {

    private TodayRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "today/home": {classify: the "today_classify" array, keyword: the hot keyword with
        // assign == 1 (or null), ad: the first of "today_ads" (or null)}.
        routes.put("today/home", (q, state) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("classify", state.array("today_classify"));
            data.put("keyword", null);
            for (JsonElement hot : state.array("hot_search")) {
                if (hot.getAsJsonObject().get("assign").getAsInt() == 1) {
                    data.put("keyword", hot);
                }
            }
            JsonArray ads = state.array("today_ads");
            data.put("ad", ads.size() > 0 ? ads.get(0) : null);
            return data;
        });
    }
}
