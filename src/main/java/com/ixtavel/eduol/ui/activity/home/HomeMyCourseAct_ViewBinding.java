/*
 * Butter Knife binding for HomeMyCourseAct. It assigns the title, advisory, list, empty and
 * add-course views to the activity's fields. It also attaches debouncing listeners on the
 * advisory, add-course and back views, and all three call Clicked. Views that are both fields and
 * click sources are found once and cast to TextView. unbind nulls the five fields, removes the
 * three listeners and throws if run twice.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class HomeMyCourseAct_ViewBinding implements Unbinder {
  private HomeMyCourseAct target;

  private View advisoryView;

  private View backView;

  private View addCourseView;

  @UiThread
  public HomeMyCourseAct_ViewBinding(HomeMyCourseAct target) {
    // Binds against the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyCourseAct_ViewBinding(final HomeMyCourseAct target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'Clicked'");
    // castView checks the found view against TextView, so a mismatched type at this id fails
    // during binding.
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    advisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.mycourse_listview = Utils.findRequiredViewAsType(source, R.id.mycourse_listview, "field 'mycourse_listview'", ListView.class);
    target.mycourse_emptyview = Utils.findRequiredView(source, R.id.mycourse_emptyview, "field 'mycourse_emptyview'");
    view = Utils.findRequiredView(source, R.id.mycourse_addkc, "field 'mycourse_addkc' and method 'Clicked'");
    target.mycourse_addkc = Utils.castView(view, R.id.mycourse_addkc, "field 'mycourse_addkc'", TextView.class);
    addCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // main_top_back has no field in the activity, so backView is its only reference here.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMyCourseAct target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.mycourse_listview = null;
    target.mycourse_emptyview = null;
    target.mycourse_addkc = null;

    // Each retained view loses its listener before the reference is dropped, so clicks stop
    // reaching the activity.
    advisoryView.setOnClickListener(null);
    advisoryView = null;
    addCourseView.setOnClickListener(null);
    addCourseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
