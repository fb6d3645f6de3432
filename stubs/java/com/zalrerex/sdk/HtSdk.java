// Stand-in for the live SDK's room client (com.zalrerex.sdk.HtSdk), which the tree lacks. It is a plain
// stand-in of a live-video service that cannot be had here: joining a room with a token reports connected at
// once although no server is reached, the whiteboard container gets the SDK's board (the tree's whiteboard, with
// a blank page) and no video frame ever arrives. Nothing is ever pushed (sign-ins, lotteries, scrolling
// announcements, questions), so the listeners for those are not kept and a sign-in always fails.
package com.zalrerex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchQuestionListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.whiteboard.presenter.watch.WatchPresenter;
import com.zalrerex.sdk.whiteboard.view.BoardView;

import java.lang.ref.SoftReference;

public class HtSdk {
    private static HtSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveInListener liveListener;
    private WatchPresenter watchPresenter;

    public static synchronized HtSdk getInstance() {
        if (instance == null) {
            instance = new HtSdk();
        }
        return instance;
    }

    /**
     * Joins the room of the access token. An empty token fails (onInitFail); otherwise the board is
     * put into whiteboardContainer and the room reports connected (onLaunch). videoContainer stays
     * empty: no video frame arrives.
     */
    public void init(Context context, ViewGroup whiteboardContainer, ViewGroup videoContainer, String token) {
        MtConsts.contextSoftReference = new SoftReference<>(context.getApplicationContext());
        if (TextUtils.isEmpty(token)) {
            handler.post(() -> {
                if (liveListener != null) {
                    liveListener.onInitFail("access_token is empty");
                }
            });
            return;
        }
        if (whiteboardContainer != null) {
            BoardView boardView = new BoardView(context);
            whiteboardContainer.addView(boardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            watchPresenter = new WatchPresenter(true, boardView);
            watchPresenter.scheduleLayout();
            watchPresenter.loadPage(context, 1, null, Color.WHITE, 0, null);
        }
        handler.post(() -> {
            if (liveListener != null) {
                liveListener.onLaunch();
            }
        });
    }

    public void setLiveListener(LiveInListener listener) {
        liveListener = listener;
    }

    /** Nothing is pushed here, so the listener is not kept. */
    public void setHtLotteryListener(HtLotteryListener listener) {
    }

    /** Nothing is pushed here, so the listener is not kept. */
    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener listener) {
    }

    /** Nothing is pushed here, so the listener is not kept. */
    public void setHtDispatchSignListener(HtDispatchSignListener listener) {
    }

    /** Nothing is pushed here, so the listener is not kept. */
    public void setHtDispatchQuestionListener(HtDispatchQuestionListener listener) {
    }

    /** Seconds played of the room's video: there is none here. */
    public long getVideoCurrentTime() {
        return 0;
    }

    /**
     * Signs in to signId: no sign-in is ever open here, so it fails.
     */
    public void sign(final String signId, final Callback<String> callback) {
        handler.post(() -> {
            if (callback != null) {
                callback.failed("签到已结束");
            }
        });
    }

    /** Leaves the room: the listener and the board are dropped. */
    public void release() {
        liveListener = null;
        if (watchPresenter != null) {
            watchPresenter.release();
            watchPresenter = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
