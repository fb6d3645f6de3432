/*
 * Butter Knife binding for HomeCourseauditionFgmt. The constructor looks up each required view in
 * source and assigns it to the fragment's field, and routes clicks on home_detail_lineview through
 * a debouncing listener to Clicked. unbind clears those fields and the click listener.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class HomeCourseauditionFgmt_ViewBinding implements Unbinder {
  private HomeCourseauditionFgmt target;

  private View detailLineView;

  @UiThread
  public HomeCourseauditionFgmt_ViewBinding(final HomeCourseauditionFgmt target, View source) {
    this.target = target;

    target.fgmt_coursename = Utils.findRequiredViewAsType(source, R.id.fgmt_coursename, "field 'fgmt_coursename'", TextView.class);
    target.fgmt_course_qh = Utils.findRequiredViewAsType(source, R.id.fgmt_course_qh, "field 'fgmt_course_qh'", TextView.class);
    target.fgmt_course_group = Utils.findRequiredViewAsType(source, R.id.fgmt_course_group, "field 'fgmt_course_group'", ExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.kc_fgmt_id = Utils.findRequiredView(source, R.id.kc_fgmt_id, "field 'kc_fgmt_id'");
    // The description names the target method, so a missing view is reported against 'Clicked'.
    detailLineView = Utils.findRequiredView(source, R.id.home_detail_lineview, "method 'Clicked'");
    detailLineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseauditionFgmt target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgmt_coursename = null;
    target.fgmt_course_qh = null;
    target.fgmt_course_group = null;
    target.load_view = null;
    target.kc_fgmt_id = null;

    detailLineView.setOnClickListener(null);
    detailLineView = null;
  }
}
