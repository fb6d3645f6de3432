/*
 * Connects the collection activity to its layout and releases that link again. The constructor
 * looks up each required view, stores it in the activity's fields, and sends clicks on the
 * advisory, back and subject-select views to target.clicked, which tells them apart by id. unbind
 * clears those fields and listeners, and it must be called at most once.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class QuestionCollectionOrDelActivity_ViewBinding implements Unbinder {
    private QuestionCollectionOrDelActivity target;

    private View advisoryView;

    private View backView;

    private View subjectView;

    @UiThread
    public QuestionCollectionOrDelActivity_ViewBinding(QuestionCollectionOrDelActivity target) {
        // With no explicit root, views are looked up in the window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionCollectionOrDelActivity_ViewBinding(final QuestionCollectionOrDelActivity target, View source) {
        this.target = target;

        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        View view;
        // The advisory view is both a field and a click target, so it is found once and then cast
        // to TextView.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'clicked'");
        target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
        advisoryView = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after another, so
        // clicked is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.question_collection_subject_name = Utils.findRequiredViewAsType(source, R.id.question_collection_subject_name, "field 'question_collection_subject_name'", TextView.class);
        // The back view has no field in the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_collection_select_subject, "method 'clicked'");
        subjectView = view;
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
        QuestionCollectionOrDelActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing views twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.main_top_title = null;
        target.main_top_advisory = null;
        target.question_collection_subject_name = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        advisoryView.setOnClickListener(null);
        advisoryView = null;
        backView.setOnClickListener(null);
        backView = null;
        subjectView.setOnClickListener(null);
        subjectView = null;
    }
}
