/*
 * Butter Knife binding for the challenge screen. The constructor finds the title, the rule button
 * and the two shade images by id, stores them in the activity, and sends clicks on the rule and
 * back buttons to clicked through debouncing listeners. unbind nulls those fields, removes both
 * listeners and may run only once.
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

public class QuestionChallengeAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private QuestionChallengeAct target;

  /**
   * Kept so unbind can remove the listener.
   */
  private View mainTopRuleView;

  private View mainTopBackView;

  @UiThread
  public QuestionChallengeAct_ViewBinding(QuestionChallengeAct target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionChallengeAct_ViewBinding(final QuestionChallengeAct target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // The rule button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.main_top_rule, "field 'main_top_rule' and method 'clicked'");
    target.main_top_rule = Utils.castView(view, R.id.main_top_rule, "field 'main_top_rule'", TextView.class);
    mainTopRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Throws if the view is missing or is not an ImageView.
    target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
    target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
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
    QuestionChallengeAct target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_rule = null;
    target.shade_left = null;
    target.shade_right = null;

    // Removing the listeners drops the listeners that hold the activity.
    mainTopRuleView.setOnClickListener(null);
    mainTopRuleView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
