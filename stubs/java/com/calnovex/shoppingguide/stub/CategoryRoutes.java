// A small stand-in for the app's backend, which can't be had: the categories of the 分类 tab.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "list/cates" (param "cid" optional): the level-1 categories (or the one of cid) with
        // their image and level-2 children.
        routes.put("list/cates", (q, state) -> {
            String cid = q.get("cid");
            List<JsonObject> result = new ArrayList<>();
            for (JsonElement e : state.array("categories")) {
                JsonObject category = e.getAsJsonObject();
                if (cid == null || cid.isEmpty() || cid.equals(category.get("cid").getAsString())) {
                    result.add(category);
                }
            }
            return result;
        });
    }
}
