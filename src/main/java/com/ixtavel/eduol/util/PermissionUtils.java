/*
 * Gates an action on Android runtime permissions and reports the outcome through the two-method
 * callback. Each overload first checks the current grant and calls onRequestSucc immediately if it
 * is held. If the system says a rationale should be shown, it calls onRequestFail without
 * prompting. Otherwise it shows a popup with popContent that cannot be closed by back press or
 * outside touch, and only its OK listener starts the RxPermissions request, whose Boolean result
 * picks the callback. The callback therefore runs either right away or later from the
 * subscription.
 */
package com.ixtavel.eduol.util;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.ui.dialog.PremissionPopup;
import com.lxj.xpopup.XPopup;
import com.luck.picture.lib.permissions.RxPermissions;

public class PermissionUtils   {

	/**
	 * The Disposable returned by subscribe is not kept, which is why the CheckResult lint warning
	 * is suppressed.
	 */
	@SuppressLint("CheckResult")
    public static void requestPermission(final FragmentActivity context, final String permission, String popContent, final OnPermissionCallBack callBack) {
		if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
			callBack.onRequestSucc();
		} else {
			// True here means the user already denied this permission once, and the method fails
			// without any system dialog. False covers both a first request and a permanent denial,
			// and both lead to the popup.
			if(ActivityCompat.shouldShowRequestPermissionRationale(context, permission)){
				callBack.onRequestFail();
			} else {
                   		new XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new PremissionPopup(context, new PremissionPopup.OkClickListener() {
                @Override
                public void onClickListener() {
					// RxPermissions emits a single Boolean for this request, true only when the
					// permission ends up granted.
					new RxPermissions(context).request(permission).subscribe(aBoolean -> {
                            if (aBoolean) {
                                callBack.onRequestSucc();
                            }else {
                                callBack.onRequestFail();
                            }
					});
                }
            },popContent)).show();
			}
		}
	}
	
	@SuppressLint("CheckResult")
    public static void requestPermission(final FragmentActivity context, final String permissionOne, final String permissionTwo,
                                         String popContent, final OnPermissionCallBack callBack) {
		// Both permissions must be held for immediate success; one missing grant sends control to
		// the else branch.
		if (ContextCompat.checkSelfPermission(context, permissionOne) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(context, permissionTwo) == PackageManager.PERMISSION_GRANTED) {
			callBack.onRequestSucc();
		} else {
			// Fails early only when both permissions need a rationale. If permissionOne was denied
			// once (true) and permissionTwo was never asked (false), the && yields false and the
			// popup is shown.
			if(ActivityCompat.shouldShowRequestPermissionRationale(context, permissionOne)
					&& ActivityCompat.shouldShowRequestPermissionRationale(context, permissionTwo)){
				callBack.onRequestFail();
			} else {

                    new XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new PremissionPopup(context, new PremissionPopup.OkClickListener() {
                @Override
                public void onClickListener() {
					// With several permissions, RxPermissions emits true only if every one of them
					// is granted.
					new RxPermissions(context).request(permissionOne, permissionTwo).subscribe(aBoolean -> {
                            if (aBoolean) {
                                callBack.onRequestSucc();
                            }else {
                                callBack.onRequestFail();
                            }
					});
                }
            },popContent)).show();
			}
		}
	}


    /**
     * 申请权限回调接口
     */
    public interface OnPermissionCallBack{

        void onRequestSucc();

		void onRequestFail();
    }

}
