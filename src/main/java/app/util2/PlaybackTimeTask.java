/*
 * On each tick, under the timer's lock, copies the SDK's current video time, truncated to an int,
 * into the playback data manager while the timer is marked as playing.
 */
package app.util2;

import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.data.PlaybackDataManage;

/**
 * 回放定时器，控制回放数据加载
 *
 */

class PlaybackTimeTask implements Runnable {

    final PlaybackTimer timer;

    PlaybackTimeTask(PlaybackTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        synchronized (timer.lock) {
            if (timer.playing) {
                int currentTime = (int) HtSdk.getInstance().getVideoCurrentTime();
                PlaybackDataManage.getInstance().setCurrentTime(currentTime);
            }
        }
    }
}
