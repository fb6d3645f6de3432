// Stand-in for SuperPlayer (com.superplayer.library), an ijkplayer-based view served only by JitPack: it plays nothing.
package com.superplayer.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A black view with the title on top and a line saying the video cannot be played. play() keeps the
 * start position (getCurrentPosition answers it, so saved progress is not lost) and reports the
 * failure to the error listener. Network changes are reported for real while the view is attached.
 */
public class SuperPlayer extends FrameLayout {

    private final TextView titleView;
    private final TextView settingView;
    private final TextView statusView;

    private boolean netChangeEnabled;
    private boolean receiverRegistered;
    private int position;

    private OnNetChangeListener netChangeListener;
    private OnPreparedListener preparedListener;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private IScaletupe scaletupe;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reportNetwork();
        }
    };

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        settingView = new TextView(context);
        settingView.setTextColor(Color.WHITE);
        settingView.setPadding(24, 24, 24, 24);
        settingView.setText("设置");
        settingView.setVisibility(View.GONE);
        settingView.setOnClickListener(v -> {
            if (scaletupe != null) {
                scaletupe.VideoSetting();
            }
        });
        addView(settingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * With true the hosting activity is held in landscape.
     */
    public SuperPlayer setFullScreenOnly(boolean fullScreenOnly) {
        if (fullScreenOnly && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        return this;
    }

    /**
     * Hides the full-screen toggle; this view has none to hide.
     */
    public SuperPlayer hidfullscreen() {
        return this;
    }

    /**
     * The settings control at the top right calls the callback.
     */
    public SuperPlayer setIscaletup(IScaletupe scaletupe) {
        this.scaletupe = scaletupe;
        settingView.setVisibility(scaletupe == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SuperPlayer setNetChangeListener(boolean enabled) {
        this.netChangeEnabled = enabled;
        updateReceiver();
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
        updateReceiver();
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable listener) {
        this.completeListener = listener;
        return this;
    }

    public SuperPlayer onInfo(OnInfoListener listener) {
        this.infoListener = listener;
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Nothing can be decoded here: the view says so and the error listener hears
     * MEDIA_ERROR_UNKNOWN / MEDIA_ERROR_UNSUPPORTED. The listeners for prepared, info and complete
     * are never called.
     */
    public SuperPlayer play(String url, int position) {
        this.position = position;
        statusView.setText("无法播放此视频");
        if (errorListener != null) {
            errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        }
        return this;
    }

    /**
     * No picture is drawn, so there is nothing to scale.
     */
    public SuperPlayer setScaleType(String scaleType) {
        return this;
    }

    /**
     * A height above 0 becomes the view's height; the width always fills the parent.
     */
    public SuperPlayer setPlayerWH(int width, int height) {
        if (height > 0 && getLayoutParams() != null) {
            getLayoutParams().height = height;
            requestLayout();
        }
        return this;
    }

    /**
     * The position play() was given, as nothing moves it on.
     */
    public int getCurrentPosition() {
        return position;
    }

    /**
     * Always false in this stub; the library answers whether its video is playing.
     */
    public boolean isPlaying() {
        return false;
    }

    /**
     * Does nothing in this stub; the library pauses its video here.
     */
    public void onPause() {
    }

    /**
     * Does nothing in this stub; the library resumes its video here.
     */
    public void onResume() {
    }

    /**
     * Only drops the network receiver; the library also releases its player.
     */
    public void onDestroy() {
        netChangeEnabled = false;
        updateReceiver();
    }

    /**
     * Answers whether the player used the back press itself (to leave full screen); it never does.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Ignored in this stub; the library switches between its portrait and full-screen layouts.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    private void updateReceiver() {
        if (netChangeEnabled && netChangeListener != null && isAttachedToWindow()) {
            if (!receiverRegistered) {
                getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                receiverRegistered = true;
            }
        } else {
            unregister();
        }
    }

    private void unregister() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(netReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * No network at all gives onNoAvailable; a network that is there but not connected gives
     * onDisConnect.
     */
    private void reportNetwork() {
        if (netChangeListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            netChangeListener.onNoAvailable();
        } else if (!info.isConnected()) {
            netChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netChangeListener.onWifi();
        } else {
            netChangeListener.onMobile();
        }
    }

    public interface IScaletupe {
        void VideoSetting();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }
}
