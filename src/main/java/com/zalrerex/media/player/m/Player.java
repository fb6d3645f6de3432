/*
 * Common playback contract: setting a data source, start, pause, stop and seek, listener
 * registration using ijkplayer's IMediaPlayer callback types, volume and mute, and display helpers
 * such as a MediaController and a buffering indicator view. Backup URL, cover URL, live-not-found
 * and validation-failure hooks extend the basic player.
 */
package com.zalrerex.media.player.m;

import android.view.View;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器基本功能抽象
 */
public interface Player {
	void setDataSource(String path);

	void start();

	void onPause();

	void pause();

	void stop();

	void reset();

	void seekTo(int seekTo);

	void setOnPreparedListener(IMediaPlayer.OnPreparedListener l);

	void release();

	void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener);

	void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener);

	void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener);

	void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener);

	void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener);

	int getCurrentPosition();

	int getDuration();

	boolean isPlaying();

	/**
	 * Returns a Player, as do setLooping, setBackupUrl, setBufferSize and setCoverUrl, so callers
	 * can chain these configuration calls.
	 */
	Player setAutoStart(boolean autoStart);

	void setVolume(float left, float right);

	void setVolume(float volume);

	void setMute(boolean mute);

	boolean isInitialized();

	Player setLooping(boolean looping);

	void setMediaController(MediaController mediaController);

	void setBufferingIndicator(View view);

	Player setBackupUrl(String backupUrl);

	Player setBufferSize(int size);

	Player setCoverUrl(String coverUrl);

	void setOnLiveNotFoundListener(OnLiveNotFoundListener onLiveNotFoundListener);

	void setValidateFailListener(ValidateFailListener validateFailListener);
}
