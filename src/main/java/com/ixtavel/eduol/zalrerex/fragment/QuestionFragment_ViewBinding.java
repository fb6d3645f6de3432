/*
 * ButterKnife binding: the constructor finds the chat_lv view in source and assigns it to
 * target.questionLv, throwing if that view is absent or is not a ListView. unbind nulls that field
 * and drops the target, and a second unbind throws IllegalStateException.
 */
package com.ixtavel.eduol.zalrerex.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

/**
 * QuestionFragment View Binding
 */
public class QuestionFragment_ViewBinding implements Unbinder {
    private QuestionFragment target;

    @UiThread
    public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
        this.target = target;

        target.questionLv = Utils.findRequiredViewAsType(source, R.id.chat_lv, "field 'questionLv'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        QuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionLv = null;
    }
}
