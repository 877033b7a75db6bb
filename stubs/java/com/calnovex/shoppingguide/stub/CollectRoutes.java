// A small stand-in for the app's backend, which can't be had: the user's favourites, seeded from
// the data file's "favorites" (goods ids, some expired) and kept per user.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CollectRoutes {

    private CollectRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "collect/list": the user's favourite goods, each with "expired".
        routes.put("collect/list", (q, state) -> answer(favorites(q, state), state));
        // "collect/delete" (param "ids", comma separated): removes them; answers the rest.
        routes.put("collect/delete", (q, state) -> {
            List<JsonObject> favorites = favorites(q, state);
            List<String> ids = Arrays.asList(q.getOrDefault("ids", "").split(","));
            synchronized (favorites) {
                favorites.removeIf(f -> ids.contains(f.get("id").getAsString()));
            }
            return answer(favorites, state);
        });
    }

    private static List<JsonObject> favorites(Map<String, String> q, StubState state) throws StubServer.Fail {
        String user = state.userOf(q);
        if (user == null) {
            throw new StubServer.Fail("请先登录");
        }
        return state.perUser(user, "favorites", () -> {
            List<JsonObject> seed = new ArrayList<>();
            for (JsonElement element : state.array("favorites")) {
                seed.add(element.getAsJsonObject());
            }
            return seed;
        });
    }

    private static List<JsonObject> answer(List<JsonObject> favorites, StubState state) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (favorites) {
            for (JsonObject favorite : favorites) {
                for (JsonObject goods : state.goods()) {
                    if (goods.get("id").equals(favorite.get("id"))) {
                        JsonObject item = goods.deepCopy();
                        item.add("expired", favorite.get("expired"));
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }
}
