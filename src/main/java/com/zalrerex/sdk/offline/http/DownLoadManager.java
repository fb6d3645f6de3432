/*
 * Tracks offline downloads by id and runs each one on an executor as a DownloadTask that fetches
 * its URL list one segment at a time. Each segment resumes from the bytes already on disk.
 * Progress is kept in the static info map and written through DBManager, and changes are posted to
 * the main thread through notifyObserver. download, pause and cancel find the task by id through
 * that map. A submitted task's Future is kept so a running download can be interrupted. download
 * and pause share a per-id 500 ms throttle, so a second call on the same id too soon after the
 * first is ignored.
 */
package com.zalrerex.sdk.offline.http;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import app.util2.NetworkUtils;
import com.zalrerex.sdk.http.HttpTaskManager;
import com.zalrerex.sdk.offline.DB.DBManager;
import com.zalrerex.sdk.offline.OfflineConfig;
import com.zalrerex.sdk.offline.OfflineFileStore;
import com.zalrerex.sdk.offline.mode.DownloadInfoMode;
import com.zalrerex.utils.TalkLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * 主功能: 下载管理者
 */
public class DownLoadManager {
    /**
     * 状态枚举：
     * 未下载，
     * 下载中，
     * 暂停下载，
     * 等待下载，
     * 下载失败，
     * 下载完成
     */
    public static final int STATE_UNDOWNLOAD = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSEDOWNLOAD = 2;
    public static final int STATE_WAITINGDOWNLOAD = 3;
    public static final int STATE_DOWNLOADFAILED = 4;
    public static final int STATE_DOWNLOADED = 5;
    //默认并发数
    public int Default_CorePoolSize = 3;
    //同一任务两次操作的最小间隔（毫秒）
    private int executeIntervalMs = 500;
    /**
     * Singleton slot. getInstance fills it and destroy clears it, so the next getInstance builds a
     * fresh manager.
     */
    public static DownLoadManager instance;
    private Context context;
    //存放下载信息
    public static Map<String, DownloadInfoMode> mDownLoadInfoMaps = new ConcurrentHashMap<>();
    /**
     * Time of the last accepted download or pause per id, read and written only by isExecute.
     */
    private ConcurrentHashMap<String, Long> lastExecuteTimes = new ConcurrentHashMap<>();
    /**
     * Time of the last progress write and notification per id, used to limit these to about one
     * per second while bytes stream in.
     */
    private ConcurrentHashMap<String, Long> lastNotifyTimes = new ConcurrentHashMap<>();
    /**
     * Keyed by the Runnable rather than the id, because a DownloadTask object is reused when the
     * same download is resubmitted.
     */
    private ConcurrentHashMap<Runnable, Future<?>> taskFutures = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so observer notifications run on the UI thread whatever thread
     * posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownLoadManager(Context context) {
        this.context = context;
    }

    /**
     * 获得: DownLoadManager
     */
    public static DownLoadManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two racing callers from both constructing it. Only the application
        // context is kept, so a shorter-lived context passed in is not retained.
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //下载监听事件
    public interface DownLoadObserver {
        void onDownLoadInfoChange(DownloadInfoMode mode);
    }

    /**
     * One observer per id; adding a second observer for an id replaces the first.
     */
    Map<String, DownLoadObserver> observers = new ConcurrentHashMap<>();

    /**
     * 添加任务
     */
    public void addDownLoadInfo(DownloadInfoMode mode) {
        //把任务存进缓存信息的hashmap中
        mDownLoadInfoMaps.put(mode.id, mode);
    }

    /**
     * 功能: 主功能: 删除或者下载某个任务时动态地添加或删除  某个观察者 不影响别的任务观察者
     */
    public void addObserver(String id, DownLoadObserver observer) {
        if (observer == null)
            throw new NullPointerException("observer == null");
        // Takes the same monitor as deleteObserver, so an add and a delete for an id don't
        // interleave.
        synchronized (this) {
            observers.put(id, observer);
        }
    }

