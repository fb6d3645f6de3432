/*
 * Loads a page image through Glide, trying candidate URLs in order until one succeeds, and reports
 * progress to an OnImageLoaderListener. loadImage builds the candidate list from the source and
 * the configured URL groups. loadImageFromList requests one entry, and Glide's failure callback
 * reports that URL and recurses with the next index. The instance side is a separate thread-pool
 * wrapper whose execute, submit and remove delegate to a ThreadPoolExecutor.
 */
package com.zalrerex.sdk.whiteboard.presenter.watch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalrerex.media.player.g.UrlUtils;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.http.HttpReporter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    private ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maximumPoolSize;
    private long keepAliveTime;
    private TimeUnit timeUnit;

    /**
     * @param corePoolSize    核心线程池最小值
     * @param timeUnit        超时单位
     */
    public ImageLoader(int corePoolSize, int maximumPoolSize,
                       long keepAliveTime, TimeUnit timeUnit) {
        // The maximumPoolSize and keepAliveTime arguments are not used: the pool is capped at 5
        // threads with a keep-alive of 60 in the given unit, and a corePoolSize above 5 makes the
        // ThreadPoolExecutor constructor throw IllegalArgumentException.
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = 5;
        this.keepAliveTime = 60;
        this.timeUnit = timeUnit;
        // With an unbounded queue the executor only grows past corePoolSize when the queue refuses
        // work, so in practice it runs at most corePoolSize threads; rejected tasks throw
        // RejectedExecutionException under AbortPolicy.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.AbortPolicy();
        executor = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, this.keepAliveTime,
                this.timeUnit, workQueue, threadFactory, rejectedHandler);
    }

    public static void loadImage(Context context, String src, List<List<String>> urlList, final OnImageLoaderListener callback) {
        // A null or empty source fails at once with code 10008 and no URL, and onLoad is never
        // called.
        if (TextUtils.isEmpty(src)) {
            if (callback != null) {
                callback.onLoadFail(10008, "load image url is null", null, null);
            }
            return;
        }

        // A source containing an explicit http or https scheme is passed to UrlUtils.buildUrlList
        // with the flag set; that call decides the list's contents.
        boolean isVipDomain = src.contains("http://") || src.contains("https://");
        List<String> urlQueue = UrlUtils.buildUrlList(src, urlList, isVipDomain);
        loadImageFromList(context, urlQueue, 0, callback);
    }

    /**
     * 从队列中 index 位置开始加载，失败时依次尝试下一个
     */
    public static void loadImageFromList(final Context context, final List<String> urlQueue, final int index, final OnImageLoaderListener callback) {
        // An empty queue or an out-of-range index returns silently without any callback; retries
        // check the bound before recursing, so this mainly guards the first call.
        if (urlQueue == null || urlQueue.size() == 0 || index < 0 || index > urlQueue.size() - 1) {
            return;
        }

        final String url = urlQueue.get(index);
        // A finishing or destroyed activity fails immediately with the current URL, and no later
        // URLs are tried.
        if (!isContextAlive(context)) {
            if (callback != null) {
                callback.onLoadFail(10008, " activity is destroyed", url, null);
            }

            return;
        }

        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Each failed URL is reported over HTTP with env 4 when playType is 1 and 5
                // otherwise, together with ids from MtConfig.
                final int env = MtConfig.playType == 1 ? 4 : 5;
                HttpReporter.reportFailure(url, "", MtConfig.cid, String.valueOf(env), MtConfig.pid, MtConfig.rid, MtConfig.xid, MtConfig.hostGroup);
                // With three URLs, failures at index 0 and 1 each retry the next one, and only a
                // failure at index 2 reaches onLoadFail with that last URL and Glide's error
                // drawable.
                if (index >= 0 && index < urlQueue.size() - 1) { //失败尝试加载下一个
                    // Each retry creates a new target and passes it to onLoad, which replaces the
                    // one the listener stored.
                    loadImageFromList(context, urlQueue, index + 1, callback);
                } else { // 回报失败
                    if (callback != null) {
                        callback.onLoadFail(10008, "", url, errorDrawable);
                    }
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }
        };

        RequestOptions options = new RequestOptions();
        // Glide timeouts are in milliseconds, so each URL attempt is limited to 2.5 seconds.
        options.timeout(2500);

        Glide.with(context).asBitmap().load(url).apply(options).into(target);

        // onLoad runs after into() has started the request, handing the listener the target it
        // needs to cancel the load.
        if (callback != null) {
            callback.onLoad(target);
        }
    }

    /**
     * Null counts as not alive; only an Activity is checked for finishing or destroyed, and any
     * other context counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            //noinspection RedundantIfStatement
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    /**
     * remove only finds a task still waiting in the queue that was given to execute; submit wraps
     * tasks in a FutureTask, so passing the original Runnable does not match those.
     */
    public void remove(Runnable runnable) {
        executor.remove(runnable);
    }

    /**
     * onLoad is called for each attempt that reaches Glide, followed by onLoadSuccess or
     * onLoadFail; an empty candidate list produces no callback at all.
     */
    public interface OnImageLoaderListener {
        void onLoad(Target target);

        void onLoadSuccess(Bitmap bitmap);

        void onLoadFail(int errCode, String errMsg, String url, Drawable errDrawable);
    }
}
