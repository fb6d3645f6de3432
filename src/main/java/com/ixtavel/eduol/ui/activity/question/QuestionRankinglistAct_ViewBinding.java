/*
 * Binds six views of the ranking activity to QuestionRankinglistAct's fields and sends clicks on
 * all six to its clicked method through debouncing listeners. The one-argument constructor uses
 * the activity's window decor view as the search root, and the two-argument one searches any given
 * view. Each clickable view is also kept here so that unbind can remove its listener. unbind nulls
 * the activity's fields and the listeners and throws if it is called a second time.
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

public class QuestionRankinglistAct_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null value is what the guard in unbind checks for.
   */
  private QuestionRankinglistAct target;

  /**
   * Held only so unbind can detach this view's listener; the five View fields after it serve the
   * same purpose.
   */
  private View question_ranking_xkb;

  private View question_ranking_day;

  private View question_ranking_xkb_pic;

  private View question_ranking_day_pic;

  private View rank_back;

  private View rank_switch_view;

  @UiThread
  public QuestionRankinglistAct_ViewBinding(QuestionRankinglistAct target) {
    // The decor view is the root of the whole window, so the lookups find ids anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionRankinglistAct_ViewBinding(final QuestionRankinglistAct target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception that names this field and clicked if the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.question_ranking_xkb, "field 'question_ranking_xkb' and method 'clicked'");
    target.question_ranking_xkb = Utils.castView(view, R.id.question_ranking_xkb, "field 'question_ranking_xkb'", TextView.class);
    question_ranking_xkb = view;
    // The debouncing listener ignores a click that arrives while an earlier one from these
    // listeners is still being handled, which limits double taps to one clicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_ranking_day, "field 'question_ranking_day' and method 'clicked'");
    target.question_ranking_day = Utils.castView(view, R.id.question_ranking_day, "field 'question_ranking_day'", TextView.class);
    question_ranking_day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_ranking_xkb_pic, "field 'question_ranking_xkb_pic' and method 'clicked'");
    target.question_ranking_xkb_pic = Utils.castView(view, R.id.question_ranking_xkb_pic, "field 'question_ranking_xkb_pic'", TextView.class);
    question_ranking_xkb_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_ranking_day_pic, "field 'question_ranking_day_pic' and method 'clicked'");
    target.question_ranking_day_pic = Utils.castView(view, R.id.question_ranking_day_pic, "field 'question_ranking_day_pic'", TextView.class);
    question_ranking_day_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_back, "field 'rank_back' and method 'clicked'");
    // rank_back and rank_switch_view are plain View fields, so they are stored without a cast.
    target.rank_back = view;
    rank_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_switch_view, "field 'rank_switch_view' and method 'clicked'");
    target.rank_switch_view = view;
    rank_switch_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionRankinglistAct target = this.target;
    // Calling unbind again after a successful call throws here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_ranking_xkb = null;
    target.question_ranking_day = null;
    target.question_ranking_xkb_pic = null;
    target.question_ranking_day_pic = null;
    target.rank_back = null;
    target.rank_switch_view = null;

    // Listeners are removed so the views no longer keep the activity reachable through the
    // anonymous listeners.
    question_ranking_xkb.setOnClickListener(null);
    question_ranking_xkb = null;
    question_ranking_day.setOnClickListener(null);
    question_ranking_day = null;
    question_ranking_xkb_pic.setOnClickListener(null);
    question_ranking_xkb_pic = null;
    question_ranking_day_pic.setOnClickListener(null);
    question_ranking_day_pic = null;
    rank_back.setOnClickListener(null);
    rank_back = null;
    rank_switch_view.setOnClickListener(null);
    rank_switch_view = null;
  }
}
