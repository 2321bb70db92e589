// Stand-in for EasyHttp's EasyHttp: the global settings (timeouts, base URL, debug log; retry and
// cache settings are accepted but not applied: requests are sent once and nothing is cached) and
// the entry points for GET/POST requests, sent for real through OkHttp by the request classes.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

public final class EasyHttp {

    // One client shares its connection pool and dispatcher with the per-settings clients below.
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private static volatile EasyHttp sInstance;

    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;
    private String debugTag;
    private boolean debug;
    private String baseUrl;

    private EasyHttp() {
    }

    /**
     * Starts from fresh settings on every call, so a new Application (one per test) may init again.
     */
    public static void init(Application app) {
        sInstance = new EasyHttp();
    }

    public static EasyHttp getInstance() {
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        disposable.dispose();
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public EasyHttp setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        return this;
    }

    public EasyHttp setRetryDelay(long retryDelay) {
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(long retryIncreaseDelay) {
        return this;
    }

    /**
     * When on, each request and its outcome is logged under the tag.
     */
    public EasyHttp debug(String tag, boolean isPrintException) {
        this.debugTag = tag;
        this.debug = isPrintException;
        return this;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        return this;
    }

    /**
     * Relative request URLs are resolved against this URL.
     */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    // Used by the request classes.

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugTag() {
        return debugTag;
    }

    /**
     * A client with the configured timeouts (milliseconds; 0 means no timeout, as in OkHttp).
     */
    public OkHttpClient getOkHttpClient() {
        return BASE_CLIENT.newBuilder()
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
