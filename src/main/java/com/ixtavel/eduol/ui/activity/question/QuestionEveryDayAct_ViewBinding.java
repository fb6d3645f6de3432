/*
 * Connects the daily practice activity to its layout and releases that link again. The constructor
 * fills the title, advisory and list fields from the layout and sends clicks on the advisory and
 * back views to target.clicked, which switches on the view id. unbind clears those fields and both
 * listeners, and it throws if called a second time.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class QuestionEveryDayAct_ViewBinding implements Unbinder {
    private QuestionEveryDayAct target;

    private View advisoryView;

    private View backView;

    @UiThread
    public QuestionEveryDayAct_ViewBinding(QuestionEveryDayAct target) {
        // With no explicit root, lookups use the window's decor view, so the content view must be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionEveryDayAct_ViewBinding(final QuestionEveryDayAct target, View source) {
        this.target = target;

        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        View view;
        // The advisory view is both a bound field and a click source, so one lookup serves both
        // roles.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'every_shamain_top_advisoryre' and method 'clicked'");
        target.every_shamain_top_advisoryre = Utils.castView(view, R.id.main_top_advisory, "field 'every_shamain_top_advisoryre'", TextView.class);
        advisoryView = view;
        // The debouncing listener drops a click that follows another too closely, so clicked runs
        // once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
        // The back view only gets a click listener; it is kept so unbind can clear that listener.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionEveryDayAct target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.main_top_title = null;
        target.every_shamain_top_advisoryre = null;
        target.every_listview = null;

        advisoryView.setOnClickListener(null);
        advisoryView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
