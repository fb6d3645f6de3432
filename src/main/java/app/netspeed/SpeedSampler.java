/*
 * Takes one speed sample per run and reposts itself on the monitor's Handler one second later, so
 * it keeps sampling until the monitor removes it. Each run turns the KB received since the
 * previous run into KB per second and reports it with the current label. It also adds the sample
 * to a window held on the monitor; once the window is full, the average decides whether the label
 * changes.
 */
package app.netspeed;

/**
 * Runnable for checking net speed. 采样获取网速。
 *
 */
class SpeedSampler implements Runnable {

    final NetSpeedMonitor monitor;

    SpeedSampler(NetSpeedMonitor netSpeedMonitor) {
        monitor = netSpeedMonitor;
    }

    @Override
    public void run() {

        long nowSysTime = System.currentTimeMillis();
        // Two runs in the same millisecond would divide by zero below, so such a run only
        // reschedules and takes no sample.
        if (monitor.lastTimeMillis == nowSysTime) {
            monitor.handler.postDelayed(this, 1000);
            return;
        }

        // Example: 512 KB more than at the last run over 2000 ms gives 512 * 1000 / 2000 = 256
        // KB/s.
        long nowTotalBytes = monitor.getTotalRxKb();
        // 采样间隔内，平均下载速度
        int sampleSpeed = (int) ((nowTotalBytes - monitor.lastTotalBytes) * 1000 / (nowSysTime - monitor.lastTimeMillis));

        if (monitor.listener != null) {
            // Fires on every sample and carries the label as it stood before this sample.
            monitor.listener.onSpeedChanged(sampleSpeed, monitor.level);
        }

        monitor.speedSum += sampleSpeed;
        monitor.speedSamples.add(sampleSpeed);

        if (monitor.speedSamples.size() == monitor.sampleCount) {
            // Integer average over 15 samples; for example, a sum of 300 gives 20, which is
            // MODERATE under default thresholds.
            String levelNow = monitor.levelOf(monitor.speedSum / monitor.sampleCount);

            // 网速状态发生变化的时候回调通知..
            if (!levelNow.equals(monitor.level)) {
                if (monitor.listener != null) {
                    // The change notice carries the latest single sample, not the average that
                    // caused the change.
                    monitor.listener.onSpeedChanged(sampleSpeed, levelNow);
                }
                monitor.level = levelNow;
            }

            // 每当有50%的新样数据被采集到的时候，计算一次总 速和， 并将旧的50%旧样数据从速和中删除
            for (int i = 0; i < monitor.sampleCount / 2; i++) {
                // sampleCount / 2 is 7, so the 7 oldest samples leave and 8 stay; the next average
                // is taken after 7 more runs.
                monitor.speedSum -= monitor.speedSamples.get(0);
                monitor.speedSamples.remove(0);
            }
        }

        // 更新采样时的时间戳，和流量总数
        monitor.lastTimeMillis = nowSysTime;
        monitor.lastTotalBytes = nowTotalBytes;

        // 采样间隔： 1 秒
        monitor.handler.postDelayed(this, 1000);
    }

}
