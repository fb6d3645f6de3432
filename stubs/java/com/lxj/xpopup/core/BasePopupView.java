// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the popup base, a FrameLayout shown in a Dialog window on its Context.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * On the first show() the popup runs initPopupContent() (which inflates getImplLayoutId() into
 * this view) and then onCreate(); later shows reopen the same window. The back key and a touch
 * outside close it as popupInfo says.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * The layout put into the popup; 0 means none (the subclass builds its views itself).
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Inflates getImplLayoutId(); subclasses call super first, then look up their views.
     */
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0 && getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    /**
     * Runs once, after initPopupContent(), on the first show().
     */
    protected void onCreate() {
    }

    int getPopupGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = createDialog(context);
        }
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog(Context context) {
        Dialog window = new Dialog(context) {
            @Override
            public void onBackPressed() {
                if (popupInfo.isDismissOnBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int gravity = getPopupGravity();
        int width = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setContentView(this, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window w = window.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(gravity);
            w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return window;
    }
}
