// Stand-in for the live SDK's Retrofit factory (com.zalrerex.media.player.net.RetrofitManager), which the tree
// lacks: a plain Retrofit for the given host (through the given proxy, if any); API events are only logged.
package com.zalrerex.media.player.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static Retrofit getOkHttp(Context context, String host, String proxyHost, int proxyPort) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
        }
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void reportApiEvent(List<List<String>> data) {
        Log.d("RetrofitManager", "api events not sent: " + data.size());
    }
}
