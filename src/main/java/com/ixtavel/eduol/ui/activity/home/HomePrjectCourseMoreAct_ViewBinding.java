/*
 * Connects `HomePrjectCourseMoreAct`'s tab layout and view pager fields to their layout views. It
 * also routes clicks on the back button and the add-WeChat button to the shared `Clicked` method,
 * which tells them apart by view id. `unbind` clears the fields and both listeners.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;

public class HomePrjectCourseMoreAct_ViewBinding implements Unbinder {
  private HomePrjectCourseMoreAct target;

  private View backView;

  private View addWechatView;

  @UiThread
  public HomePrjectCourseMoreAct_ViewBinding(HomePrjectCourseMoreAct target) {
    // The decor view is the search root, so it must be called after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePrjectCourseMoreAct_ViewBinding(final HomePrjectCourseMoreAct target, View source) {
    this.target = target;

    View view;
    // A missing view or the wrong view type makes these required lookups throw.
    target.course_more_tablayout = Utils.findRequiredViewAsType(source, R.id.course_more_tablayout, "field 'course_more_tablayout'", TabLayout.class);
    target.course_more_viewPager = Utils.findRequiredViewAsType(source, R.id.course_more_viewPager, "field 'course_more_viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.prjec_details_back_act, "method 'Clicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // `view` is reused for the second button, and each button keeps its own field so `unbind` can
    // reach it.
    view = Utils.findRequiredView(source, R.id.Course_more_add_wechat, "method 'Clicked'");
    addWechatView = view;
    // Debouncing drops rapid repeat taps before they reach `Clicked`.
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
    HomePrjectCourseMoreAct target = this.target;
    // Calling `unbind` twice throws, because `target` is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_more_tablayout = null;
    target.course_more_viewPager = null;

    // Clearing the listeners removes their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    addWechatView.setOnClickListener(null);
    addWechatView = null;
  }
}
