/*
 * Centered consent dialog for the user agreement and privacy policy. Tapping tv_user opens
 * AgreementWebView with the user-agreement URL. The first six characters of the message act as a
 * link that opens it with the privacy URL. Cancel only reports onCancel and leaves the dialog
 * open, while OK reports onClick and then dismisses.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.lxj.xpopup.core.CenterPopupView;

public class PrivateDialog extends CenterPopupView {
    /**
     * Activity used to launch AgreementWebView for both links.
     */
    private Activity activity;
    private PrivacyListener listener;

    public PrivateDialog(@NonNull Context context, Activity mActivity, PrivacyListener onClick) {
        super(context);
        this.activity = mActivity;
        listener = onClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_private_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView message = findViewById(R.id.pop_tv_message);
        TextView type = findViewById(R.id.tv_user);
        type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));
            }
        });
        TextView cancle = findViewById(R.id.pop_tv_cancle);
        TextView ok = findViewById(R.id.pop_tv_ok);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // Rebuilds from the plain string, so any styling the layout put on the text is dropped.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message.getText().toString());
        AgreementSpan span = new AgreementSpan();
        // The message text needs at least six characters, because a shorter one makes setSpan
        // throw an IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(spannableStringBuilder);

        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open, and the listener decides whether to dismiss it.
                if (listener != null)
                    listener.onCancel();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick();
                dismiss();
            }
        });
    }

    private class AgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {

            activity.startActivity(new Intent(activity, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
           // Not calling super keeps the default underline and link color off, so only this color
           // is applied.
           ds.setColor(Color.parseColor("#c9a248"));
        }
    }

    public interface PrivacyListener {
        void onClick();

        void onCancel();
    }
}