    /**
     * 功能: 删除某个直播的下载
     */
    public void cancel(String id) {
        //获得任务，不为空
        DownloadInfoMode downInfo = mDownLoadInfoMaps.get(id);
        // Setting the pause state first lets a running DownloadTask see it at its next state check
        // and stop writing.
        if (null != downInfo) {
            //设置，停止下载
            downInfo.state = DownLoadManager.STATE_PAUSEDOWNLOAD;
            //把线程池中的 任务删除
            ExecutorHelper.getInstance(Default_CorePoolSize).remove(downInfo.task);
            //关闭线程
            cancelRunningTask(downInfo);
            //删除数据库记录
            DBManager.getInstance(context).deleteData(id);
            // The entry stays in the info map, so a later download(id) still finds it, with its
            // current progress fields.
            HttpTaskManager.getInstance().removeDownloadTask(id);
        }
    }

    /**
     * 中断任务的方法
     */
    public void cancelRunningTask(DownloadInfoMode downInfo) {
        //传入的downInfo不为空
        if (downInfo != null && downInfo.task != null) {
            // 获取之前保存的task execute之后返回的Future
            Future<?> future = taskFutures.get(downInfo.task);
            //为空
            if (future == null) {
                return;
            }
            //下载任务结束，说该取消该任务，已被取消
            if (future.isDone() || future.isCancelled()) {
                // remove(key, value) only drops the mapping if it still points at this Future, so
                // a newer Future stored for the same task by a later download is kept.
                taskFutures.remove(downInfo.task, future);
                return;
            }
            //尝试取消
            if (future.cancel(true)) {
                TalkLog.d("DownLoadManager", downInfo.id + " Running task cancelled.");
                taskFutures.remove(downInfo.task, future);
            } else {
                TalkLog.d("DownLoadManager", downInfo.id + " Running task cannot be cancelled.");
            }
        }
    }

    /*
    同步删除观察者
     */
    public synchronized void deleteObserver(String id) {
        if (observers.containsKey(id)) {
            observers.remove(id);
        }
    }

    /**
     * Order matters: removeAllTask pauses and persists every entry before the database is
     * destroyed, and the instance is cleared last.
     */
    public void destroy() {
        removeAllObserver();
        removeAllTask();
        DBManager.getInstance(context).destroy();
        instance = null;
    }

    /**
     * 功能:
     * 主功能: 开始下载
     */
    public void download(String id) {
        // Counts toward the same 500 ms throttle as pause, so download right after pause (or the
        // reverse) on one id is dropped.
        if (!isExecute(id)) return;//如果已经开启下载，则不重复开启
        DownloadInfoMode downInfo = mDownLoadInfoMaps.get(id);
        if (downInfo == null) {
            return;
        }
        //如果其不再下载状态
        if (downInfo.state != DownLoadManager.STATE_DOWNLOADING
                && downInfo.state != DownLoadManager.STATE_WAITINGDOWNLOAD
                && downInfo.state != DownLoadManager.STATE_DOWNLOADED
                ) {
            //设置等待下载
            downInfo.state = DownLoadManager.STATE_WAITINGDOWNLOAD;
            //发送新的状态给观察者
            notifyObserver(downInfo);
            // The same Runnable is resubmitted if it exists; its queued copy is removed and any
            // running copy cancelled first so at most one copy is tracked in taskFutures.
            Runnable task;
            //如果以前开始过该任务
            if (downInfo.task != null) {
                task = downInfo.task;
                ExecutorHelper.getInstance(Default_CorePoolSize).remove(downInfo.task);
                cancelRunningTask(downInfo);
            } else {
                //新建任务
                task = new DownloadTask(downInfo);
                downInfo.task = task;
            }
            //把新的任务提交到线程池
            Future<?> future = ExecutorHelper.getInstance(Default_CorePoolSize).submit(task);
            //把future放到map中
            taskFutures.put(task, future);
        }
    }

