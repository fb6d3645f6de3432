// Stand-in for the live SDK's room client (com.zalrerex.sdk.HtSdk), which the tree lacks. No live service can
// be had: joining a room with a token reports connected at once, the whiteboard container gets the SDK's
// board (the tree's whiteboard, with a blank page) and no video frame ever arrives. What the room's server
// would push (sign-ins, lotteries, scrolling announcements, questions) reaches the registered listeners
// through the dispatch methods, on the main thread; a sign-in is answered here from the one that is open.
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
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.QuestionEntity;
import com.zalrerex.sdk.module.RollEntity;
import com.zalrerex.sdk.whiteboard.presenter.watch.WatchPresenter;
import com.zalrerex.sdk.whiteboard.view.BoardView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class HtSdk {
    private static HtSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveInListener liveListener;
    private HtLotteryListener lotteryListener;
    private HtDispatchRollAnnounceListener rollAnnounceListener;
    private HtDispatchSignListener signListener;
    private HtDispatchQuestionListener questionListener;
    private boolean connected;
    private WatchPresenter watchPresenter;
    /** The sign-in the teacher has open, null when none. */
    private String openSignId;
    private final List<String> signedIds = new ArrayList<>();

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
            connected = false;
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
        connected = true;
        handler.post(() -> {
            if (connected && liveListener != null) {
                liveListener.onLaunch();
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void setLiveListener(LiveInListener listener) {
        liveListener = listener;
    }

    public void setHtLotteryListener(HtLotteryListener listener) {
        lotteryListener = listener;
    }

    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener listener) {
        rollAnnounceListener = listener;
    }

    public void setHtDispatchSignListener(HtDispatchSignListener listener) {
        signListener = listener;
    }

    public void setHtDispatchQuestionListener(HtDispatchQuestionListener listener) {
        questionListener = listener;
    }

    /** Seconds played of the room's video: there is none here. */
    public long getVideoCurrentTime() {
        return 0;
    }

    /**
     * Signs in to signId: it succeeds only while the room is joined and that sign-in is open.
     */
    public void sign(final String signId, final Callback<String> callback) {
        handler.post(() -> {
            if (connected && signId != null && signId.equals(openSignId)) {
                if (!signedIds.contains(signId)) {
                    signedIds.add(signId);
                }
                if (callback != null) {
                    callback.success("签到成功");
                }
            } else if (callback != null) {
                callback.failed("签到已结束");
            }
        });
    }

    /** The sign-ins answered here. */
    public List<String> getSignedIds() {
        return new ArrayList<>(signedIds);
    }

    /** Leaves the room: listeners, the open sign-in and the board are dropped. */
    public void release() {
        connected = false;
        openSignId = null;
        signedIds.clear();
        liveListener = null;
        lotteryListener = null;
        rollAnnounceListener = null;
        signListener = null;
        questionListener = null;
        if (watchPresenter != null) {
            watchPresenter.release();
            watchPresenter = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    // What the room's server pushes.

    public void dispatchSignStart(final String signId, final int duration, final String nickname) {
        openSignId = signId;
        handler.post(() -> {
            if (signListener != null) {
                signListener.signStart(signId, duration, nickname);
            }
        });
    }

    public void dispatchSignEnd(final String signId) {
        if (signId != null && signId.equals(openSignId)) {
            openSignId = null;
        }
        handler.post(() -> {
            if (signListener != null) {
                signListener.signEnd(signId);
            }
        });
    }

    public void dispatchLotteryStart() {
        handler.post(() -> {
            if (lotteryListener != null) {
                lotteryListener.lotteryStart();
            }
        });
    }

    public void dispatchLotteryStop(final LotteryResult result) {
        handler.post(() -> {
            if (lotteryListener != null) {
                lotteryListener.lotteryStop(result);
            }
        });
    }

    public void dispatchRollAnnounce(final RollEntity roll) {
        handler.post(() -> {
            if (rollAnnounceListener != null) {
                rollAnnounceListener.receiveRollAnnounce(roll);
            }
        });
    }

    public void dispatchQuestion(final QuestionEntity question) {
        handler.post(() -> {
            if (questionListener != null) {
                questionListener.receiveQuestion(question);
            }
        });
    }
}
