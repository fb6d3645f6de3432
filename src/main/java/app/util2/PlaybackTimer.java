/*
 * Runs PlaybackTimeTask once a second on a single-thread scheduler, first one second after start.
 * The shared playing flag and lock let the task skip updates while paused. start first stops any
 * earlier schedule, so this instance runs at most one executor.
 */
package app.util2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PlaybackTimer {
    Object lock = new Object();
    private ScheduledFuture<?> future;
    boolean playing = false;
    private ScheduledExecutorService executor;

    private PlaybackTimer(){}

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void start() {
        stop();

        Runnable runnable = new PlaybackTimeTask(this);

        executor = Executors.newSingleThreadScheduledExecutor();
        future = executor.scheduleAtFixedRate(runnable, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (future != null) {
            // Cancels with interrupt and shuts the executor down so its thread ends; both
            // references are then cleared, so a second stop does nothing.
            future.cancel(true);
            if (executor != null) {
                executor.shutdownNow();
            }
        }

        future = null;
        executor = null;
    }

    private static PlaybackTimer instance;

    public static class InstanceHolder {
        /**
         * Lazily creates the shared instance; with the private constructor this is the only way to
         * obtain one.
         */
        public static PlaybackTimer getInstance() {
            if (instance == null) {
                instance = new PlaybackTimer();
            }

            return instance;
        }
    }
}
