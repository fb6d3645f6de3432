/*
 * Connects QuestionChaptersActivity to its layout with Butter Knife. The constructor finds the
 * required views in the source view, stores them in the activity's fields, and sends clicks on
 * four of them to target.clicked through debouncing listeners. unbind reverses this by clearing
 * the fields and removing those listeners, and it can run only once.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class QuestionChaptersActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private QuestionChaptersActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared; the top back view has no field on the target at all.
   */
  private View selectSubjectView;

  private View chapterView;

  private View topBackView;

  private View popCloseView;

  @UiThread
  public QuestionChaptersActivity_ViewBinding(QuestionChaptersActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionChaptersActivity_ViewBinding(final QuestionChaptersActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.question_chapter_select_subject, "field 'question_chapter_select_subject' and method 'clicked'");
    // castView checks that the found view really is a LinearLayout before it is stored.
    target.question_chapter_select_subject = Utils.castView(view, R.id.question_chapter_select_subject, "field 'question_chapter_select_subject'", LinearLayout.class);
    selectSubjectView = view;
    // The debouncing listener drops a click that comes too soon after another, then passes the
    // view to clicked, which tells the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.question_chapter_subject_name = Utils.findRequiredViewAsType(source, R.id.question_chapter_subject_name, "field 'question_chapter_subject_name'", TextView.class);
    target.question_chapter_select_subject_img = Utils.findRequiredViewAsType(source, R.id.question_chapter_select_subject_img, "field 'question_chapter_select_subject_img'", ImageView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.cha_num20 = Utils.findRequiredViewAsType(source, R.id.cha_num20, "field 'cha_num20'", TextView.class);
    target.cha_num30 = Utils.findRequiredViewAsType(source, R.id.cha_num30, "field 'cha_num30'", TextView.class);
    target.cha_num50 = Utils.findRequiredViewAsType(source, R.id.cha_num50, "field 'cha_num50'", TextView.class);
    target.cha_num100 = Utils.findRequiredViewAsType(source, R.id.cha_num100, "field 'cha_num100'", TextView.class);
    target.chap_subname = Utils.findRequiredViewAsType(source, R.id.chap_subname, "field 'chap_subname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chapter_view, "field 'chapter_view' and method 'clicked'");
    target.chapter_view = view;
    chapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.chapter_contview = Utils.findRequiredView(source, R.id.chapter_contview, "field 'chapter_contview'");
    view = Utils.findRequiredView(source, R.id.chap_pop_close, "field 'chap_pop_close' and method 'clicked'");
    target.chap_pop_close = Utils.castView(view, R.id.chap_pop_close, "field 'chap_pop_close'", TextView.class);
    popCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.chap_pop_test = Utils.findRequiredViewAsType(source, R.id.chap_pop_test, "field 'chap_pop_test'", TextView.class);
    target.chap_pop_exe = Utils.findRequiredViewAsType(source, R.id.chap_pop_exe, "field 'chap_pop_exe'", TextView.class);
    // Bound only for its click; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    topBackView = view;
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
    QuestionChaptersActivity target = this.target;
    // The target is read and cleared first, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_chapter_select_subject = null;
    target.question_chapter_subject_name = null;
    target.question_chapter_select_subject_img = null;
    target.main_top_title = null;
    target.cha_num20 = null;
    target.cha_num30 = null;
    target.cha_num50 = null;
    target.cha_num100 = null;
    target.chap_subname = null;
    target.chapter_view = null;
    target.chapter_contview = null;
    target.chap_pop_close = null;
    target.chap_pop_test = null;
    target.chap_pop_exe = null;

    // Each listener is removed before the reference is dropped, so the views no longer call back
    // into the activity.
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
    chapterView.setOnClickListener(null);
    chapterView = null;
    popCloseView.setOnClickListener(null);
    popCloseView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
  }
}
