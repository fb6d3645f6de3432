/*
 * Bottom sheet offering a photo choice, a video choice and a cancel option. Each choice calls the
 * matching listener method and then dismisses, while cancel only dismisses.
 */
package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtavel.eduol.R;
import com.lxj.xpopup.core.BottomPopupView;

public class SelectPhotoDialog extends BottomPopupView {
    /**
     * Must not be null, because both choice handlers call it without a check.
     */
    private PhotoSelectListener listener;

    public SelectPhotoDialog(@NonNull Context context, PhotoSelectListener onClick) {
        super(context);
        listener = onClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_media_ppw;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView takephoto = findViewById(R.id.pop_tv_select_photo);
        // icloud is bound to pop_tv_select_video and triggers onSelectVideo.
        TextView icloud = findViewById(R.id.pop_tv_select_video);
        TextView cancle = findViewById(R.id.pop_tv_cancle);
        takephoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the sheet is still
                // showing.
                listener.onSelectPhoto();
                dismiss();
            }
        });
        icloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectVideo();
                dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implementers get one call per tap, and the sheet closes after either method returns.
     */
    public interface PhotoSelectListener {
        void onSelectPhoto();

        void onSelectVideo();
    }

}
