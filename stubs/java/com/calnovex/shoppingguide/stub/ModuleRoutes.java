// A small stand-in for the app's backend, which can't be had: the modules of the shared
// goods-list page (home / today / 9.9 tabs and search results), computed from the "goods" array.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModuleRoutes {

    static final int TYPE_TITLE = 1;
    static final int TYPE_HOT = 2;
    static final int TYPE_EMPTY = 3;
    static final int TYPE_GOODS = 4;

    static final int HOT_COUNT = 6;

    private ModuleRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "goods/modules" (params source = home|today|nine|search, id, title?, page?, size?):
        // a list of {type, title, list}. Page 1: a title module (param title, else "热门推荐"),
        // a hot module (top 6 by sales), then one type-4 module per goods of the page; later
        // pages: only the goods modules. No goods at all: one empty module (type 3).
        routes.put("goods/modules", (q, state) -> {
            List<JsonObject> goods = select(state.goods(), q.get("source"), q.get("id"));
            int page = StubState.intParam(q, "page", 1);
            List<Map<String, Object>> modules = new ArrayList<>();
            if (page == 1) {
                if (goods.isEmpty()) {
                    modules.add(module(TYPE_EMPTY, null, new ArrayList<>()));
                    return modules;
                }
                String title = q.get("title");
                modules.add(module(TYPE_TITLE, title == null || title.trim().isEmpty() ? "热门推荐" : title.trim(),
                        new ArrayList<>()));
                List<JsonObject> hot = new ArrayList<>(goods);
                hot.sort((a, b) -> Integer.compare(sales(b), sales(a)));
                modules.add(module(TYPE_HOT, "热销榜", hot.subList(0, Math.min(HOT_COUNT, hot.size()))));
            }
            for (JsonObject g : StubState.page(goods, q)) {
                modules.add(module(TYPE_GOODS, null, Collections.singletonList(g)));
            }
            return modules;
        });
    }

    /** The goods of a page: see the route's comment for each source. */
    static List<JsonObject> select(List<JsonObject> all, String source, String id) throws StubServer.Fail {
        String key = id == null ? "" : id.trim();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject g : all) {
            boolean match;
            if ("home".equals(source)) {
                match = key.isEmpty() || "0".equals(key) || key.equals(str(g, "cid"));
            } else if ("today".equals(source)) {
                match = key.equals(str(g, "cid"));
            } else if ("nine".equals(source)) {
                match = hasTag(g, "nine") && (key.isEmpty() || "0".equals(key) || key.equals(str(g, "cid")));
            } else if ("search".equals(source)) {
                match = !key.isEmpty() && str(g, "title").contains(key);
            } else {
                throw new StubServer.Fail("unknown source: " + source);
            }
            if (match) {
                result.add(g);
            }
        }
        return result;
    }

    private static Map<String, Object> module(int type, String title, List<JsonObject> list) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("type", type);
        module.put("title", title);
        module.put("list", new ArrayList<>(list));
        return module;
    }

    static boolean hasTag(JsonObject g, String tag) {
        if (tag.equals(str(g, "tag"))) {
            return true;
        }
        JsonElement tags = g.get("tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                if (t.isJsonPrimitive() && tag.equals(t.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String str(JsonObject g, String key) {
        JsonElement e = g.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int sales(JsonObject g) {
        JsonElement e = g.get("sales");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
