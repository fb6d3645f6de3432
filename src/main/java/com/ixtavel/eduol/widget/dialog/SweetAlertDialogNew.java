/*
 * Collects the popup's texts and listeners through chained setters and applies them to the
 * inflated layout once, in onCreate. The setters only store fields, so calls made after onCreate
 * do not change what is shown. Both buttons go through setButton, which hides an empty button and
 * wires its tap.
 */
package com.ixtavel.eduol.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Alert popup shown through XPopup (new XPopup.Builder(context).asCustom(dialog).show()): an
 * optional title, the message, a cancel and a confirm button. A button whose text is empty is
 * hidden. A button with a listener calls it and leaves closing to the listener (dismiss()); a
 * button without one just closes the popup.
 */
public class SweetAlertDialogNew extends CenterPopupView {

    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialogNew(Context context) {
        super(context);
    }

    /**
     * The layout must hold the four ids used in onCreate, each as a TextView, since setText casts
     * what it finds.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.sweet_alert_dialog_new;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The title and content go through the same hiding rule as the buttons, so a null or empty
        // message hides the content line too.
        setText(R.id.sweet_alert_title, titleText);
        setText(R.id.sweet_alert_content, contentText);
        setButton(R.id.sweet_alert_cancel, cancelText, cancelClickListener);
        setButton(R.id.sweet_alert_confirm, confirmText, confirmClickListener);
    }

    public SweetAlertDialogNew setTitleText(CharSequence text) {
        titleText = text;
        return this;
    }

    public SweetAlertDialogNew setContentText(CharSequence text) {
        contentText = text;
        return this;
    }

    public SweetAlertDialogNew setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialogNew setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialogNew setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialogNew setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * Null text counts as empty for TextUtils.isEmpty, so the view is set to GONE rather than
     * shown blank.
     */
    private void setText(int id, CharSequence text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener is final so the anonymous click handler can hold it. The listener is read when
     * onCreate runs, not when the button is tapped later.
     */
    private void setButton(int id, CharSequence text, final OnSweetClickListener listener) {
        setText(id, text);
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The popup itself is passed so the listener can close it; nothing here closes
                    // it after the call.
                    listener.onClick(SweetAlertDialogNew.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Receives the popup that was tapped, so one listener can serve several popups and call
     * dismiss() on the right one.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialogNew sweetAlertDialog);
    }
}
