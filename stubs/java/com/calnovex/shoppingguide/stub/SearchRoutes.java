// A small stand-in for the app's backend, which can't be had: the search page's related words
// and search categories.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SearchRoutes {

    static final int MAX_WORDS = 10;

    private SearchRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "search/words" (param "keyword"): the words of the goods' titles that contain the
        // keyword, each once, at most 10; none for an empty keyword.
        routes.put("search/words", (q, state) -> {
            String keyword = q.get("keyword") == null ? "" : q.get("keyword").trim();
            Set<String> words = new LinkedHashSet<>();
            for (JsonObject goods : state.goods()) {
                for (String word : goods.get("title").getAsString().split(" ")) {
                    if (!keyword.isEmpty() && word.contains(keyword) && words.size() < MAX_WORDS) {
                        words.add(word);
                    }
                }
            }
            return new ArrayList<>(words);
        });
        // "search/cates": the level-2 category names of all categories, each once.
        routes.put("search/cates", (q, state) -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement category : state.array("categories")) {
                for (JsonElement child : category.getAsJsonObject().getAsJsonArray("children")) {
                    names.add(child.getAsString());
                }
            }
            return new ArrayList<>(names);
        });
    }
}
