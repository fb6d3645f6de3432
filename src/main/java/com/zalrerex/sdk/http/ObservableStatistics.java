/*
 * Wraps an RxJava Observable so that each subscriber sits behind an observer that passes every
 * signal on unchanged. When the error is a Retrofit HttpException, that observer also reports the
 * failing request URL, its MD5 digest and the HTTP status code through HttpReporter, together with
 * values read from MtConfig. The wrapper keeps the upstream Disposable and hands itself
 * downstream, so dispose and isDisposed act on the upstream. Exceptions thrown by the downstream
 * observer go to RxJavaPlugins.onError instead of up the call stack.
 */
package com.zalrerex.sdk.http;

import app.util2.Md5Utils;

import com.zalrerex.sdk.config.MtConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.HttpException;

public class ObservableStatistics<T> extends Observable<T> {
    protected final ObservableSource<T> source;

    public ObservableStatistics(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Each subscription gets its own StatisticsObserver, so subscribers share no state.
        source.subscribe(new StatisticsObserver<T>(observer));
    }

    static final class StatisticsObserver<T> implements Observer<T>, Disposable {

        private Observer<? super T> downstream;

        private Disposable upstream;

        StatisticsObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Kept for dispose and isDisposed; the downstream observer receives this wrapper.
            this.upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public final void onNext(T t) {
            try {
                downstream.onNext(t);
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onError(Throwable e) {
            try {
                // The error reaches the downstream first; if the downstream throws, the report
                // below is skipped and the catch handles it.
                downstream.onError(e);

                if(e instanceof HttpException){
                    HttpException exception = (HttpException) e;
                    // The URL comes from the raw OkHttp request behind the error response.
                    String url = exception.response().raw().request().url().url().toString();
                    String md5Url = Md5Utils.md5OfString(url);
                    String errorCode = String.valueOf(exception.code());
                    // A playType of 1 is sent as "4" and any other value as "5"; the last argument
                    // is always an empty string.
                    HttpReporter.report(url, md5Url, errorCode, MtConfig.cid, MtConfig.playType == 1 ? "4" : "5", MtConfig.pid, MtConfig.rid, MtConfig.xid, MtConfig.hostGroup, "");
                }
            } catch (Throwable e2) {
                // Fatal errors such as VirtualMachineError are rethrown here rather than passed to
                // the plugin handler.
                Exceptions.throwIfFatal(e2);
                // Both the original error and the failure raised while handling it are sent
                // together.
                RxJavaPlugins.onError(new CompositeException(e, e2));
            }
        }

        @Override
        public final void onComplete() {
            try {
                downstream.onComplete();
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void dispose() {
            // Before onSubscribe has run, upstream is null and dispose does nothing.
            if (upstream != null){
                upstream.dispose();
            }
        }

        @Override
        public final boolean isDisposed() {
            if (upstream != null) return upstream.isDisposed();
            // With no upstream yet, the observer reports itself as disposed.
            return true;
        }
    }
}
