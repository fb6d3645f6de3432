/*
 * Centered confirmation popup with a confirm button and a close icon, both wired in
 * initPopupContent through method references.
 */
package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtavel.eduol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class UserDeletePop extends CenterPopupView {
    private DeleteClickListener listener;

    public UserDeletePop(@NonNull Context context, DeleteClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.eduol_user_delete_pop;
    }

    private void onConfirmClick(View view) {
        // Confirm leaves the popup open, so the listener must dismiss it if needed, and it must
        // not be null.
        listener.onClick();
    }

    private void onCloseClick(View view) {
        // Close dismisses without calling the listener.
        dismiss();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView confirmBt = findViewById(R.id.common_btn_tv);
        confirmBt.setOnClickListener(this::onConfirmClick);
        ImageView ivClose = findViewById(R.id.common_colse_iv);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onCreate() {
        // Adds nothing to the parent's onCreate.
        super.onCreate();
    }

    public interface DeleteClickListener {
        void onClick();
    }
}
