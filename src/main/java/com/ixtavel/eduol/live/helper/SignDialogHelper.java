/*
 * Shows and dismisses a sign dialog built from a SignEntity and the callback set earlier. The
 * context must be a FragmentActivity.
 */
package com.ixtavel.eduol.live.helper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.zalrerex.dialog.SignDialogFragment;
import com.ixtavel.eduol.zalrerex.entity.SignEntity;
import com.zalrerex.sdk.event.Callback;

import java.lang.ref.WeakReference;

public class SignDialogHelper {
    private String logTag = "LiveSignDialogHelper";

    private Context context;
    private WeakReference<SignDialogFragment> dialogRef;
    private Callback callback;

    public SignDialogHelper(Context mContext) {
        context = mContext;
    }

    public void setCallback(Callback callBack) {
        callback = callBack;
    }

    public void showSignDialog(SignEntity signEntity) {
        if (signEntity == null) {
            return;
        }

        // The callback is captured when the dialog is created, so setCallback must come first; a
        // null entity shows nothing.
        dialogRef = new WeakReference<SignDialogFragment>(SignDialogFragment.newInstance(signEntity, callback));
        dialogRef.get().show(((FragmentActivity) context).getSupportFragmentManager(), "sign");
    }

    public void dismissSignDialog() {

        if (dialogRef == null) {
            return;
        }

        // Only the most recently shown dialog is reachable; one already collected is skipped.
        SignDialogFragment dialog = dialogRef.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
