// Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), not served by Maven Central: only the listener types the player interface names (nothing implements or calls them).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /**
     * Empty here; each ijkplayer listener declares a callback, such as onPrepared(IMediaPlayer).
     */
    interface OnPreparedListener {
    }

    interface OnBufferingUpdateListener {
    }

    interface OnCompletionListener {
    }

    interface OnErrorListener {
    }

    interface OnInfoListener {
    }

    interface OnSeekCompleteListener {
    }
}
