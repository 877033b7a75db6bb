// A small stand-in for the app's backend, which can't be had: the 首页 tab's routes (tabs, float
// ad), the daily sign-in and the user's messages.
package com.calnovex.shoppingguide.stub;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeRoutes {

    static final int SIGN_POINTS = 10;

    private HomeRoutes() {
    }

    /** A user's sign-in days and points. */
    static class SignState {
        final Set<String> days = new HashSet<>();
        int points;
    }

    static void register(Map<String, StubServer.Route> routes) {
        // "home/tabs": the categories of 首页's tabs (the app puts 精选, id "0", before them).
        routes.put("home/tabs", (q, state) -> state.array("home_tabs"));
        // "home/ads": the float ads.
        routes.put("home/ads", (q, state) -> state.array("ads"));
        // "sign/state" (token): {signed: signed in today, points}.
        routes.put("sign/state", (q, state) -> signAnswer(sign(q, state)));
        // "sign/in" (token): signs the user in for today (+10 points); refused if already signed.
        routes.put("sign/in", (q, state) -> {
            SignState sign = sign(q, state);
            synchronized (sign) {
                if (!sign.days.add(LocalDate.now().toString())) {
                    throw new StubServer.Fail("今天已经签到过了");
                }
                sign.points += SIGN_POINTS;
            }
            return signAnswer(sign);
        });
        // "msg/list" (token): the user's messages (every user gets those of the data file); marks them read.
        routes.put("msg/list", (q, state) -> {
            Set<String> read = readIds(q, state);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement message : state.array("messages")) {
                list.add(message);
                read.add(message.getAsJsonObject().get("id").getAsString());
            }
            return list;
        });
        // "msg/unread" (token): how many of the user's messages are unread.
        routes.put("msg/unread", (q, state) -> {
            Set<String> read = readIds(q, state);
            int unread = 0;
            for (JsonElement message : state.array("messages")) {
                if (!read.contains(message.getAsJsonObject().get("id").getAsString())) {
                    unread++;
                }
            }
            return unread;
        });
    }

    private static String user(Map<String, String> q, StubState state) throws StubServer.Fail {
        String user = state.userOf(q);
        if (user == null) {
            throw new StubServer.Fail("请先登录");
        }
        return user;
    }

    private static SignState sign(Map<String, String> q, StubState state) throws StubServer.Fail {
        return state.perUser(user(q, state), "sign", SignState::new);
    }

    private static Set<String> readIds(Map<String, String> q, StubState state) throws StubServer.Fail {
        return state.perUser(user(q, state), "messages_read", () -> Collections.synchronizedSet(new HashSet<>()));
    }

    private static Map<String, Object> signAnswer(SignState sign) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("signed", sign.days.contains(LocalDate.now().toString()));
        answer.put("points", sign.points);
        return answer;
    }
}
