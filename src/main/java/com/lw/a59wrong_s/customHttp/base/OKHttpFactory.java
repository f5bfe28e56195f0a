package com.lw.a59wrong_s.customHttp.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClients of the app. One default client is shared (BaseHttp, Glide); clients
 * with other timeouts are derived from it, so they share its connection pool and threads.
 * Timeouts are in seconds.
 */
public class OKHttpFactory {

    public static int defaultReadTime = 30;
    public static int defaultConnectTime = 15;
    public static int defaultWriteTime = 30;

    private static OkHttpClient defaultHttpClient;

    public static synchronized OkHttpClient getDefaultHttpClicent() {
        if (defaultHttpClient == null) {
            defaultHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(defaultConnectTime, TimeUnit.SECONDS)
                    .readTimeout(defaultReadTime, TimeUnit.SECONDS)
                    .writeTimeout(defaultWriteTime, TimeUnit.SECONDS)
                    .build();
        }
        return defaultHttpClient;
    }

    /**
     * Argument order is connect, write, read, all in seconds.
     */
    public static OkHttpClient getHttpClicent(int connectTime, int writeTime, int readTime) {
        if (connectTime == defaultConnectTime && writeTime == defaultWriteTime && readTime == defaultReadTime) {
            return getDefaultHttpClicent();
        }
        return getDefaultHttpClicent().newBuilder()
                .connectTimeout(connectTime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .writeTimeout(writeTime, TimeUnit.SECONDS)
                .build();
    }
}
