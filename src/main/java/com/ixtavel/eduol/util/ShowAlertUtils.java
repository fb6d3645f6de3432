/*
 * Shows dialogs and toasts through static helpers. Each show method creates a dialog fragment,
 * displays it through the activity's support FragmentManager and keeps it in a static field so the
 * matching dismiss method can close it later. The toast helper reuses a single Toast instance
 * across calls.
 */
package com.ixtavel.eduol.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ixtavel.eduol.entity.JPush;
import com.ixtavel.eduol.zalrerex.dialog.AlertDialogFragment;
import com.ixtavel.eduol.ui.dialog.PushDialogFragment;

public class ShowAlertUtils {
    /**
     * Holds only the most recently shown dialog; a second show call replaces the reference without
     * dismissing the first one.
     */
    public static AlertDialogFragment alertDialogFragment;
    public static PushDialogFragment pushDialogFragment;
    private static Toast toast;
    public static void showAlertDialogFragment(Context context, String string) {
        //显示dialog
        alertDialogFragment =  AlertDialogFragment.newInstance("",string);
        // The cast requires an activity that extends FragmentActivity; any other Context throws
        // ClassCastException. Both dialog kinds use the tag "alert".
        alertDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
    }
    /**
     * Nulling the field after dismiss makes a repeated call do nothing.
     */
    public static void dismissAlertDialogFragment() {
        if (alertDialogFragment != null) {
            alertDialogFragment.dismiss();
            alertDialogFragment = null;
        }
    }
    public static void showPushDialogFragment(Context context, JPush push){
        //显示dialog
        pushDialogFragment =  PushDialogFragment.newInstance(push);
        pushDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
    }

    public static void dismissPushDialogFragment() {
        if (pushDialogFragment != null) {
            pushDialogFragment.dismiss();
            pushDialogFragment = null;
        }
    }

    /**
     * Only the first call creates the toast, with that call's context; later calls change the text
     * of the same toast instead of stacking new ones.
     */
    public static void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
