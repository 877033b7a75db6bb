// A small stand-in for the app's backend, which can't be had: its sign-in route.
package com.calnovex.shoppingguide.stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class UserRoutes {

    private UserRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "user/login" (param "name"): data is the token; the state remembers token -> user.
        routes.put("user/login", (q, state) -> {
            String name = q.get("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StubServer.Fail("请输入用户名");
            }
            name = name.trim();
            String token = "tk-" + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(name.getBytes(StandardCharsets.UTF_8));
            state.putToken(token, name);
            return token;
        });
    }
}
