/*
 * Butter Knife binding for HomeMaterialDetails. The constructor finds the tab layout and pager by
 * id and stores them in the activity's fields. It also puts debouncing click listeners on the back
 * and consult views, and both listeners forward to Clicked. unbind reverses all of this and may be
 * called only once.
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

public class HomeMaterialDetails_ViewBinding implements Unbinder {
  private HomeMaterialDetails target;

  private View backView;

  private View consultView;

  @UiThread
  public HomeMaterialDetails_ViewBinding(HomeMaterialDetails target) {
    // Binds against the activity window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMaterialDetails_ViewBinding(final HomeMaterialDetails target, View source) {
    this.target = target;

    View view;
    target.video_live_tablayout = Utils.findRequiredViewAsType(source, R.id.material_details_tabLayout, "field 'video_live_tablayout'", TabLayout.class);
    target.video_live_viewPager = Utils.findRequiredViewAsType(source, R.id.video_live_viewPager, "field 'video_live_viewPager'", ViewPager.class);
    // The view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.prjv_material_back, "method 'Clicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_zx, "method 'Clicked'");
    consultView = view;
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
    HomeMaterialDetails target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_live_tablayout = null;
    target.video_live_viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    consultView.setOnClickListener(null);
    consultView = null;
  }
}
