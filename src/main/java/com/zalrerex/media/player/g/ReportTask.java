/*
 * Runnable that the reporter's scheduler runs on each tick; it forwards to reportProgress.
 */
package com.zalrerex.media.player.g;

final class ReportTask implements Runnable {
    private StatsReporter reporter;

    ReportTask(StatsReporter statsReporter) {
        this.reporter = statsReporter;
    }

    @Override
    public final void run() {
        reporter.reportProgress();
    }
}
