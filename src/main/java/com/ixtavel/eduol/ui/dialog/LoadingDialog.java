/*
 * Shows a loading dialog with a fixed theme. Its size is given in dp and converted to pixels with
 * the screen density. Callers fill in the message and start the progress animation afterwards,
 * through methods that find those views by id in the content layout.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtavel.eduol.R;

/**
 * Loading对话框
 * loading的对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * These are 180 by 180 dp, used by the two shorter constructors.
     */
    private static int defaultWidth = 180;
    private static int defaultHeight = 180;

    public LoadingDialog(Context context, int layout) {
        this(context, defaultWidth, defaultHeight, layout);
    }

    public LoadingDialog(Context context) {
        this(context, defaultWidth, defaultHeight, R.layout.layout_dialog);
    }

    public LoadingDialog(Context context, int width, int height,
                         int layout) {
        super(context, R.style.Theme_dialogforload);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // The size is scaled by density and truncated: 180 dp at density 2.75 gives 495 pixels.
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public LoadingDialog(Context context, int width, int height,
                         int layout, int gravity) {
        super(context, R.style.Theme_dialogforload);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = gravity;
        window.setAttributes(params);
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public void setMessage(String strMessage) {
        TextView tvMsg = (TextView) this.findViewById(R.id.message);
        // Layouts without a message view are allowed; in that case the call does nothing.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }

    public void startAnimation() {
        View progressView = this.findViewById(R.id.img_progress);
        // The progress view must exist and have an AnimationDrawable background. Any other
        // drawable type fails the cast.
        AnimationDrawable draw = (AnimationDrawable) progressView.getBackground();

        if (draw != null) {
            draw.start();
        }

    }
}
