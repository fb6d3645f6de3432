/*
 * Drives custom controls over a DKPlayer VideoView. After construction, setOnShareClickListener
 * and then setup must be called; setup settles the share button and attaches the controller to the
 * player. Play states reach onPlayStateChanged, which sets the spinner, error notice and play icon
 * and starts or stops progress updates. setProgress copies each update to the seek bar and times
 * unless a drag is under way, and the seek bar listener seeks through mControlWrapper when the
 * drag ends.
 */
package com.ncca.dk_video;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The player's controls over a DKPlayer VideoView: a top bar with the title and a share button, a
 * bottom bar with play/pause, the position, a seek bar, the duration and full screen, a spinner
 * while preparing or buffering, and an error notice that retries when tapped. A tap on the video
 * shows or hides the bars.
 */
public class HaoOuBaVideoController extends GestureVideoController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // Assigned in initView, which the super constructor calls: no field initializers here.
    private final VideoView videoView;
    private View topBar;
    private View bottomBar;
    private TextView titleView;
    private View shareButton;
    private View loadingView;
    private View errorView;
    private ImageView playButton;
    private TextView positionView;
    private SeekBar seekBar;
    private TextView durationView;
    private OnShareClickListener shareClickListener;
    /**
     * True from the start to the end of a seek bar drag; setProgress skips its view updates
     * meanwhile.
     */
    private boolean dragging;

    public HaoOuBaVideoController(Context context, VideoView videoView) {
        super(context);
        // videoView is set only after super(context) returns, so it can be used from setup on but
        // not inside initView.
        this.videoView = videoView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dk_video_controller;
    }

    @Override
    protected void initView() {
        // super.initView inflates getLayoutId's layout first, so every findViewById below searches
        // dk_video_controller.
        super.initView();
        topBar = findViewById(R.id.dk_video_top);
        bottomBar = findViewById(R.id.dk_video_bottom);
        titleView = (TextView) findViewById(R.id.dk_video_title);
        shareButton = findViewById(R.id.dk_video_share);
        loadingView = findViewById(R.id.dk_video_loading);
        errorView = findViewById(R.id.dk_video_error);
        playButton = (ImageView) findViewById(R.id.dk_video_play);
        positionView = (TextView) findViewById(R.id.dk_video_position);
        seekBar = (SeekBar) findViewById(R.id.dk_video_seek);
        durationView = (TextView) findViewById(R.id.dk_video_duration);
        // All four clickable views share onClick, which tells them apart by id.
        shareButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.dk_video_fullscreen).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public HaoOuBaVideoController setOnShareClickListener(OnShareClickListener listener) {
        shareClickListener = listener;
        // Returning this allows the chained setup call used by BaseFullScreenAct.
        return this;
    }

    /**
     * Shows the share button when a share listener is set and puts the controls on the player.
     */
    public void setup() {
        // Visibility is decided only here, so changing the listener after setup does not change
        // the button.
        shareButton.setVisibility(shareClickListener != null ? View.VISIBLE : View.GONE);
        videoView.setVideoController(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dk_video_share) {
            if (shareClickListener != null) {
                shareClickListener.onShareClick();
            }
        } else if (id == R.id.dk_video_play) {
            togglePlay();
        } else if (id == R.id.dk_video_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.dk_video_error) {
            // Tapping the error notice asks the player to replay; false is the reset-position
            // flag, so playback is not forced back to zero.
            mControlWrapper.replay(false);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        setBarVisible(topBar, isVisible, anim);
        setBarVisible(bottomBar, isVisible, anim);
    }

    private static void setBarVisible(View bar, boolean visible, Animation anim) {
        // GONE rather than INVISIBLE, so hidden bars take no layout space; the animation runs only
        // when one is given.
        bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (anim != null) {
            bar.startAnimation(anim);
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // The spinner shows only while preparing or buffering, and the error notice only in
        // STATE_ERROR; every other state hides both.
        loadingView.setVisibility(playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        errorView.setVisibility(playState == VideoView.STATE_ERROR ? View.VISIBLE : View.GONE);
        // States without a case, such as preparing or buffering, leave the play icon and progress
        // updates as they were.
        switch (playState) {
            case VideoView.STATE_PLAYING:
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                startProgress();
                break;
            case VideoView.STATE_IDLE:
                // Idle also resets both seek bar progresses and the position text to zero before
                // taking the paused branch.
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                positionView.setText(PlayerUtils.stringForTime(0));
                // falls through
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                stopProgress();
                break;
        }
        // On completion, error or idle, both bars are hidden at once without animation.
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_IDLE) {
            setBarVisible(topBar, false, null);
            setBarVisible(bottomBar, false, null);
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // The base call above still runs; only this class's view updates pause while the thumb is
        // held.
        if (dragging) {
            return;
        }
        // A duration of zero or less disables the bar and keeps its old values, while the time
        // texts are still written.
        if (duration > 0) {
            seekBar.setEnabled(true);
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            // The buffered percent is scaled to the bar's millisecond range: 40 percent of a
            // 600000 ms duration gives 40 * 600000 / 100 = 240000.
            seekBar.setSecondaryProgress(mControlWrapper.getBufferedPercentage() * duration / 100);
        } else {
            seekBar.setEnabled(false);
        }
        positionView.setText(PlayerUtils.stringForTime(position));
        durationView.setText(PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the position text live; the player seeks once, when the
        // drag ends.
        if (fromUser) {
            positionView.setText(PlayerUtils.stringForTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress updates and the auto-hide so the bars stay up and unchanged during
        // the drag.
        dragging = true;
        stopProgress();
        stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is in milliseconds because setProgress set the bar's max to the duration;
        // the seek happens before dragging is cleared and updates and the auto-hide restart.
        mControlWrapper.seekTo(seekBar.getProgress());
        dragging = false;
        startProgress();
        startFadeOut();
    }
}
