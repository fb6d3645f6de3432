/*
 * Shows one of two states, chosen by whichever setter ran last before the view is created:
 * setLotteryStart gives the waiting text, and setLotteryResult gives the result text. onCreateView
 * reads the two fields once, so a setter called after the dialog is shown changes nothing on
 * screen.
 */
package com.ixtavel.eduol.zalrerex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.dialog.BaseDialogFragment;
import com.zalrerex.sdk.module.LotteryResult;

/**
 * 抽奖弹窗：抽奖开始时显示抽奖中，结束时显示中奖者
 */
public class LotteryDialogFragment extends BaseDialogFragment {
    private boolean lotteryStart;
    private LotteryResult lotteryResult;

    public static LotteryDialogFragment newInstance() {
        return new LotteryDialogFragment();
    }

    public void setLotteryStart() {
        lotteryStart = true;
        // Clearing the result keeps the two states exclusive.
        lotteryResult = null;
    }

    public void setLotteryResult(LotteryResult result) {
        lotteryStart = false;
        lotteryResult = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.htVoteStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zalrerex_lottery_dialog_layout, container, false);
        TextView titleView = view.findViewById(R.id.lottery_title);
        TextView contentView = view.findViewById(R.id.lottery_content);
        // If neither setter ran, or the result is null, both texts keep the layout's defaults.
        if (lotteryStart) {
            titleView.setText(R.string.live_lottery_start);
            contentView.setText(R.string.live_lottery_wait);
        } else if (lotteryResult != null) {
            titleView.setText(R.string.live_lottery_result);
            // getIsMe picks the personal message over the winner's nickname; for example, a result
            // with nickname A and isMe false shows live_lottery_winner filled with A.
            if (lotteryResult.getIsMe()) {
                contentView.setText(R.string.live_lottery_me);
            } else {
                contentView.setText(getString(R.string.live_lottery_winner, lotteryResult.getNickname()));
            }
        }
        view.findViewById(R.id.lottery_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
