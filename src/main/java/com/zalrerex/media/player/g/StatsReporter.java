/*
 * Sends two kinds of playback statistics. The static reportVisitor posts one signed visitor
 * record. Each instance holds the current video URL, type, id and play status, and once reporting
 * is scheduled it sends them as a GET query every minute through ReportTask. startPlaying or
 * startPlayingDetail must set running before startReporting, which otherwise does nothing.
 * stopReporting cancels the schedule and clears running, while cancelScheduler only stops the
 * timer and keeps the recorded state.
 */
package com.zalrerex.media.player.g;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.zalrerex.media.player.a.PlayerConfig;
import com.zalrerex.media.player.e.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {
    private static String STATS_URL = "https://log.player-stats.example/stats/media.html";

    public static void reportVisitor(String url) {
        int vType = PlayerConfig.useFirstVisitorType ? 1 : 2;
        // One timestamp feeds both the signed text and the posted field, so the two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuffer sign = new StringBuffer();

        try {
            JSONObject params = new JSONObject();
            params.put("url", url);
            params.put("vtype", vType);
            params.put("deviceId", PlayerConfig.deviceId);

            String json = params.toString();
            String paramStr = URLEncoder.encode(json);
            // The signed text is each key followed by its value, in the order appid, cmd, params,
            // timestamp, then the app secret; params here is the same URL-encoded JSON that is
            // posted.
            String signStr = SignUtils.sign(sign.append("appid").append(PlayerConfig.appId).append("cmd")
                    .append("stats.visitor").append("params").append(paramStr)
                    .append("timestamp").append(timestamp).append(PlayerConfig.appSecret)
                    .toString());

            Map<String, String> postData = new HashMap<String, String>();
            postData.put("appid", PlayerConfig.appId);
            postData.put("cmd", "stats.visitor");
            postData.put("params", paramStr);
            postData.put("sign", signStr);
            postData.put("timestamp", timestamp);

            // The UrlUtils callback's onResponse is empty, so the server reply is ignored.
            HttpClient.post("https://portal.player-stats.example/api/sdk/portal.php", postData, new UrlUtils());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时任务调度器
     */
    private ScheduledExecutorService scheduler;

    /**
     * 播放地址
     */
    private String videoUrl = "";

    /**
     * 播放地址类型
     */
    private int videoType = 0;

    /**
     * 播放视频Id
     */
    private String vdoId = "0";

    /**
     * 播放状态 0:暂停 1:播放
     */
    private int playerStatus;

    /**
     * 统计状态 是否已开始统计 默认false
     */
    private boolean running = false;

    /**
     * 上报信息
     */
    final void reportProgress() {
        // Nothing is sent until a startPlaying call sets running, and nothing after stopReporting
        // clears it.
        if (!running) return;
        try {
            StringBuilder sb = new StringBuilder(STATS_URL);
            // Null or empty URLs skip encoding, since URLEncoder.encode fails on null; others are
            // UTF-8 encoded so their own '&' and '?' don't split this query.
            String playUrl = TextUtils.isEmpty(videoUrl) ? videoUrl : URLEncoder.encode(videoUrl, "utf-8");
            sb.append("?url=").append(playUrl)
                    .append("&appId=").append(PlayerConfig.appId)
                    .append("&playerStatus=").append(playerStatus)
                    .append("&uuid=").append(PlayerConfig.deviceId)
                    .append("&type=").append(videoType)
                    .append("&vdoid=").append(vdoId);
            HttpClient.get(sb.toString(), null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始统计
     */
    public final void startReporting() {
        if (!running) return;
        // Shutting down the previous scheduler keeps at most one periodic report per instance when
        // startReporting is called again.
        if (scheduler != null) scheduler.shutdownNow();
        scheduler = Executors.newScheduledThreadPool(1);
        // The first report runs after one second, then 60000 ms pass between the end of one report
        // and the start of the next.
        scheduler.scheduleWithFixedDelay(new ReportTask(this), 1000, 1000 * 60, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止统计
     */
    public final void stopReporting() {
        cancelScheduler();
        running = false;
    }

    /**
     * 设置播放状态
     *
     * @param status
     */
    public final void setPlayerStatus(int status) {
        playerStatus = status;
    }

    /**
     * 取消统计 不会还原数据
     */
    public final void cancelScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * 暂停播放
     *
     * @param duration
     */
    public final void onPlayerPaused(int duration) {
        this.playerStatus = 0;
        // Sends the paused status immediately rather than at the next tick; skipped when not
        // running.
        reportProgress();
    }

    /**
     * 开始上报播放信息
     *
     * @param videoUrl
     * @param duration
     */
    public final void startPlaying(String videoUrl, int duration) {
        this.videoUrl = videoUrl;
        this.playerStatus = 1;
        // videoType and vdoId keep whatever an earlier startPlayingDetail set, or their defaults 0
        // and "0".
        running = true;
    }

    /**
     * 开始上报播放信息
     *
     * @param videoUrl
     * @param duration
     * @param videoType
     * @param vdoId
     */
    public final void startPlayingDetail(String videoUrl, int duration, int videoType, String vdoId) {
        this.videoUrl = videoUrl;
        this.playerStatus = 1;
        this.videoType = videoType;
        this.vdoId = vdoId;
        running = true;
    }

    /**
     * 判断是否已开始统计
     *
     * @return
     */
    public final boolean isRunning() {
        return running;
    }
}
