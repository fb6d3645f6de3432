/*
 * Connects HomeMyCourseVideosAct to its layout. The constructor finds the required views, stores
 * them in the activity's fields and routes four buttons to Clicked through debouncing listeners.
 * unbind reverses this and may be called only once.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;

public class HomeMyCourseVideosAct_ViewBinding implements Unbinder {
  private HomeMyCourseVideosAct target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View listCacheView;

  private View messageView;

  private View suggestView;

  private View shareView;

  @UiThread
  public HomeMyCourseVideosAct_ViewBinding(HomeMyCourseVideosAct target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyCourseVideosAct_ViewBinding(final HomeMyCourseVideosAct target, View source) {
    this.target = target;

    target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.mycourse_explist, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.view_superv = Utils.findRequiredView(source, R.id.view_superv, "field 'view_superv'");
    View view;
    // vidos_listcahe is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.vidos_listcahe, "field 'vidos_listcahe' and method 'Clicked'");
    target.vidos_listcahe = Utils.castView(view, R.id.vidos_listcahe, "field 'vidos_listcahe'", TextView.class);
    listCacheView = view;
    // The debouncing listener ignores repeat taps that arrive together, so Clicked runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_ismessg, "method 'Clicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_suggest, "method 'Clicked'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vidos_share, "method 'Clicked'");
    shareView = view;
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
    HomeMyCourseVideosAct target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourse_explist = null;
    target.load_view = null;
    target.view_superv = null;
    target.vidos_listcahe = null;

    // Removing the listeners drops their references to the activity.
    listCacheView.setOnClickListener(null);
    listCacheView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
