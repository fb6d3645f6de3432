/*
 * Sends form-encoded POST requests through one shared OkHttp client with 25-second connect, read
 * and write timeouts, and delivers each outcome on the main thread through a ResultCallback. Each
 * request carries the stored session cookie when one exists. Each successful response that sets a
 * JSESSIONID cookie replaces the stored one, so login state flows from a response into later
 * requests. Network errors and non-2xx codes both reach onError; only a 2xx body reaches
 * onResponse.
 */
package com.ixtavel.eduol.util.http;

import android.os.Handler;
import android.os.Looper;

import com.ixtavel.eduol.util.LocalityDataUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求：表单POST，回调在主线程
 */
public class OkHttpClientManager {

    /**
     * Prefix matched against each Set-Cookie header to pick out the session cookie.
     */
    private static final String SESSION_COOKIE_NAME = "JSESSIONID";

    /**
     * Created lazily in getInstance and then holds the one client used by all calls.
     */
    private static OkHttpClientManager mInstance;

    private OkHttpClient mOkHttpClient;

    private Handler mDelivery;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(25, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(25, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(25, TimeUnit.SECONDS);
        // Bound to the main looper, so callbacks run on the UI thread whatever thread OkHttp
        // finishes on.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpClientManager getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads from
        // each making an instance.
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步表单POST
     */
    public static void postAsyn(String url, ResultCallback<String> callback, Map<String, String> params) {
        getInstance()._postAsyn(url, callback, params);
    }

    private void _postAsyn(String url, final ResultCallback<String> callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // A null params map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // a null value is sent empty
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(url).post(builder.build());
        // 携带登录session
        String session = LocalityDataUtil.getInstance().getsession();
        // Until a session has been saved, requests go without a Cookie header.
        if (session != null) {
            requestBuilder.addHeader("Cookie", session);
        }
        final Request request = requestBuilder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendFailedCallback(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx response is closed and turned into an IOException so it takes the
                    // same path as a network failure; a 500, for example, reaches onError with
                    // "Unexpected code 500".
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // The session is saved before the body is read and the callback posted, so a
                    // request sent from onResponse already carries the new cookie.
                    saveSession(response);
                    // string() reads the whole body on the OkHttp thread; an IOException while
                    // reading goes to onError instead.
                    sendSuccessCallback(response.body().string(), callback);
                } catch (IOException e) {
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    // 保存服务端返回的会话Cookie，如 "JSESSIONID=abc; Path=/" 存 "JSESSIONID=abc"
    private void saveSession(Response response) {
        List<String> cookies = response.headers("Set-Cookie");
        for (String header : cookies) {
            if (header.startsWith(SESSION_COOKIE_NAME)) {
                // Keeps only the part before the first semicolon; a later matching header
                // overwrites an earlier one.
                LocalityDataUtil.getInstance().setsession(header.split(";")[0]);
            }
        }
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendSuccessCallback(final String body, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(body);
            }
        });
    }

    /**
     * Callers subclass this; both methods are called on the main thread through mDelivery.
     */
    public static abstract class ResultCallback<T> {

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
