// A small stand-in for the app's backend, which can't be had: the 9.9 tab's navigation entries
// and tabs, and the goods of a navigation entry's tag.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NineRoutes {

    private NineRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "nine/index": {nav: [{title, tag}], tabs: [{title, cid}]} from "nine_nav" and "nine_tabs".
        routes.put("nine/index", (q, state) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nav", state.array("nine_nav"));
            data.put("tabs", state.array("nine_tabs"));
            return data;
        });
        // "nine/gather" (params tag, page?, size?): {total, list} of the goods carrying the tag.
        routes.put("nine/gather", (q, state) -> {
            String tag = q.get("tag");
            if (tag == null || tag.isEmpty()) {
                throw new StubServer.Fail("tag is missing");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : state.goods()) {
                if (ModuleRoutes.hasTag(g, tag)) {
                    goods.add(g);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", goods.size());
            data.put("list", StubState.page(goods, q));
            return data;
        });
    }
}
