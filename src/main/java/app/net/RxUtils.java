/*
 * Rx helpers for the network layer: a one-value Flowable, a thread-switching transformer, and
 * transformers that unwrap ApiResponse payloads or plain strings. Failures are raised as errors
 * that ApiObserver maps to messages. Each transformer subscribes and unsubscribes on the io
 * scheduler and delivers on the Android main thread.
 */
package app.net;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxUtils {

    public static <T> Flowable<T> just(final T t) {
        // BUFFER holds the single value until downstream requests it. The try routes anything
        // thrown while emitting to onError.
        return Flowable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * 线程切换：io线程请求，主线程回调
     */
    public static <T> FlowableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 默认转化为成功码为1的操作
     */
    public static <T> FlowableTransformer<ApiResponse<T>, T> transformResultDefault() {
        //code=1为后台的成功标志
        return transformResult(1);
    }

    /**
     * 转换结果，只取data
     */
    public static <T> FlowableTransformer<ApiResponse<T>, T> transformResult(final int successCode) {
        return upstream -> upstream.flatMap(response -> {
            // Only an exact match succeeds, so code 0 from a missing S never matches the default
            // of 1.
            // Success with no data goes to the error path too, as no placeholder fits the caller's type.
            if (successCode == response.getCode() && response.getV() != null) {
                //这里注意通过不要直接使用Observable.just(),服务器data为null时会出错
                return RxUtils.just(response.getV());
            } else {
                // The error keeps the response code so ApiObserver can forward it to onFail. For
                // example, S "0" with an empty msg gives code 0 and the default retry message.
                ApiException apiException = new ApiException();
                apiException.setCode(response.getCode());
                apiException.setMessage(response.getMsg().equals("") ? "接口访问异常，请重试" : response.getMsg());
                return Flowable.error(apiException);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw transformer, so callers get no compile-time element type.
     */
    public static <T> FlowableTransformer transformString() {
        // Non-empty strings pass through unchanged. Otherwise the stream fails with an Exception
        // whose message joins a text part and the raw value with "|".
        return upstream -> upstream.flatMap(s -> {
            if (s != null && !"".equals(s)) {
                return RxUtils.just(s);
            }
            StringBuffer errorMsg = new StringBuffer();
            errorMsg.append(s != null ? s : "接口访问异常，请重试");
            errorMsg.append("|").append(s);
            return Flowable.error(new Exception(errorMsg.toString()));
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
