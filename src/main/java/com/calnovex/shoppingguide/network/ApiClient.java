/*
 * Hands out one ApiService per base url, and all of them share a single lazily built OkHttpClient
 * with a 10-second connect timeout and 15-second read and write timeouts. getService first lets
 * the guide.api.base system property replace the given url, then ends the url with a slash. The
 * property therefore wins for every caller.
 */
package com.calnovex.shoppingguide.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of the app's backend. One Retrofit is kept per base url.
 */
public class ApiClient {

    public static final String BASE_URL = "http://api.guide.example/";

    /** Set this system property to point the app at the stub server (tests and manual tries). */
    public static final String BASE_PROPERTY = "guide.api.base";

    /**
     * A ConcurrentHashMap, so concurrent getService calls can read and insert without holding a
     * lock.
     */
    private static final Map<String, ApiService> SERVICES = new ConcurrentHashMap<>();

    /**
     * Marked volatile so that, under the double-checked locking in getClient, a thread that sees a
     * non-null client also sees it fully built.
     */
    private static volatile OkHttpClient client;

    private ApiClient() {
    }

    public static ApiService getService(String baseUrl) {
        String override = System.getProperty(BASE_PROPERTY);
        if (override != null && !override.isEmpty()) {
            baseUrl = override;
        }
        // Retrofit rejects a base url whose path lacks a trailing slash. The added slash also
        // makes "x" and "x/" share one cache entry.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        ApiService service = SERVICES.get(baseUrl);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            // Two threads may build services for the same url at once. putIfAbsent keeps the first
            // stored service, and every caller returns that one.
            ApiService old = SERVICES.putIfAbsent(baseUrl, service);
            if (old != null) {
                service = old;
            }
        }
        return service;
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ApiClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
