/*
 * Binds a PersonalAboutAct to its views with ButterKnife. Two text views go into the activity's
 * fields, and three views get debounced listeners that all call Clicked, which picks an action by
 * view id. unbind clears these and may run only once.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class PersonalAboutAct_ViewBinding implements Unbinder {
  private PersonalAboutAct target;

  private View viewAboutPublic;

  private View viewAboutOfficial;

  private View viewMainTopBack;

  /**
   * Binds against the window's decor view, so the activity's content must already be set or the
   * required lookups throw.
   */
  @UiThread
  public PersonalAboutAct_ViewBinding(PersonalAboutAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAboutAct_ViewBinding(final PersonalAboutAct target, View source) {
    this.target = target;

    View view;
    target.topname = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'topname'", TextView.class);
    target.copyrightnumber = Utils.findRequiredViewAsType(source, R.id.copyright_number, "field 'copyrightnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_public, "method 'Clicked'");
    viewAboutPublic = view;
    // The view is kept in a field so that unbind can detach this listener later. Otherwise the
    // view would keep a reference to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_official, "method 'Clicked'");
    viewAboutOfficial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    viewMainTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  /**
   * target is nulled first, so a second unbind throws IllegalStateException instead of running
   * again over cleared fields. Then the two fields are nulled and each listener is removed before
   * its view is dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalAboutAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topname = null;
    target.copyrightnumber = null;

    viewAboutPublic.setOnClickListener(null);
    viewAboutPublic = null;
    viewAboutOfficial.setOnClickListener(null);
    viewAboutOfficial = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
  }
}
