// A small stand-in for the app's backend, which can't be had: the data of the stub server
// (stubs/resources/stub-data.json) and its per-user memory.
package com.calnovex.shoppingguide.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class StubState {

    public static final int DEFAULT_PAGE_SIZE = 20;

    private final JsonObject data;
    private final Map<String, String> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, Object> perUser = new ConcurrentHashMap<>();

    StubState() {
        try (InputStream in = StubState.class.getResourceAsStream("/stub-data.json")) {
            if (in == null) {
                throw new IllegalStateException("stub-data.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub-data.json cannot be read", e);
        }
    }

    /** The whole data file. */
    public JsonObject data() {
        return data;
    }

    /** The top-level array of the data file, or an empty array. */
    public JsonArray array(String key) {
        JsonElement element = data.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** The "goods" array as objects. */
    public List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** Remembers who a token belongs to (route "user/login"). */
    public void putToken(String token, String user) {
        usersByToken.put(token, user);
    }

    /** The user of the request's "token" param, or null. */
    public String userOf(Map<String, String> q) {
        String token = q.get("token");
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    /** A per-user value (favourites, sign-ins, ...), made by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T perUser(String user, String key, Supplier<T> init) {
        return (T) perUser.computeIfAbsent(user + "\u0000" + key, k -> init.get());
    }

    /** The page of params "page" (1-based, default 1) and "size" (default 20). */
    public static <T> List<T> page(List<T> all, Map<String, String> q) {
        int page = intParam(q, "page", 1);
        int size = intParam(q, "size", DEFAULT_PAGE_SIZE);
        if (page < 1 || size < 1) {
            return new ArrayList<>();
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        int to = (int) Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList((int) from, to));
    }

    static int intParam(Map<String, String> q, String key, int fallback) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
