/*
 * Connects VideoLiveListFgmt's six view fields to views found under a source view and sends clicks
 * on the feedback view to the fragment's Clicked method. coures_live_zbview is kept as a plain
 * View and gets a debouncing click listener. The list, the "more" layout, the refresh layout, the
 * loading layer and the load-more layout are looked up with their expected types. Each lookup is
 * required, so binding fails if an id is missing or has the wrong type. unbind clears all six
 * fields and the listener, and may run only once.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.widget.group.MyListView;

public class VideoLiveListFgmt_ViewBinding implements Unbinder {
  private VideoLiveListFgmt target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View clickedView;

  @UiThread
  public VideoLiveListFgmt_ViewBinding(final VideoLiveListFgmt target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coures_live_zbview, "field 'coures_live_zbview' and method 'Clicked'");
    target.coures_live_zbview = view;
    clickedView = view;
    // The debouncing listener forwards a click to Clicked, which the fragment handles only for
    // coures_live_zbview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.live_list = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'live_list'", MyListView.class);
    target.loading_more_live_list = Utils.findRequiredViewAsType(source, R.id.loading_more_live_list, "field 'loading_more_live_list'", LinearLayout.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LinearLayout.class);
    target.loadmore_view = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmore_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveListFgmt target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coures_live_zbview = null;
    target.live_list = null;
    target.loading_more_live_list = null;
    target.refresh_view = null;
    target.load_view = null;
    target.loadmore_view = null;

    // Removing the listener drops its reference to the fragment.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
