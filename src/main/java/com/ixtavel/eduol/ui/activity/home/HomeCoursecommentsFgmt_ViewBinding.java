/*
 * Connects the fragment's view fields to views in its inflated layout and sends clicks on the post
 * button to Clicked. unbind reverses both steps so the fragment holds no views afterwards.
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
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.widget.group.MyListView;

public class HomeCoursecommentsFgmt_ViewBinding implements Unbinder {
  private HomeCoursecommentsFgmt target;

  private View postView;

  @UiThread
  public HomeCoursecommentsFgmt_ViewBinding(final HomeCoursecommentsFgmt target, View source) {
    this.target = target;

    target.waterdrop_refresh_view_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_refresh_view_o, "field 'waterdrop_refresh_view_o'", PullToRefreshLayout.class);
    target.waterdrop_listview = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_listview'", MyListView.class);
    target.edu_ccmt_postview = Utils.findRequiredView(source, R.id.edu_ccmt_postview, "field 'edu_ccmt_postview'");
    target.edu_ccmt_txt = Utils.findRequiredViewAsType(source, R.id.edu_ccmt_txt, "field 'edu_ccmt_txt'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.edu_ccmt_post, "field 'edu_ccmt_post' and method 'Clicked'");
    target.edu_ccmt_post = Utils.castView(view, R.id.edu_ccmt_post, "field 'edu_ccmt_post'", TextView.class);
    // Kept so that unbind can remove the listener it sets here.
    postView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before they reach Clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears every bound field and the listener. A second call throws because target is already
    // null.
    HomeCoursecommentsFgmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waterdrop_refresh_view_o = null;
    target.waterdrop_listview = null;
    target.edu_ccmt_postview = null;
    target.edu_ccmt_txt = null;
    target.edu_ccmt_post = null;
    target.load_view = null;

    postView.setOnClickListener(null);
    postView = null;
  }
}
