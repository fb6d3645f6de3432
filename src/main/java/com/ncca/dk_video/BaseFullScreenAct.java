package com.ncca.dk_video;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * A full-screen player screen: a DKPlayer VideoView filling the window, with the
 * HaoOuBaVideoController showing getVideoTitle() and a share button calling getRetryAction()
 * (none when it returns null). onCreate runs readIntentExtras, initViews, then loadVideo, which
 * starts playback with startPlayback. Playback pauses and savePlaybackProgress runs in onPause;
 * releaseViews runs and the player is released in onDestroy.
 */
public abstract class BaseFullScreenAct extends Activity {

    protected VideoView videoView;
    protected HaoOuBaVideoController videoController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before the controller is built, so getVideoTitle and getRetryAction can
        // use them.
        readIntentExtras(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoController = new HaoOuBaVideoController(this, videoView);
        videoController.setTitle(getVideoTitle());
        // The listener must be set before setup, which decides the share button's visibility once.
        videoController.setOnShareClickListener(getRetryAction()).setup();
        initViews();
        loadVideo();
    }

    protected VideoView getVideoView() {
        return videoView;
    }

    /**
     * Plays getVideoUrl() from position (milliseconds).
     */
    protected void startPlayback(int position) {
        // Release first so a repeated call starts from a reset player instead of the previous
        // stream.
        videoView.release();
        videoView.setUrl(getVideoUrl());
        // A position of zero or less plays from the start.
        if (position > 0) {
            videoView.skipPositionWhenPlay(position);
        }
        videoView.start();
    }

    /**
     * Stores where playback is; runs each time the screen is paused.
     */
    protected void savePlaybackProgress() {
    }

    /**
     * The action of the controller's share button; null hides the button.
     */
    protected OnShareClickListener getRetryAction() {
        return null;
    }

    protected abstract String getVideoTitle();

    protected abstract String getVideoUrl();

    protected abstract void initViews();

    protected abstract void readIntentExtras(Bundle savedInstanceState);

    protected abstract void loadVideo();

    protected abstract void releaseViews();

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        savePlaybackProgress();
    }

    @Override
    protected void onDestroy() {
        // Subclass views go first, then the player, then super.
        releaseViews();
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back, for example by leaving full screen, the activity stays
        // open.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
