/*
 * Binds HomeComproblemsAct's views for Butter Knife. The constructor finds each view by id under
 * the given root (the window's decor view when none is passed) and stores it on the activity's
 * fields. Clicks on the advisory and back views go to the activity's clicked method through
 * debouncing listeners. unbind reverses all of this, clearing the fields and the listeners.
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

public class HomeComproblemsAct_ViewBinding implements Unbinder {
  private HomeComproblemsAct target;

  private View advisoryView;

  private View backView;

  @UiThread
  public HomeComproblemsAct_ViewBinding(HomeComproblemsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeComproblemsAct_ViewBinding(final HomeComproblemsAct target, View source) {
    this.target = target;

    View view;
    // The advisory view is both the comproblems_coumts field and a click source. It is looked up
    // once and kept in advisoryView so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'comproblems_coumts' and method 'clicked'");
    target.comproblems_coumts = Utils.castView(view, R.id.main_top_advisory, "field 'comproblems_coumts'", TextView.class);
    advisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    backView = view;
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
    HomeComproblemsAct target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comproblems_coumts = null;
    target.main_top_title = null;
    target.every_listview = null;

    advisoryView.setOnClickListener(null);
    advisoryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
