// Stand-in for EasyHttp's BaseRequest: what GET and POST requests share. It resolves the URL
// against EasyHttp's base URL, adds the headers, sends the call through OkHttp off the main thread
// and delivers the outcome to the callback on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    BaseRequest(String url) {
        this.url = url;
    }

    /**
     * A null argument adds nothing.
     */
    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.putAll(params);
        return (R) this;
    }

    /**
     * Sends the request. The callback gets the body on a 2xx reply, an ApiException
     * "HTTP <code> <reason>" on any other reply, and the exception's message on an IO failure,
     * always on the main thread. Disposing the result cancels the call; no callback follows.
     */
    public Disposable execute(final SimpleCallBack<String> callBack) {
        EasyHttp easyHttp = EasyHttp.getInstance();
        HttpUrl httpUrl = HttpUrl.parse(easyHttp.getBaseUrl()).resolve(url);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        final Request request = build(builder, httpUrl);
        final boolean debug = easyHttp.isDebug();
        final String tag = easyHttp.getDebugTag();
        if (debug) {
            Log.d(tag, request.method() + " " + request.url());
        }
        final Call call = easyHttp.getOkHttpClient().newCall(request);
        final CallDisposable disposable = new CallDisposable(call);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (debug) {
                    Log.d(tag, request.url() + " failed", e);
                }
                deliverError(mainHandler, disposable, callBack, new ApiException(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    int code = response.code();
                    if (debug) {
                        Log.d(tag, request.url() + " -> " + code);
                    }
                    if (!response.isSuccessful()) {
                        deliverError(mainHandler, disposable, callBack,
                                new ApiException("HTTP " + code + " " + response.message()));
                        return;
                    }
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!disposable.isDisposed()) {
                                callBack.onSuccess(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(mainHandler, disposable, callBack, new ApiException(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return disposable;
    }

    /**
     * Completes the builder (already holding the headers) for the resolved URL.
     */
    abstract Request build(Request.Builder builder, HttpUrl url);

    private static void deliverError(Handler mainHandler, final CallDisposable disposable,
                                     final SimpleCallBack<String> callBack, final ApiException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposable.isDisposed()) {
                    callBack.onError(e);
                }
            }
        });
    }

    private static final class CallDisposable implements Disposable {
        private final Call call;
        private volatile boolean disposed;

        CallDisposable(Call call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
