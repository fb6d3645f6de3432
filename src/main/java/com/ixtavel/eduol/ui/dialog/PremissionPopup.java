/*
 * Centered XPopup dialog that shows a given text and one OK button. Tapping OK calls the listener,
 * if one is set, and then dismisses the popup.
 */
package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtavel.eduol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PremissionPopup extends CenterPopupView {

    private OkClickListener okListener;
    private String textContent;


    public PremissionPopup(@NonNull Context context, OkClickListener okOnclickListener, String textContent) {
        super(context);
        this.okListener = okOnclickListener;
        this.textContent = textContent;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView ok = findViewById(R.id.popup_tv_ok);
        TextView content = findViewById(R.id.popup_tv_content);
        // The text is applied once in onCreate, so it must be passed to the constructor, and a
        // null value shows as "null".
        content.setText("" + textContent);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null)
                    okListener.onClickListener();
                dismiss();
            }
        });
    }

    public void setOkOnclickListener(OkClickListener okOnclickListener) {
        // Replaces the listener, and because the click handler reads the field at tap time, a
        // later call still takes effect.
        this.okListener = okOnclickListener;
    }

    public interface OkClickListener {
        void onClickListener();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.premission_popup;
    }
}
