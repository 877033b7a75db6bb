// A small stand-in for the app's backend, which can't be had: the goods' page address and the
// hot search keywords.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonObject;

import java.util.Map;

public class GoodsRoutes {

    private GoodsRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "goods/detail" (param "id"): the goods, with the address of its page.
        routes.put("goods/detail", (q, state) -> {
            for (JsonObject goods : state.goods()) {
                if (goods.get("id").getAsString().equals(q.get("id"))) {
                    return goods;
                }
            }
            throw new StubServer.Fail("商品不存在");
        });
        // "search/hot": the hot keywords; assign == 1 marks the one the search boxes show.
        routes.put("search/hot", (q, state) -> state.array("hot_search"));
    }
}
