/*
 * Binds the fragment's views from a given view tree into QuestionFragment's fields and sends
 * clicks on eight views to its Clicked method. The constructor looks up each view by id and casts
 * the ones that have a target field to that field's type. It also keeps its own reference to every
 * clickable view so that unbind can detach the listeners later. unbind clears the target's fields
 * and the listeners and can run only once per binding.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.MyListView;

public class QuestionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private QuestionFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the other View fields below have
   * the same role.
   */
  private View question_simulation;

  private View question_past_years;

  private View question_test_before;

  private View question_everyday;

  private View add_wechat;

  private View question_more_wonderful;

  private View question_zx;

  private View question_share;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    // The required lookup fails with an exception naming this field if the id is absent from
    // source, so a layout without this view cannot be bound at all.
    target.question_cousename = Utils.findRequiredViewAsType(source, R.id.question_cousename, "field 'question_cousename'", TextView.class);
    View view;
    // The description string appears in the failure message, and it records that this id feeds
    // both a field and the Clicked handler.
    view = Utils.findRequiredView(source, R.id.question_simulation, "field 'question_simulation' and method 'Clicked'");
    target.question_simulation = Utils.castView(view, R.id.question_simulation, "field 'question_simulation'", TextView.class);
    question_simulation = view;
    // The debouncing listener drops a click that arrives while an earlier click from these
    // listeners is still being handled, so Clicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_past_years, "field 'question_past_years' and method 'Clicked'");
    target.question_past_years = Utils.castView(view, R.id.question_past_years, "field 'question_past_years'", TextView.class);
    question_past_years = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_test_before, "field 'question_test_before' and method 'Clicked'");
    target.question_test_before = Utils.castView(view, R.id.question_test_before, "field 'question_test_before'", TextView.class);
    question_test_before = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_everyday, "field 'question_everyday' and method 'Clicked'");
    // Unlike the other bound fields, which are TextViews, this one is cast to LinearLayout, so the
    // layout must declare a LinearLayout or a subclass under this id.
    target.question_everyday = Utils.castView(view, R.id.question_everyday, "field 'question_everyday'", LinearLayout.class);
    question_everyday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.qbank_list = Utils.findRequiredViewAsType(source, R.id.qbank_list, "field 'qbank_list'", MyListView.class);
    // add_wechat and the three ids after it have no field on the target; they are looked up only
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.add_wechat, "method 'Clicked'");
    add_wechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_more_wonderful, "method 'Clicked'");
    question_more_wonderful = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_zx, "method 'Clicked'");
    question_zx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_share, "method 'Clicked'");
    question_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    // A second call to unbind reaches this guard because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, the next call
    // still fails at the guard instead of running again.
    this.target = null;

    target.question_cousename = null;
    target.question_simulation = null;
    target.question_past_years = null;
    target.question_test_before = null;
    target.question_everyday = null;
    target.qbank_list = null;

    // Removing each listener stops the views from holding the anonymous listener, which refers
    // back to the fragment through target.
    question_simulation.setOnClickListener(null);
    question_simulation = null;
    question_past_years.setOnClickListener(null);
    question_past_years = null;
    question_test_before.setOnClickListener(null);
    question_test_before = null;
    question_everyday.setOnClickListener(null);
    question_everyday = null;
    add_wechat.setOnClickListener(null);
    add_wechat = null;
    question_more_wonderful.setOnClickListener(null);
    question_more_wonderful = null;
    question_zx.setOnClickListener(null);
    question_zx = null;
    question_share.setOnClickListener(null);
    question_share = null;
  }
}
