/*
 * Shows lottery dialogs for the live SDK once register has set this object as its lottery
 * listener. A start event opens a dialog in its start state. A stop event opens one with the
 * result and then posts that result on the event bus. Either event first dismisses any dialog
 * still reachable from the previous event, so a result dialog replaces a start dialog. The context
 * must be a FragmentActivity, because it is cast to get the fragment manager.
 */
package com.ixtavel.eduol.live.helper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.live.util.EventBusUtil;
import com.ixtavel.eduol.zalrerex.dialog.LotteryDialogFragment;
import com.ixtavel.eduol.zalrerex.entity.Event;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.module.LotteryResult;

import java.lang.ref.WeakReference;

public class LotteryHelper implements HtLotteryListener {
    private Context context;
    /**
     * Held weakly so this helper does not keep a closed dialog alive; it is null before the first
     * event.
     */
    private WeakReference<LotteryDialogFragment> dialogRef;

    public LotteryHelper(Context mContext) {
        context = mContext;
    }

    public void register() {
        HtSdk.getInstance().setHtLotteryListener(this);
    }

    @Override
    public void lotteryStart() {
        // A dialog still referenced from the previous event is passed to dismiss before a new one takes
        // its place.
        if (dialogRef != null) {
            LotteryDialogFragment dialogFragment = dialogRef.get();
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        LotteryDialogFragment dialogFragment = LotteryDialogFragment.newInstance();
        dialogRef = new WeakReference<LotteryDialogFragment>(dialogFragment);
        dialogFragment.setLotteryStart();
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),"lottery");
    }

    @Override
    public void lotteryStop(LotteryResult lotteryResult) {
        if (dialogRef != null) {
            LotteryDialogFragment dialogFragment = dialogRef.get();
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        LotteryDialogFragment dialogFragment = LotteryDialogFragment.newInstance();
        dialogRef = new WeakReference<LotteryDialogFragment>(dialogFragment);
        dialogFragment.setLotteryResult(lotteryResult);
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),"lottery");
        // Sent after the dialog is shown; the event carries the result, with a resource id value
        // as its code.
        EventBusUtil.sendEvent(new Event<LotteryResult>(R.bool.abc_action_bar_embed_tabs, lotteryResult));
    }
}
