/*
 * Binds QuestionTestInterfaceActivity's label views from a source view into its fields and sends
 * clicks on tif_istest, tif_btstart and main_top_back to the activity's clicked(View), which tells
 * them apart by id. The constructor resolves and casts each required view. unbind() clears the
 * fields and removes the three listeners, and it may run only once.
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

public class QuestionTestInterfaceActivity_ViewBinding implements Unbinder {
  private QuestionTestInterfaceActivity target;

  /**
   * The three View fields keep the clickable views so unbind() can detach their listeners;
   * main_top_back has no activity field and is reachable only through mainTopBackView.
   */
  private View tifIstestView;

  private View tifBtstartView;

  private View mainTopBackView;

  @UiThread
  public QuestionTestInterfaceActivity_ViewBinding(QuestionTestInterfaceActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionTestInterfaceActivity_ViewBinding(final QuestionTestInterfaceActivity target,
      View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // tif_back is bound but gets no listener; back navigation comes from the main_top_back click.
    target.tif_back = Utils.findRequiredViewAsType(source, R.id.tif_back, "field 'tif_back'", TextView.class);
    target.tif_num = Utils.findRequiredViewAsType(source, R.id.tif_num, "field 'tif_num'", TextView.class);
    target.tif_time = Utils.findRequiredViewAsType(source, R.id.tif_time, "field 'tif_time'", TextView.class);
    target.tif_standard = Utils.findRequiredViewAsType(source, R.id.tif_standard, "field 'tif_standard'", TextView.class);
    target.tif_instructions = Utils.findRequiredViewAsType(source, R.id.tif_instructions, "field 'tif_instructions'", TextView.class);
    target.tif_name = Utils.findRequiredViewAsType(source, R.id.tif_name, "field 'tif_name'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast for the field and kept
    // for unbind().
    view = Utils.findRequiredView(source, R.id.tif_istest, "field 'tif_istest' and method 'clicked'");
    target.tif_istest = Utils.castView(view, R.id.tif_istest, "field 'tif_istest'", TextView.class);
    tifIstestView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled on
    // the main thread; clicked additionally disables both buttons once a start is tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tif_btstart, "field 'tif_btstart' and method 'clicked'");
    target.tif_btstart = Utils.castView(view, R.id.tif_btstart, "field 'tif_btstart'", TextView.class);
    tifBtstartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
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
    QuestionTestInterfaceActivity target = this.target;
    // A repeated unbind() throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.tif_back = null;
    target.tif_num = null;
    target.tif_time = null;
    target.tif_standard = null;
    target.tif_instructions = null;
    target.tif_name = null;
    target.tif_istest = null;
    target.tif_btstart = null;

    // Detaching the listeners stops these views from calling into a released activity.
    tifIstestView.setOnClickListener(null);
    tifIstestView = null;
    tifBtstartView.setOnClickListener(null);
    tifBtstartView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
