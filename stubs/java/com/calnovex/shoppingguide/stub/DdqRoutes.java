// A small stand-in for the app's backend, which can't be had: the 咚咚抢 rounds and the goods of
// a round.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DdqRoutes {

    private DdqRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "ddq/rounds": the rounds of the data file, each {round, round_show, status}.
        routes.put("ddq/rounds", (q, state) -> state.array("rounds"));
        // "ddq/goods" (params round, page, size): the goods of that round, paged.
        routes.put("ddq/goods", (q, state) -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject one : state.goods()) {
                if (one.get("round").getAsString().equals(q.get("round"))) {
                    goods.add(one);
                }
            }
            return new ArrayList<>(StubState.page(goods, q));
        });
    }
}
