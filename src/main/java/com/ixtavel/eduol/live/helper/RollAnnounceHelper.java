/*
 * Shows scrolling announcements from the live SDK in a bar at the bottom of the given parent. The
 * constructor registers this object as the SDK's roll-announce listener. The first announcement
 * inflates the bar. Each announcement becomes the current roll, makes the bar visible and restarts
 * the right-to-left scroll of its content. When the roll has a positive duration, a one-shot timer
 * hides the bar and stops the animation after that many seconds. Tapping the bar opens the roll's
 * link, while the stop button only hides the bar.
 */
package com.ixtavel.eduol.live.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.module.RollEntity;

import java.lang.ref.WeakReference;

public class RollAnnounceHelper implements HtDispatchRollAnnounceListener {
    /**
     * Held weakly; once the context is gone, no view is inflated and no link is opened.
     */
    private WeakReference<Context> contextRef;
    private ViewGroup container;
    private boolean viewInflated = false;
    private LinearLayout rollContainer;
    private LinearLayout rollLayout;
    private TextView rollTextView;
    private ImageView stopButton;
    private CountDownTimer hideTimer;
    private RollEntity currentRoll = null;
    private final int defaultDuration = 5;

    public RollAnnounceHelper(Context context, ViewGroup parent) {

        contextRef = new WeakReference<Context>(context);
        container = parent;
        registerListener();
    }

    /**
     * Any pending timer is cancelled first, so only the latest roll's duration decides when the
     * bar hides.
     */
    private void startHideTimer(long seconds) {
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        // For seconds = 10 the timer runs 10000 ms with a 10000 ms interval, so it acts as a
        // single delay and onTick does nothing.
        hideTimer = new CountDownTimer(1000 * seconds, 1000 * seconds) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (rollLayout != null) {
                    rollLayout.setVisibility(View.GONE);
                    rollTextView.clearAnimation();
                    hideTimer = null;
                }
            }
        };
        hideTimer.start();
    }

    private void registerListener() {
        HtSdk.getInstance().setHtDispatchRollAnnounceListener(this);
    }

    private void setRoll(RollEntity roll) {
        if (roll != null) {
            currentRoll = roll;
        }
    }

    private void inflateView() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        View rollView = LayoutInflater.from(contextRef.get()).inflate(R.layout.zalrerex_rolling_layout, null);
        rollLayout = (LinearLayout) rollView.findViewById(R.id.roll_layout);
        // ALIGN_PARENT_BOTTOM only takes effect when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rollLayout.setLayoutParams(params);

        rollContainer = (LinearLayout) rollView.findViewById(R.id.roll);
        rollTextView = (TextView) rollView.findViewById(R.id.roll_inner_tv);
        stopButton = (ImageView) rollView.findViewById(R.id.stop_roll);

        stopButton.setOnClickListener(clickListener);
        rollLayout.setOnClickListener(clickListener);

        if (container != null) {
            container.removeView(rollLayout);
            container.addView(rollLayout);
        }
        // Set only after a successful inflation, so a missing context leads to another try on the
        // next announcement.
        viewInflated = true;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * inflateView attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.stop_roll:
                    // Hides the bar only; any hide timer stays scheduled.
                    rollLayout.setVisibility(View.GONE);
                    break;
                case R.id.roll_layout:
                    if (!TextUtils.isEmpty(currentRoll.getLink())) {
                        Uri uri = Uri.parse(currentRoll.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        if (contextRef == null || contextRef.get() == null) {
                            return;
                        }

                        contextRef.get().startActivity(intent);
                    }
                    break;
            }
        }
    };

    private void startScroll() {
        if (currentRoll == null || TextUtils.isEmpty(currentRoll.getContent())) {
            return;
        }

        rollTextView.setText(currentRoll.getContent());
        // Posted so that the widths are read after the new text has been laid out.
        rollTextView.post(new Runnable() {
            @Override
            public void run() {
                // Example: container 1080 wide, text 600 wide. The text moves from x = 1080 to
                // -600, that is 1680 px, over 1080 * 5 = 5400 ms, then restarts. The duration
                // depends only on the container width, so longer text moves faster.
                TranslateAnimation animation = new TranslateAnimation(
                        rollContainer.getWidth(),
                        -rollTextView.getWidth(),
                        0.0f, 0.0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(rollContainer.getWidth() * 5);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.RESTART);

                rollTextView.startAnimation(animation);

                // A duration of zero or less leaves the bar scrolling until something else hides
                // it.
                if (currentRoll.getDuration() > 0) {
                    startHideTimer(currentRoll.getDuration());
                }
            }
        });
    }

    /**
     * Hides the bar only while hideTimer is non-null, which onFinish resets.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            if(rollLayout != null){
                rollLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void receiveRollAnnounce(RollEntity rollEntity) {
        if (rollEntity == null) {
            return;
        }

        if (!viewInflated) {
            inflateView();
        }

        setRoll(rollEntity);
        rollLayout.setVisibility(View.VISIBLE);
        startScroll();
    }
}
