/*
 * Connects QuestionRecordActivity's bound fields and its clicked method to views found under a
 * root view. Each field is looked up by id and type, and the advisory, back, subject and type
 * views each get a debouncing click listener that forwards to clicked. Every lookup is required,
 * so the layout must already be set when the constructor runs. unbind reverses the work once,
 * clearing the fields and listeners.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.MyListView;

public class QuestionRecordActivity_ViewBinding implements Unbinder {
  private QuestionRecordActivity target;

  /**
   * These are kept only so unbind can detach their click listeners.
   */
  private View viewMainTopAdvisory;
  private View viewMainTopBack;
  private View viewSelectSubject;
  private View viewSelectType;

  @UiThread
  public QuestionRecordActivity_ViewBinding(QuestionRecordActivity target) {
    // The window's decor view is used as the root, so any view in the activity's content can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionRecordActivity_ViewBinding(final QuestionRecordActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws an IllegalStateException that names this field if the id is missing or
    // the view has another type.
    target.question_record_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_record_select_subject_img, "field 'question_record_select_subject_img'", ImageView.class);
    target.question_record_select_type_img = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_img, "field 'question_record_select_type_img'", ImageView.class);
    target.waterdrop_mylistview_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_mylistview_o'", MyListView.class);
    target.question_record_select_type_name = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_name, "field 'question_record_select_type_name'", TextView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // This view is both a bound field and a click source, so it is found once and then cast. The
    // description string appears in the error message.
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    viewMainTopAdvisory = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first one, so clicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.question_record_subject_name = Utils.findRequiredViewAsType(source, R.id.question_record_subject_name, "field 'question_record_subject_name'", TextView.class);
    // The back view has no field, only a listener, so just the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    viewMainTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_record_select_subject, "method 'clicked'");
    viewSelectSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_record_select_type, "method 'clicked'");
    viewSelectType = view;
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
    QuestionRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.question_record_select_subject_img = null;
    target.question_record_select_type_img = null;
    target.waterdrop_mylistview_o = null;
    target.question_record_select_type_name = null;
    target.main_top_title = null;
    target.main_top_advisory = null;
    target.question_record_subject_name = null;

    // The listeners refer to target, so detaching them breaks the link from the views back to the
    // activity.
    viewMainTopAdvisory.setOnClickListener(null);
    viewMainTopAdvisory = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
    viewSelectSubject.setOnClickListener(null);
    viewSelectSubject = null;
    viewSelectType.setOnClickListener(null);
    viewSelectType = null;
  }
}
