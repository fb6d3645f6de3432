/*
 * Links QuestionTestPagerActivity's annotated fields and its clicked handler to views looked up in
 * a root view, and undoes the link in unbind. The one-argument constructor uses the window's decor
 * view as that root. The two-argument constructor finds each required view by id and wires both
 * click targets to target.clicked through DebouncingOnClickListener. unbind clears the fields and
 * listeners and can succeed only once.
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

public class QuestionTestPagerActivity_ViewBinding implements Unbinder {
  private QuestionTestPagerActivity activity;

  /**
   * Kept so unbind can remove the click listener from the back button; view2131297193 plays the
   * same role for the subject selector.
   */
  private View view2131296934;

  private View view2131297193;

  @UiThread
  public QuestionTestPagerActivity_ViewBinding(QuestionTestPagerActivity target) {
    // Must run after the activity's content view is set, or the lookups below cannot find the
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionTestPagerActivity_ViewBinding(final QuestionTestPagerActivity target,
      View source) {
    this.activity = target;

    View view;
    // The string names the field so that a missing view or wrong type fails with a readable
    // message.
    target.question_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_select_subject_img, "field 'question_select_subject_img'", ImageView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.question_subject_name = Utils.findRequiredViewAsType(source, R.id.question_subject_name, "field 'question_subject_name'", TextView.class);
    target.tp_back = Utils.findRequiredView(source, R.id.tp_back, "field 'tp_back'");
    target.paperseltype_view = Utils.findRequiredView(source, R.id.paperseltype_view, "field 'paperseltype_view'");
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    view2131296934 = view;
    // Both click views share target.clicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_select_subject, "method 'clicked'");
    view2131297193 = view;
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
    QuestionTestPagerActivity target = this.activity;
    // A second unbind call throws, because activity is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.question_select_subject_img = null;
    target.main_top_title = null;
    target.question_subject_name = null;
    target.tp_back = null;
    target.paperseltype_view = null;

    // Removing the listeners drops their references to the activity.
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
  }
}
