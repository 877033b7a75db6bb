// A small stand-in for the app's backend, which can't be had: a JDK HttpServer on localhost
// that answers the app's routes from stubs/resources/stub-data.json and per-user memory (StubState).
package com.calnovex.shoppingguide.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers GET /api?r=&lt;URL-safe Base64 route&gt;&amp;... with {"status":0,"msg":"ok","data":...}.
 */
public class StubServer {

    /** A route handler: computes the answer's data from the request and the state. */
    public interface Route {
        Object answer(Map<String, String> q, StubState state) throws Fail;
    }

    /** Thrown by a route: the answer becomes {"status":1,"msg":msg,"data":null}. */
    public static class Fail extends Exception {
        public Fail(String msg) {
            super(msg);
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final StubState state = new StubState();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private volatile boolean failing;
    private HttpServer server;
    private ExecutorService executor;

    private StubServer() {
        registerRoutes();
    }

    private void registerRoutes() {
        GoodsRoutes.register(routes);
        DdqRoutes.register(routes);

        CategoryRoutes.register(routes);
        SearchRoutes.register(routes);

        UserRoutes.register(routes);
        HomeRoutes.register(routes);

        TodayRoutes.register(routes);

        ModuleRoutes.register(routes);
        NineRoutes.register(routes);

        CollectRoutes.register(routes);

        BrandRoutes.register(routes, this);

        OrderRoutes.register(routes);
    }

    public static StubServer start() {
        StubServer stub = new StubServer();
        try {
            stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start", e);
        }
        stub.server.createContext("/api", stub::handle);
        stub.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** true: every request answers HTTP 500 (for the error paths). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public StubState getState() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (failing) {
                send(exchange, 500, "{\"status\":1,\"msg\":\"server error\",\"data\":null}");
                return;
            }
            Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
            String route = decodeRoute(q.get("r"));
            Route handler = route == null ? null : routes.get(route);
            Map<String, Object> body = new LinkedHashMap<>();
            if (handler == null) {
                body.put("status", 1);
                body.put("msg", "no route");
                body.put("data", null);
            } else {
                try {
                    Object data = handler.answer(q, state);
                    body.put("status", 0);
                    body.put("msg", "ok");
                    body.put("data", data);
                } catch (Fail fail) {
                    body.put("status", 1);
                    body.put("msg", fail.getMessage());
                    body.put("data", null);
                }
            }
            send(exchange, 200, gson.toJson(body));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"status\":1,\"msg\":\"" + e.getClass().getSimpleName() + "\",\"data\":null}");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return q;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }

    /** The route of param "r" (URL-safe Base64, padding optional), or null. */
    static String decodeRoute(String r) {
        if (r == null || r.isEmpty()) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(r.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** For manual tries: starts the server and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start();
        System.out.println(stub.getBaseUrl());
        System.out.println("route \"user/login\": " + stub.getBaseUrl() + "api?r="
                + Base64.getUrlEncoder().withoutPadding().encodeToString("user/login".getBytes(StandardCharsets.UTF_8))
                + "&name=test");
        Thread.currentThread().join();
    }
}
