/*
 * Butter Knife binding for the question screen. The constructor finds each view by id under a root
 * view, stores it in the activity's fields, and sends clicks on the submit view and the back
 * button to clicked through debouncing listeners. unbind clears those fields and listeners, and
 * may run only once.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class QuestionAskQuestionsAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private QuestionAskQuestionsAct target;

  /**
   * Kept so unbind can remove the listener.
   */
  private View mainTopBackView;

  private View questionQusView;

  @UiThread
  public QuestionAskQuestionsAct_ViewBinding(QuestionAskQuestionsAct target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAskQuestionsAct_ViewBinding(final QuestionAskQuestionsAct target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.question_back = Utils.findRequiredView(source, R.id.question_back, "field 'question_back'");
    target.question_ques = Utils.findRequiredViewAsType(source, R.id.question_ques, "field 'question_ques'", EditText.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.question_qus, "field 'question_qus' and method 'clicked'");
    target.question_qus = Utils.castView(view, R.id.question_qus, "field 'question_qus'", TextView.class);
    questionQusView = view;
    // Debouncing drops a repeat tap that comes before the last one has been handled, so a quick
    // double tap calls clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // The back button is bound only for clicks and is stored in no field.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    mainTopBackView = view;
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
    QuestionAskQuestionsAct target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.question_back = null;
    target.question_ques = null;
    target.question_qus = null;

    // Removing the listeners drops the listeners that hold the activity.
    questionQusView.setOnClickListener(null);
    questionQusView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
