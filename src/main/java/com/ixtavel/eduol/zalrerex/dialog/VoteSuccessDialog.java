/*
 * Shows a vote-success dialog whose text counts down and which closes itself when the timer ends
 * or the cancel image is tapped. onCreateView inflates the layout, binds the three views, hooks up
 * the cancel click and builds the countdown format string. onResume then starts a new timer whose
 * ticks fill that string into countdownView. The ticks rely on onCreateView having found a
 * context, because otherwise the views and format string are never set.
 */
package com.ixtavel.eduol.zalrerex.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.dialog.ContextDialogFragment;

import io.reactivex.annotations.Nullable;

/**
 * 投票成功提示弹窗，倒计时结束后自动关闭
 **/
public class VoteSuccessDialog extends ContextDialogFragment implements View.OnClickListener{
    private int     countdownSeconds = 3; //倒计时秒
    private TextView titleView;           // 默认信息
    private TextView countdownView;
    private ImageView cancelView;         // 取消按钮

    /**
     * A new timer is created on each onResume, and its onFinish closes the dialog.
     */
    private CountDownTimer  countDownTimer;
    private String          successTextFormat;
    private Resources       resources;
    public VoteSuccessDialog() {
        super();
    }
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        cancelView = (ImageView) view.findViewById(R.id.cancel);
        countdownView = (TextView) view.findViewById(R.id.vote_success_countdown);
    }
    private void setListeners(){
        cancelView.setOnClickListener(this);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.htVoteStyle);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // contextRef comes from ContextDialogFragment; if its context is gone, nothing is inflated
        // and null is returned.
        Context context = contextRef.get();
        if(context != null){
            resources = context.getResources();
            View view = inflater.inflate(R.layout.zalrerex_ht_vote_success_layout, container);
            bindViews(view);
            setListeners();
            // The %s sits between the two string resources after "...", and onTick fills it with
            // the whole seconds left.
            successTextFormat = resources.getString(R.string.ht_vote_success) + "...%s" + resources.getString(R.string.ht_vote_success_tip);
            return view;
        }
        return null;
    }
    @Override
    public void onClick(View v) {
        // The cancel image is the only view given this listener, so tapping it closes the dialog
        // before the timer does.
        dismiss();
    }
    @Override
    public void onResume() {
        super.onResume();
        // This overrides the field's initial 3, so each timer runs for 4 seconds.
        countdownSeconds = 4;
        // Runs 4 × 1000 = 4000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 2600 ms left shows as 2.
                countdownView.setText(String.format(successTextFormat,millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }
}
