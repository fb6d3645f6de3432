/*
 * Connects `HomeMyItemCourseAct`'s list, title and loading view fields to their layout views. It
 * also routes clicks on the back button to `Clicked`. `unbind` undoes both so the activity's views
 * can be released.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class HomeMyItemCourseAct_ViewBinding implements Unbinder {
  private HomeMyItemCourseAct target;

  private View backView;

  @UiThread
  public HomeMyItemCourseAct_ViewBinding(HomeMyItemCourseAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyItemCourseAct_ViewBinding(final HomeMyItemCourseAct target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type.
    target.mycourseitem_listview = Utils.findRequiredViewAsType(source, R.id.mycourseitem_listview, "field 'mycourseitem_listview'", ListView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach `Clicked`.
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
    HomeMyItemCourseAct target = this.target;
    // A second `unbind` call fails here because `target` is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourseitem_listview = null;
    target.main_top_title = null;
    target.load_view = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
