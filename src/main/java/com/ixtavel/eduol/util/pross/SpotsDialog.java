package com.ixtavel.eduol.util.pross;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.ixtavel.eduol.R;

/**
 * Progress dialog: a spinner with a message ("加载中…" when none is given). The back key cancels
 * it; a touch outside does not.
 */
public class SpotsDialog extends Dialog {

    public SpotsDialog(Context context) {
        this(context, null);
    }

    public SpotsDialog(Context context, String message) {
        super(context);
        // The title feature must be requested before setContentView, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spots_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        TextView messageView = (TextView) findViewById(R.id.spots_dialog_message);
        // A null or empty message falls back to the all_loading string.
        messageView.setText(TextUtils.isEmpty(message) ? context.getString(R.string.all_loading) : message);
    }
}
