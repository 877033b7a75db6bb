// A small stand-in for the app's backend, which can't be had: the order routes.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "order/search" (param "order_no"): the order of that number.
        routes.put("order/search", (q, state) -> {
            for (JsonElement element : state.array("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("orderNo").getAsString().equals(q.get("order_no"))) {
                    return order;
                }
            }
            throw new StubServer.Fail("未查到该订单");
        });
        // "order/list" (params "status", 0 = all, and "page"): the token's user's orders.
        routes.put("order/list", (q, state) -> {
            String user = state.userOf(q);
            if (user == null) {
                throw new StubServer.Fail("请先登录");
            }
            int status = StubState.intParam(q, "status", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : state.array("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("user").getAsString().equals(user)
                        && (status == 0 || order.get("status").getAsInt() == status)) {
                    list.add(order);
                }
            }
            return StubState.page(list, q);
        });
    }
}
