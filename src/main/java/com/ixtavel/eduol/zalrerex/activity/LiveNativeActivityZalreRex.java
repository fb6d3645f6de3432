/*
 * Runs a live class. initData reads the course and token from the Intent, binds the views and adds
 * an empty question list fragment. It then makes this activity and the helpers HtSdk listeners,
 * and last of all starts the SDK with the whiteboard and video containers. The SDK calls back
 * onLaunch or onInitFail, signStart and signEnd, and the question listener, which update the state
 * text, the sign dialog helper and the question fragment. onDestroy stops the helpers and releases
 * the SDK before the base teardown.
 */
package com.ixtavel.eduol.zalrerex.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.live.helper.BadNetPopupHelper;
import com.ixtavel.eduol.live.helper.LotteryHelper;
import com.ixtavel.eduol.live.helper.RollAnnounceHelper;
import com.ixtavel.eduol.live.helper.SignDialogHelper;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.zalrerex.entity.SignEntity;
import com.ixtavel.eduol.zalrerex.fragment.QuestionFragment;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchSignListener;
import com.zalrerex.sdk.event.LiveInListener;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;

/**
 * 直播间：用直播列表取得的token经直播SDK进入房间，白板、视频放入各自容器；
 * 签到、抽奖、滚动公告、问答由SDK的监听器送到各自的helper
 */
public class LiveNativeActivityZalreRex extends BaseActivity implements LiveInListener, HtDispatchSignListener {
    private RelativeLayout rootView;
    private TextView stateView;
    private ImageView netStateView;
    private FrameLayout whiteboardContainer;
    private FrameLayout videoContainer;

    private VideoTeach videoTeach;
    private LotteryHelper lotteryHelper;
    private RollAnnounceHelper rollAnnounceHelper;
    private SignDialogHelper signDialogHelper;
    private BadNetPopupHelper badNetPopupHelper;
    private QuestionFragment questionFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.zalrerex_activity_live_native;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // videoTeach may be null, which the title line below turns into an empty title; the token
        // is passed on to htSdk.init as read.
        videoTeach = (VideoTeach) getIntent().getSerializableExtra("videoTeach");
        String token = getIntent().getStringExtra("token");
        rootView = findViewById(R.id.live_root);
        stateView = findViewById(R.id.live_state);
        netStateView = findViewById(R.id.live_net_state);
        whiteboardContainer = findViewById(R.id.live_whiteboard_container);
        videoContainer = findViewById(R.id.live_video_container);
        ((TextView) findViewById(R.id.live_title)).setText(videoTeach != null ? videoTeach.getTitle() : "");
        findViewById(R.id.live_back).setOnClickListener(v -> finish());
        stateView.setText(R.string.live_watch_loading);

        // 问答
        questionFragment = QuestionFragment.newInstance(new ArrayList<QuestionEntity>());
        // The fragment is added before the question listener is set, so the lambda that calls
        // addQuestion always has a fragment to reach.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.live_question_container, questionFragment, "question").commit();

        HtSdk htSdk = HtSdk.getInstance();
        htSdk.setLiveListener(this);
        htSdk.setHtDispatchSignListener(this);
        htSdk.setHtDispatchQuestionListener(question -> questionFragment.addQuestion(question));
        lotteryHelper = new LotteryHelper(this);
        lotteryHelper.register();
        rollAnnounceHelper = new RollAnnounceHelper(this, rootView);
        signDialogHelper = new SignDialogHelper(this);
        // signCallback is an instance field initializer, which runs during construction, so it is
        // already set when initData passes it here.
        signDialogHelper.setCallback(signCallback);
        badNetPopupHelper = new BadNetPopupHelper(this);
        // init comes last so that every listener, helper and container above is in place before
        // the SDK starts.
        htSdk.init(this, whiteboardContainer, videoContainer, token);
    }

    /**
     * 签到结果：成功后关闭签到弹窗
     */
    private final Callback<String> signCallback = new Callback<String>() {
        @Override
        public void success(String result) {
            signDialogHelper.dismissSignDialog();
            BUG.showToast(LiveNativeActivityZalreRex.this, result);
        }

        @Override
        public void failed(String failed) {
            BUG.showToast(LiveNativeActivityZalreRex.this, failed);
        }
    };

    @Override
    public void onLaunch() {
        // The SDK calls this once the room has started; the state text switches from loading to
        // connected.
        stateView.setText(R.string.live_room_connected);
        // 网络状态提示挂在图标上，等图标进入窗口再显示
        netStateView.post(() -> badNetPopupHelper.showAt(netStateView));
    }

    @Override
    public void onInitFail(String msg) {
        stateView.setText(R.string.live_room_failed);
        BUG.showToast(this, getString(R.string.live_room_failed));
    }

    @Override
    public void signStart(String signId, int duration, String nickname) {
        // Packs the three SDK values into one SignEntity for the helper.
        signDialogHelper.showSignDialog(new SignEntity(signId, duration, nickname));
    }

    @Override
    public void signEnd(String signId) {
        // signId is not used; the helper is simply told to dismiss.
        signDialogHelper.dismissSignDialog();
    }

    @Override
    protected void onDestroy() {
        // The helpers' timer, speed check and popup are stopped first and the SDK released next,
        // all before super.onDestroy tears down the activity.
        rollAnnounceHelper.cancelHideTimer();
        badNetPopupHelper.stopNetSpeedCheck();
        badNetPopupHelper.dismiss();
        HtSdk.getInstance().release();
        super.onDestroy();
    }
}
