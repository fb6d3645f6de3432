/*
 * Binds UserDeleteAct's view fields and routes its clicks. The constructor finds each view by id
 * in the source view, which defaults to the window's decor view. Utils fails the binding when a
 * view is missing or has the wrong type, using the quoted description in the message. The back,
 * notice and submit views get DebouncingOnClickListener instances that forward to onViewClicked.
 * unbind undoes this and may run only once.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class UserDeleteAct_ViewBinding implements Unbinder {
  private UserDeleteAct target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View deleteWordView;

  private View submitView;

  @UiThread
  public UserDeleteAct_ViewBinding(UserDeleteAct target) {
    // The decor view holds views only after the content view is set, so this constructor must run
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDeleteAct_ViewBinding(final UserDeleteAct target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failure message shows what
    // the view is needed for.
    view = Utils.findRequiredView(source, R.id.main_top_back, "field 'mainTopBack' and method 'onViewClicked'");
    target.mainTopBack = Utils.castView(view, R.id.main_top_back, "field 'mainTopBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.mainTopTitle = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'mainTopTitle'", TextView.class);
    target.mainTopAdvisory = Utils.findRequiredViewAsType(source, R.id.main_top_advisory, "field 'mainTopAdvisory'", TextView.class);
    target.mainTopRule = Utils.findRequiredViewAsType(source, R.id.main_top_rule, "field 'mainTopRule'", TextView.class);
    target.mainTop = Utils.findRequiredViewAsType(source, R.id.main_top, "field 'mainTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_delete_word, "field 'tvUserDeleteWord' and method 'onViewClicked'");
    target.tvUserDeleteWord = Utils.castView(view, R.id.tv_user_delete_word, "field 'tvUserDeleteWord'", TextView.class);
    deleteWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_submit, "field 'cvSubmit' and method 'onViewClicked'");
    target.cvSubmit = Utils.castView(view, R.id.cv_submit, "field 'cvSubmit'", CardView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDeleteAct target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even if the activity object itself
    // stays referenced.
    target.mainTopBack = null;
    target.mainTopTitle = null;
    target.mainTopAdvisory = null;
    target.mainTopRule = null;
    target.mainTop = null;
    target.tvUserDeleteWord = null;
    target.cvSubmit = null;

    // Each listener holds the activity, so it is detached before the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    deleteWordView.setOnClickListener(null);
    deleteWordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
