/*
 * Wraps a Retrofit client for live and playback endpoints. A private interface declares the HTTP
 * calls, and getApi lazily builds one shared implementation through RetrofitManager. Each public
 * method builds one request, subscribes the caller's Observer on the RxJava io scheduler with
 * delivery on the Android main thread, and returns the request Observable. All state is static:
 * the application context, the proxy host and port, the cached client and a lazily created
 * CompositeDisposable. initContext should run before the first request, and setProxy or clearProxy
 * rebuild the client so that later requests use the new proxy settings.
 */
package com.zalrerex.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.media.player.net.RetrofitManager;
import com.zalrerex.sdk.model.bean.FlowerBean;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.utils.TalkLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 实现一些常用接口，数据获取，发送通道信令
 * <p>
 * Fixme: 没有错误处理
 */
public final class ApiService {
    /**
     * Base URL handed to RetrofitManager; getApi writes this same value back on every rebuild, so
     * an outside assignment lasts only until the next rebuild.
     */
    public static String apiHost = "https://open.talk-fun.com";
    /**
     * Cached client; null means the next getApi call builds a new one from the current context and
     * proxy settings.
     */
    private static ZalrerexApi api;

    interface ZalrerexApi {
        @GET("/live/playback.php")
        Observable<ResponseBody> initPlayback(@Query("callback") String params, @Query("access_token") String accessToken, @Query("vodLive") int vodLive);

        @GET("/live/playback.php")
        Observable<ResponseBody> initPlayback(@Query("callback") String params, @Query("access_token") String accessToken);

        @GET("/live/questions.php")
        Observable<ResponseBody> getPlaybackQuestionList(@Query("callback") String callback, @Query("access_token") String accessToken,@Query("start_duration") int startDuration,@Query("end_duration") int endDuration);

        @GET("/live/questions.php")
        Observable<ResponseBody> getQuestionList(@Query("access_token") String accessToken);

        @GET("/apps/access.php")
        Observable<ResponseBody> getTokenWithAccessKey(@Url String accessKey);

        @FormUrlEncoded
        @POST()
        Observable<ResponseBody> postRequest(@Url String url, @FieldMap Map<String, String> map);

        @GET
        Observable<ResponseBody> getRequest(@Url String url);

        /**
         * Overload that adds each entry of headMap as a request header.
         */
        @GET
        Observable<ResponseBody> getRequest(@Url String url, @HeaderMap Map<String, String> headMap);

        @GET("/live/vote.php")
        Observable<ResponseBody> vote(@Query("vid") String vote, @Query("action") String action, @Query("option") String option, @Query("access_token") String accessToken);

        @GET("/live/interaction.php")
        Observable<ResponseBody> interaction(@Query("action") String action, @Query("content") String content, @Query("access_token") String accessToken);

        @GET("/live/network.php")
        Observable<ResponseBody> setOperator(@Query("act") String act, @Query("type") String type, @Query("sourceName") String sourceName, @Query("access_token") String accessToken);

        @GET("/live/network.php")
        Observable<NetWorkEntity> getOperators(@Query("act") String act, @Query("pullUrl") String pullUrl, @Query("version") int version, @Query("access_token") String accessToken);

        @GET("/live/flower.php")
        Observable<FlowerBean> sendFlower(@Query("act") String action, @Query("access_token") String accessToken);

        @GET("/live/init.php")
        Observable<ResponseBody> initLive(@Query("access_token") String accessToken);

        @GET("/live/liveEvent.php")
        Observable<ResponseBody> getLiveEvent(@Query("type") String type, @Query("access_token") String accessToken, @Query("st") int st);

        @GET("/live/command.php")
        Observable<ResponseBody> getCommand(@Query("access_token") String accessToken, @Query("page") int page);

        @GET("/live/sign.php")
        Observable<ResponseBody> sign(@Query("access_token") String accessToken, @Query("action") String action, @Query("signId") String signId);
    }

    private static Context appContext;
    /**
     * Created on demand by getDisposables and dropped by disposeAll.
     */
    private static CompositeDisposable disposables;

    /**
     * Read by getApi and isProxyEnabled; no proxy is shown by a null host with port 0 by default,
     * or -1 after clearProxy.
     */
    private static String proxyHost;
    private static int proxyPort;

