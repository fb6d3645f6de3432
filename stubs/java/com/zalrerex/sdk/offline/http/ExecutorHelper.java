// Stand-in for the live SDK's thread pools (com.zalrerex.sdk.offline.http.ExecutorHelper), which the tree lacks: one pool for the downloads (its size set by the caller) and one for small jobs.
package com.zalrerex.sdk.offline.http;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    private static ExecutorHelper downloads;
    private static ExecutorHelper small;
    private final ThreadPoolExecutor executor;

    private ExecutorHelper(int size) {
        executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** The download pool, with corePoolSize threads. */
    public static synchronized ExecutorHelper getInstance(int corePoolSize) {
        if (downloads == null) {
            downloads = new ExecutorHelper(corePoolSize);
        } else if (downloads.executor.getCorePoolSize() != corePoolSize) {
            if (corePoolSize > downloads.executor.getMaximumPoolSize()) {
                downloads.executor.setMaximumPoolSize(corePoolSize);
                downloads.executor.setCorePoolSize(corePoolSize);
            } else {
                downloads.executor.setCorePoolSize(corePoolSize);
                downloads.executor.setMaximumPoolSize(corePoolSize);
            }
        }
        return downloads;
    }

    public static synchronized ExecutorHelper getDefault() {
        if (small == null) {
            small = new ExecutorHelper(2);
        }
        return small;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Takes nothing out: submit queues the task wrapped in its Future, so the task itself is never in
     * the queue. The callers cancel that Future right after (DownLoadManager.cancelRunningTask), which
     * keeps a queued task from running.
     */
    public boolean remove(Runnable task) {
        return false;
    }
}