    /**
     * 获取缩略图
     */
    public void downloadThumbnailImage(DownloadInfoMode downInfo) {
        String imageUrl = downInfo.thumbnailImageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            // Thumbnails go to the shared default executor, not the sized download pool, so they
            // don't wait behind segment downloads.
            ExecutorHelper.getDefault().execute(new ThumbnailTask(this, imageUrl, downInfo));
        }
    }

    /**
     * 功能: 设置下载线程数
     */
    public void initDownLoadThread(int threadNum) {
        // Read on every ExecutorHelper.getInstance call in this class.
        this.Default_CorePoolSize = threadNum;
    }

    /**
     * 是否允许执行间隔
     * 默认500毫秒
     *
     * @return true 超过执行间隔,false 非法操作
     */
    public boolean isExecute(String virtualId) {
        // An id never seen counts as last run at time 0, so its first call always passes. Example:
        // accepted at t=1000, a call at t=1300 gives delta 300 and is refused, one at t=1600 gives
        // 600 and is accepted and recorded.
        long last = lastExecuteTimes.containsKey(virtualId) ? lastExecuteTimes.get(virtualId) : 0;
        long nowTime = System.currentTimeMillis();
        long delta = nowTime - last;
        if (delta > executeIntervalMs) {
            lastExecuteTimes.put(virtualId, System.currentTimeMillis());
            return true;
        }

        return false;
    }

    /**
     * 功能:
     * 主功能:  发送某个下载信息
     */
    public void notifyObserver(DownloadInfoMode mode) {
        // Posting rather than calling directly means observers get the mode asynchronously,
        // possibly after its fields have changed again.
        mainHandler.post(new ObserverNotifyTask(this, mode));
    }

    /**
     * 功能: 主功能: 暂停某个任务
     */
    public void pause(String id) {
        if (!isExecute(id)) {
            return;
        }
        DownloadInfoMode downInfo = mDownLoadInfoMaps.get(id);
        if (downInfo != null) {
            Runnable task = downInfo.task;
            //从线程池里面删除该任务
            ExecutorHelper.getInstance(Default_CorePoolSize).remove(task);
            cancelRunningTask(downInfo);
            // Clearing the task means the next download builds a new DownloadTask, which starts
            // with a retry count of zero.
            downInfo.task = null;
            //如果下载某个任务的状态是下载或者就绪
            if (downInfo.state == DownLoadManager.STATE_DOWNLOADING
                    || downInfo.state == DownLoadManager.STATE_WAITINGDOWNLOAD) {
                //设置状态 -》停止
                downInfo.state = DownLoadManager.STATE_PAUSEDOWNLOAD;
                TalkLog.d("DownLoadManager", "直播ID" + downInfo.id + "暂停：" + downInfo.state);
                //更新数据库状态
                DBManager.getInstance(context).updateDownLoadInfo(downInfo.id, downInfo.finishNum + "", downInfo.finishSize + "", downInfo.state);
                //提交最新事件给背观察者
                notifyObserver(downInfo);
                // Only an entry that was active is removed from HttpTaskManager; a paused, failed
                // or finished entry is left as it is there.
                HttpTaskManager.getInstance().removeDownloadTask(id);
            }
        }
    }

    /**
     * 功能: 主功能: 暂停所有后台的任务
     */
    public void pauseAllTask() {
        Iterator<Map.Entry<String, DownloadInfoMode>> iterator = mDownLoadInfoMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownloadInfoMode> next = iterator.next();
            DownloadInfoMode downInfo = next.getValue();
            //下载失败的任务以暂停状态保存
            int pauseState = downInfo.state == DownLoadManager.STATE_DOWNLOADFAILED
                    ? DownLoadManager.STATE_PAUSEDOWNLOAD : downInfo.state;
            // Every entry is persisted, including idle ones, before any is paused; a failed entry
            // is stored as paused so it shows as resumable.
            DBManager.getInstance(context).updateDownLoadInfo(downInfo.id, downInfo.finishNum + "", downInfo.finishSize + "", pauseState);
            if (downInfo.state == DownLoadManager.STATE_DOWNLOADING
                    || downInfo.state == DownLoadManager.STATE_WAITINGDOWNLOAD) {
                // Goes through pause, so the 500 ms throttle applies: an id acted on within that
                // window is skipped here.
                pause(downInfo.id);
            }
        }
    }

    /**
     * 功能: 重新加载回放资源
     */
    public void reloadPlaybackRes(String id, String url) {
        // Without a network the reload is dropped silently; no observer or state change happens.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        ExecutorHelper.getDefault().execute(new PlaybackResourceTask(this, id, url));
    }

    /**
     * 功能: 主功能: 删除所有后台的观察者
     */
    public void removeAllObserver() {
        observers.clear();
    }

    /**
     * 功能: 主功能: 删除所有后台的数据
     */
    public void removeAllTask() {
        // Pausing first writes every entry's progress to the database before the in-memory map is
        // cleared and the database closed.
        pauseAllTask();
        mDownLoadInfoMaps.clear();
        observers.clear();
        DBManager.getInstance(context).closeDatabase();
    }

    /**
     * 功能: 主功能: 开启所有后台的任务
     */
    public void startAllTask() {
        Iterator<Map.Entry<String, DownloadInfoMode>> iterator = mDownLoadInfoMaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownloadInfoMode> next = iterator.next();
            DownloadInfoMode downInfo = next.getValue();
            if (downInfo.state == DownLoadManager.STATE_DOWNLOADING && downInfo.state == DownLoadManager.STATE_PAUSEDOWNLOAD) {
                continue;
            }
            download(downInfo.id);
        }
    }

    final class DownloadTask implements Runnable {
        private DownloadInfoMode mode;
        /**
         * Set by downloadSegment's try and catch blocks and acted on in its finally block; reset
         * to none at the start of each segment attempt.
         */
        private int nextAction = ACTION_NONE;
        /**
         * Counts consecutive failed attempts across segments of this task; a 200 or 206 response
         * resets it to zero.
         */
        private int retryCount = 0;
        private static final int ACTION_NONE = 0;
        private static final int ACTION_NEXT = 1;
        private static final int ACTION_RETRY = 2;
        private static final int ACTION_FAIL = 3;

        private int currentIndex;

        public DownloadTask(DownloadInfoMode mode) {
            this.mode = mode;
        }

        private DownLoadManager manager = DownLoadManager.this;
        private boolean started = false;

        @Override
        public final void run() {
            // Unlocked early exit; the check is repeated under the lock on mode because the state
            // can change between the two.
            if (mode.state == DownLoadManager.STATE_DOWNLOADING || mode.state == DownLoadManager.STATE_DOWNLOADED)
                return;
            // The whole download runs while holding the mode's monitor, so two runs for the same
            // mode execute one after the other.
            synchronized (mode) {
                if (mode.state == DownLoadManager.STATE_PAUSEDOWNLOAD
                        || mode.state == DownLoadManager.STATE_DOWNLOADFAILED
                        || mode.state == DownLoadManager.STATE_DOWNLOADED)
                {
                    DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", mode.state);
                    return;
                }
                HttpTaskManager.getInstance().onDownloadStarted(mode);
                mode.state = DownLoadManager.STATE_DOWNLOADING;
                manager.notifyObserver(mode);
                int startIndex = 0;
                List<String> files = new ArrayList<>();
                // Segment URLs are the simple files followed by the mp4 files, and finishNum
                // doubles as the next index. Example: three simple and two mp4 URLs with finishNum
                // 2 resumes at the third simple URL.
                if (mode.finishNum < mode.totalNum) {
                    files.clear();
                    files.addAll(mode.simpleFileUrlList);
                    files.addAll(mode.mp4Urllist);
                    startIndex = mode.finishNum;
                    currentIndex = startIndex;
                    downloadSegment(currentIndex, mode, files);
                } else {
                    // files is null here, which is only reached when every segment is already
                    // counted, so onSegmentFinished takes its completion branch.
                    onSegmentFinished(mode, mode.finishNum, null);
                }
            }
        }

        /**
         * 下载分片
         *
         * @param index 分片索引
         */
        private void downloadSegment(int index, DownloadInfoMode mode, List<String> files) {
            // Segments chain by recursion: a finished segment calls onSegmentFinished, which calls
            // this method with the next index, and a retry calls it again with the same index.
            if (mode.state == DownLoadManager.STATE_PAUSEDOWNLOAD || mode.state == DownLoadManager.STATE_DOWNLOADFAILED) {
                return;
            }

            // Returns without changing the state or notifying, so the entry stays in the
            // downloading state.
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //无存储卡
                return;
            }

            //停止下载的分片数等于资源总个数
            if (mode.finishNum >= mode.totalNum) {
                // Example with totalNum 2: segment 0 ends with finishNum 1, segment 1 with
                // finishNum 2, then this call with index 2 reaches the completion branch.
                onSegmentFinished(mode, index, files);
                return;
            }
            nextAction = ACTION_NONE;

            String urlStr = files.get(index);
            TalkLog.d("DownLoadManager", "下载url:" + urlStr);

            HttpURLConnection connection = null;
            InputStream in = null;
            RandomAccessFile out = null;
            try {
                // A separate GET just to learn the size; 0 or -1 means the size is unknown.
                int contentLength = getContentLength(urlStr);
                TalkLog.d("DownLoadManager", "获取文件长度:" + contentLength);

                //获取当前文件长度
                File file = OfflineFileStore.getDownloadFile(urlStr, mode.id);
                long fileLastLength = 0;

                if (file != null && file.exists()) {
                    fileLastLength = file.length();
                }
                URL url = new URL(urlStr);

                connection = (HttpURLConnection) url.openConnection();

                // A local file already at least the reported length counts as complete, so the
                // segment is finished without any request.
                if (contentLength > 0 && fileLastLength >= contentLength) {
                    onSegmentFinished(mode, index, files);
                    return;
                } else if (contentLength <= 0 && fileLastLength > 0) {
                    TalkLog.e("DownLoadManager", "出错了");
                    mode.finishSize -= fileLastLength;
                    file.delete();
                    fileLastLength = 0;
                }
                /**
                 * 如果该连接曾经请求失败过那么针对上次请求的字节做断点续传
                 */
                if (fileLastLength > 0 && fileLastLength < contentLength) {
                    TalkLog.d("DownLoadManager", "断点续传：  contentLength:" + contentLength + "fileLastLength" + fileLastLength);
                    connection.setRequestProperty("range", "bytes=" + fileLastLength + "-");
                }
                TalkLog.d("DownLoadManager", "开始请求网络");
                connection.setRequestProperty("User-Agent", MtConfig.userAgent);

                // Identity encoding keeps the byte count on the wire equal to the file size, which
                // the length check and range offsets rely on.
                connection.setRequestProperty("Accept-Encoding", "identity");
                //超时设置
                connection.setConnectTimeout(OfflineConfig.timeout);
                connection.setReadTimeout(OfflineConfig.timeout);
                //GET方式请求
                connection.setRequestMethod("GET");
                connection.connect();

                //如果下载中停止了
                if (mode.state == DownLoadManager.STATE_PAUSEDOWNLOAD || mode.state == DownLoadManager.STATE_DOWNLOADFAILED) {
                    DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", DownLoadManager.STATE_PAUSEDOWNLOAD);
                    nextAction = ACTION_NONE;
                    return;
                }
                int responseCode = connection.getResponseCode();
                TalkLog.d("DownLoadManager", "响应 code:" + responseCode + ",contentLength:" + contentLength);
                if (responseCode == 200 || responseCode == 206) {
                    retryCount = 0;
                    //获取输入流
                    in = connection.getInputStream();

                    StringBuilder inputStr = new StringBuilder();
                    // Every response header is flattened into one key:value, string that
                    // saveHeaderInfo stores alongside the file.
                    Set<String> keySet = connection.getHeaderFields().keySet();
                    for (String key : keySet) {
                        String value = connection.getHeaderField(key);
                        inputStr.append(key + ":" + value + ",");
                    }
                    byte[] buffer = new byte[1024];
                    int length;
                    out = new RandomAccessFile(file, "rw");
                    OfflineFileStore.saveHeaderInfo(file, inputStr.toString());
                    out.seek(fileLastLength);
                    while ((length = in.read(buffer)) != -1) {
                        // Checked per 1 KB buffer. A pause keeps finishNum on this segment, so a
                        // resume downloads it again from the file's current length.
                        if (mode.state == DownLoadManager.STATE_PAUSEDOWNLOAD || mode.state == DownLoadManager.STATE_DOWNLOADFAILED) {
                            //更新数据库
                            DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", DownLoadManager.STATE_PAUSEDOWNLOAD);
                            nextAction = ACTION_NONE;
                            return;
                        }
                        out.write(buffer, 0, length);
                        // finishSize counts bytes over all segments; it is only persisted with the
                        // throttled update below or at a pause.
                        mode.finishSize += length;
                        long currTime = System.currentTimeMillis();
                        long lastTime = lastNotifyTimes.containsKey(mode.id) ? lastNotifyTimes.get(mode.id) : 0;
                        if (currTime - lastTime > 1000) {
                            mode.state = DownLoadManager.STATE_DOWNLOADING;
                            DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", mode.state);
                            manager.notifyObserver(mode);
                            lastNotifyTimes.put(mode.id, currTime);
                        }
                    }
                    // Moves on only if the loop ended at end of stream while still downloading.
                    if (mode.state == DownLoadManager.STATE_DOWNLOADING) {
                        nextAction = ACTION_NEXT;
                    }
                } else if (responseCode == 416) {
                    // 416 means the requested range is past the end of the file, so the segment is
                    // taken as already complete.
                    nextAction = ACTION_NEXT;
                } else {
                    // Retries are immediate. With retryCount starting at 0, twenty retries are
                    // made and the twenty-first failure in a row marks the download failed.
                    if (retryCount >= 20) {
                        nextAction = DownloadTask.ACTION_FAIL;
                    } else {
                        retryCount++;
                        nextAction = DownloadTask.ACTION_RETRY;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    TalkLog.d("DownLoadManager", "异常:" + e.getMessage());
                }
                // Exceptions, including those rethrown by getContentLength, use the same retry
                // budget as a bad response code.
                if (retryCount >= 20) {
                    nextAction = DownloadTask.ACTION_FAIL;
                } else {
                    retryCount++;
                    nextAction = DownloadTask.ACTION_RETRY;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Runs after the connection and streams are closed, so the next segment or retry
                // opens fresh ones with the old ones released.
                switch (nextAction) {
                    case ACTION_NEXT:
                        onSegmentFinished(mode, index, files);
                        break;
                    case ACTION_RETRY:
                        TalkLog.d("DownLoadManager", "重连中,第" + retryCount + "次重连");
                        downloadSegment(index, mode, files);
                        break;
                    case ACTION_FAIL:
                        markFailed(mode);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 获取请求文件总长度
         *
         * @param urlStr    请求地址
         * @return 文件总长度
         */
        private static int getContentLength(String urlStr) throws Exception {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", MtConfig.userAgent);

                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Accept-Encoding", "identity");
                int tmp = connection.getResponseCode();
                if (tmp == HttpURLConnection.HTTP_OK) {
                    return connection.getContentLength();
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrows with only the message, so the caller's catch counts it as a failed
                // attempt.
                throw new Exception(e.getMessage());
            } finally {
                if (null != connection)
                    connection.disconnect();
            }
        }

        /**
         * The failed state set here is what the state checks in run and downloadSegment test for.
         */
        private void markFailed(DownloadInfoMode mode) {
            mode.state = DownLoadManager.STATE_DOWNLOADFAILED;
            DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", mode.state);
            manager.notifyObserver(mode);
        }

        /**
         * While segments remain, it counts this one, persists progress and starts the next index.
         * Otherwise it forces finishSize to totalSize, so a byte count that drifted from resumed
         * or deleted files ends equal to the total.
         */
        private void onSegmentFinished(DownloadInfoMode mode, int index, List<String> files) {
            if (mode.finishNum < mode.totalNum) {
                mode.finishNum++;
                DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", mode.state);
                downloadSegment(++index, mode, files);
            } else {
                mode.finishSize = mode.totalSize;
                mode.state = DownLoadManager.STATE_DOWNLOADED;
                DBManager.getInstance(manager.context).updateDownLoadInfo(mode.id, mode.finishNum + "", mode.finishSize + "", mode.state);
                manager.notifyObserver(mode);
                // Completion is reported to HttpTaskManager before the id is removed from it.
                HttpTaskManager.getInstance().onDownloadFinished(mode);
                HttpTaskManager.getInstance().removeDownloadTask(mode.id);
            }
        }
    }

}
