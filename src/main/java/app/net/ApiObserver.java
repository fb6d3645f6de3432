/*
 * Subscriber base for network calls that hands each emitted item to onSuccess and turns any error
 * into a user-facing message passed to onFail. Subclasses supply both callbacks, and onComplete
 * does nothing, so a stream normally ends with either onSuccess calls or one onFail.
 */
package app.net;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.NetworkUtils;

import com.ncca.common.BaseApplication;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiObserver<T> extends ResourceSubscriber<T> {

    protected abstract void onSuccess(@NonNull T result);

    protected abstract void onFail(String message, int errorCode, boolean isHide);

    /**
     * The short form fixes the code at -1 and isHide at true. Within onError, only the offline,
     * timeout and HTTP branches use it.
     */
    protected void onFail(String message) {
        onFail(message, -1, true);
    }

    /**
     * 请求开始
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    /**
     * 请求错误
     *
     * @param e 异常和错误
     */
    @Override
    public void onError(@NonNull Throwable e) {
        Log.d("daleita", "网络请求报错：" + e.toString());
        // Connectivity is checked first. With no network, even an ApiException gets the generic
        // offline message instead of its own code and text.
        if (!NetworkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            onFail("网络不可用,请检查你的网络");
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            onFail("请求超时,请稍后再试");
        } else if (e instanceof HttpException) {
            onFail("服务器异常，请稍后再试");
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // Server-reported failures keep their own code and message, and are flagged as not
            // hidden.
            onFail(apiException.getMessage(), apiException.getCode(), false);
        } else {
            onFail(e.getMessage(), -1, false);
        }
    }

    @Override
    public void onComplete() {
        // 无处理
    }
}