    /**
     * Double-checked creation: the outer null test skips locking once the container exists, and
     * the inner test stops two threads that both saw null from each creating one. The lock is the
     * CompositeDisposable class object.
     */
    public static CompositeDisposable getDisposables() {
        if (disposables == null) {
            synchronized (CompositeDisposable.class) {
                if (disposables == null) {
                    disposables = new CompositeDisposable();
                }
            }
        }

        return disposables;
    }

    /**
     * Only the first call stores anything, and it keeps the application context rather than the
     * passed one, so an Activity passed here is not retained.
     */
    public static void initContext(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void setProxy(String host, int port) {
        TalkLog.log("ApiServer", "设置代理");
        proxyHost = host;
        proxyPort = port;

        // Clearing the cache is what forces getApi to build a new client with the new host and
        // port; without it the old client would keep its earlier proxy.
        api = null;
        api = getApi();
    }

    /**
     * Null input is ignored; any other list, an empty one included, goes to RetrofitManager
     * unchanged.
     */
    public static void reportEvents(List<List<String>> data) {
        if (null == data) {
            return;
        }

        RetrofitManager.reportApiEvent(data);
    }

    /**
     * True only with a non-empty host and a positive port: host "h" with port 8080 gives true,
     * while the null host and -1 port that clearProxy sets give false.
     */
    public static boolean isProxyEnabled() {
        return !TextUtils.isEmpty(proxyHost) && proxyPort > 0;
    }

    public static void clearProxy() {
        TalkLog.log("ApiServer", "取消代理");
        proxyHost = null;
        proxyPort = -1;
        api = null;

        api = getApi();
    }

    /**
     * Builds the client only when the cache is empty, passing the stored context and proxy values
     * as they are, even when they are unset. The result then serves all later calls until setProxy
     * or clearProxy empties the cache.
     */
    private static ZalrerexApi getApi() {
        if (api == null) {
            // 使用代理时同样使用https
            apiHost = "https://open.talk-fun.com";
            api = RetrofitManager.getOkHttp(appContext, apiHost, proxyHost, proxyPort)
                    .create(ZalrerexApi.class);
        }
        return api;
    }

    /**
     * 请求数据
     *
     * @param url
     * @param urlConnectionCallback
     */
    public static Observable<ResponseBody> fetchUrl(String url, final Observer<ResponseBody> urlConnectionCallback) {
        // The url goes through @Url, so a full URL replaces apiHost and a relative one resolves
        // against it.
        Observable<ResponseBody> urlConnection = getApi().getRequest(url);

        urlConnection.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(urlConnectionCallback);

        // The returned Observable is the plain request without the schedulers. The subscription
        // above has already started the request, and each further subscription to this Observable
        // issues another request on the subscriber's thread. The other methods below return their
        // request the same way.
        return urlConnection;
    }

    /**
     * 请求Token
     *
     * @param accessKey
     * @param tokenCallback
     */
    public static Observable<ResponseBody> requestAccessToken(String accessKey, final Observer<ResponseBody> tokenCallback) {
        Observable<ResponseBody> tokenRequest = getApi().getTokenWithAccessKey(accessKey);

        tokenRequest.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(tokenCallback);

        return tokenRequest;
    }


    /**
     * 请求互动问题列表
     *
     * @param accessToken
     * @param playbackEventPostCallback
     */
    public static Observable<ResponseBody> fetchQuestions(String accessToken, final Observer<ResponseBody> playbackEventPostCallback) {
        Observable<ResponseBody> call = getApi().getQuestionList(accessToken);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(playbackEventPostCallback);

        return call;
    }

    /**
     * 开始回放初始化
     *
     * @param callback              回调方法名
     * @param accessToken
     * @param playbackEventCallback
     */
    public static Observable<ResponseBody> startPlayback(String callback, String accessToken, int vodLive,
                                                         final Observer<ResponseBody> playbackEventCallback) {
        Observable<ResponseBody> call;
        // vodLive 0 selects the overload without that parameter, so the query carries only
        // callback and access_token; any other value, for example 1, is sent as vodLive=1.
        if (vodLive == 0) {
            call = getApi().initPlayback(callback, accessToken);
        } else {
            call = getApi().initPlayback(callback, accessToken, vodLive);
        }
        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(playbackEventCallback);

        return call;
    }


    /**
     * 互动聊天
     *
     * @param accessToken
     */
    public static Observable<ResponseBody> sendInteraction(String accessToken, String content, final Observer<ResponseBody> interactionCallback) {
        // The action is fixed to "question", so content goes out as a question through the
        // interaction endpoint.
        Observable<ResponseBody> call = getApi().interaction("question", content, accessToken);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(interactionCallback);

        return call;
    }

    /**
     * 互动投票
     *
     * @param voteId
     * @param optionId
     * @param accessToken
     */
    public static Observable<ResponseBody> sendVote(String voteId, String optionId, String accessToken, final Observer<ResponseBody> voteCallback) {
        // The action is fixed to "vote"; voteId is sent as vid and optionId as option.
        Observable<ResponseBody> call = getApi().vote(voteId, "vote", optionId, accessToken);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(voteCallback);

        return call;
    }

    /**
     * 点赞
     *
     * @param accessToken
     */
    public static Observable<FlowerBean> sendFlower2(String accessToken, final Observer<FlowerBean> interactionCallback) {
        // Sends act=send, and the reply arrives as a FlowerBean rather than a raw body.
        Observable<FlowerBean> call = getApi().sendFlower("send", accessToken);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(interactionCallback);

        return call;
    }

    /**
     * 直播初始化
     *
     * @param accessToken
     * @param liveCallback
     */
    public static Observable<ResponseBody> startLive(String accessToken, final Observer<ResponseBody> liveCallback) {
        Observable<ResponseBody> call = getApi().initLive(accessToken);
        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(liveCallback);

        return call;
    }

    /**
     * 获取直播事件列表
     *
     * @param accessToken
     * @param liveEventCallback
     */
    public static Observable<ResponseBody> fetchLiveEvent(String type, String accessToken, int st, final Observer<ResponseBody> liveEventCallback) {

        // type and st are passed through unchanged as query parameters.
        Observable<ResponseBody> call = getApi().getLiveEvent(type, accessToken, st);
        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(liveEventCallback);

        return call;
    }

    /**
     * 分页获取command数据
     *
     * @param accessToken
     * @param commandCallback
     */
    public static Observable<ResponseBody> fetchCommand(String accessToken, int page, final Observer<ResponseBody> commandCallback) {
        // Each call fetches one page, so callers advance page themselves to read further.
        Observable<ResponseBody> call = getApi().getCommand(accessToken, page);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(commandCallback);

        return call;
    }

    /**
     * 发送signid
     *
     * @param accessToken
     * @param signId
     */
    public static Observable<ResponseBody> sendSign(String accessToken, String signId, final Observer<ResponseBody> commandCallback) {
        // Sends action=sign together with the given signId.
        Observable<ResponseBody> call = getApi().sign(accessToken, "sign", signId);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(commandCallback);

        return call;
    }

    /**
     * 发送切换线路标识
     *
     * @param sourceName
     */
    public static Observable<ResponseBody> getOperator(String type, String sourceName, String accessToken, final Observer<ResponseBody> operatorCallback) {
        // Although it goes through setOperator, this sends act=get with the chosen type and
        // sourceName.
        Observable<ResponseBody> call = getApi().setOperator("get", type, sourceName, accessToken);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(operatorCallback);

        return call;
    }


    public static Observable<NetWorkEntity> fetchOperators(String pullUrl, String accessToken, final Observer<NetWorkEntity> operatorCallback) {
        // Requests act=list with version fixed at 2, and the result is converted to NetWorkEntity.
        Observable<NetWorkEntity> call = getApi().getOperators("list", pullUrl, 2, accessToken);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(operatorCallback);

        return call;
    }


    /**
     * 上报信息
     *
     * @param url
     * @param params
     */
    public static Observable<ResponseBody> postData(String url, Map<String, String> params, final Observer<ResponseBody> dataCallBack) {
        // url is passed through @Url like fetchUrl, and each entry of params becomes one form
        // field of the POST body.
        Observable<ResponseBody> call = getApi().postRequest(url, params);

        call.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(dataCallBack);
        return call;
    }


    /**
     * 清空并释放disposable容器
     */
    public static void disposeAll() {
        // clear disposes each Disposable the container holds and empties it; nulling the field
        // makes the next getDisposables call create a new container.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }
}
