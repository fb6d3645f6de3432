/*
 * Builds one shared Retrofit instance on first use and returns the same instance afterwards. Each
 * request goes through an OkHttp client with a disk cache and a session interceptor that saves the
 * JSESSIONID cookie from successful responses. The client also has a body logger and an
 * interceptor that adds Accept headers and sends the saved session back as a Cookie. The session
 * is read at send time, so a cookie saved by one response is carried by the next request.
 */
package com.ixtavel.eduol.api.http;

import app.net.HostResolver;
import app.net.StringConverterFactory;

import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ncca.common.ApiConstants;
import com.ncca.common.BaseApplication;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 基类api
 */
public class RetrofitClient {

    private static volatile Retrofit retrofit;

    private static OkHttpClient.Builder okHttpBuilder;

    private static Cache httpCache;

    private static final String SESSION_COOKIE_NAME = "JSESSIONID";

    private static final String SET_COOKIE_HEADER = "Set-Cookie";

    private static final Object LOCK = new Object();

    // 保存服务端返回的会话Cookie
    private static final Interceptor SESSION_INTERCEPTOR = chain -> {
        // Interceptors run in the order added, so this one is outermost: it sees the final
        // response after logging and the header interceptor, and the request it passes on lacks
        // the added headers.
        Response originalResponse = chain.proceed(chain.request());
        if (originalResponse.isSuccessful()) {
            List<String> cookies =
                    originalResponse.headers().values(SET_COOKIE_HEADER);
            for (String header : cookies) {
                if (header.startsWith(SESSION_COOKIE_NAME)) {
                    // Only the name=value part before the first ';' is kept: "JSESSIONID=abc;
                    // Path=/" stores "JSESSIONID=abc", which the header interceptor later sends
                    // verbatim as the Cookie header.
                    String[] split = header.split(";");
                    if (split[0] != null) {
                        LocalityDataUtil.getInstance().setsession(split[0].toString());
                    }
                }
            }
        }
        return originalResponse;
    };

    public static Retrofit getRetrofit() {
        // Every call takes the lock, so the cache, the builder and the Retrofit instance are each
        // built at most once, even when first calls come in at the same time.
        synchronized (LOCK) {
            if (httpCache == null) {
                // Needs BaseApplication's context to exist at the first call; the cache holds 50 *
                // 1024 * 1024 = 52,428,800 bytes.
                File cacheDirectory = new File(BaseApplication.getContext().getCacheDir(), "HttpCache");
                long cacheSize = 50 * 1024 * 1024; // 50 MiB
                httpCache = new Cache(cacheDirectory, cacheSize);
            }
            if (okHttpBuilder == null) {
                okHttpBuilder = new OkHttpClient.Builder()
                        .cache(httpCache)
                        .addInterceptor(SESSION_INTERCEPTOR)
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                return chain.proceed(chain.request().newBuilder()
                                        .addHeader("Accept", "application/json,text/javascript,*/*;charset=UTF-8")//表示客户端能够接受的回应文档类型
                                        .addHeader("Accept-Encoding", "gzip, deflate")//客户端接受返回数据压缩格式,zip也是常见的压缩格式
                                        .addHeader("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3")//客户端的语言环境
                                        .addHeader("Cookie", "" + LocalityDataUtil.getInstance().getsession())//携带登录session
                                        .build());
                            }
                        })
                        .connectTimeout(25, TimeUnit.SECONDS)
                        .readTimeout(25, TimeUnit.SECONDS)
                        .writeTimeout(25, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .dns(new HostResolver())
                ;
            }
            // BASE_URL is read only here, on first creation; later changes to it do not reach the
            // cached instance.
            if (retrofit == null) {
                // Retrofit tries converter factories in the order added, and Gson accepts any
                // type, so the String converter must stay ahead of it.
                retrofit = new Retrofit.Builder().baseUrl(ApiConstants.BASE_URL)
                        .client(okHttpBuilder.build())// httpclient
                        .addConverterFactory(StringConverterFactory.create())// string类型
                        .addConverterFactory(GsonConverterFactory.create())  // 添加Gson解析器
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
            }
            return retrofit;
        }
    }
}
