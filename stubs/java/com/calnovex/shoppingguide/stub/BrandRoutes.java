// A small stand-in for the app's backend, which can't be had: the brand categories and the
// brands of a category with their goods.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class BrandRoutes {

    private BrandRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes, StubServer server) {
        // "brand/categories": the categories; "pic" becomes an address on this server.
        routes.put("brand/categories", (q, state) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : state.array("brand_categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.addProperty("pic", server.getBaseUrl() + category.get("pic").getAsString());
                list.add(category);
            }
            return list;
        });
        // "brand/list" (param "cid"): the brands of the category, each with the goods of its brand_id.
        routes.put("brand/list", (q, state) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : state.array("brands")) {
                JsonObject brand = element.getAsJsonObject().deepCopy();
                if (!brand.get("cid").getAsString().equals(q.get("cid"))) {
                    continue;
                }
                JsonArray goods = new JsonArray();
                for (JsonObject one : state.goods()) {
                    if (one.get("brand_id").getAsString().equals(brand.get("id").getAsString())) {
                        goods.add(one);
                    }
                }
                brand.add("goods", goods);
                list.add(brand);
            }
            return list;
        });
    }
}
