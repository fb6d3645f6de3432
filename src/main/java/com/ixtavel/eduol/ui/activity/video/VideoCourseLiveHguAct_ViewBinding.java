/*
 * Wires views from a layout into VideoCourseLiveHguAct's fields and routes clicks on four views to
 * the activity's Clicked method. The constructors look each id up under a root view, fail at once
 * if one is missing, and attach debouncing listeners. unbind later nulls the fields and detaches
 * those listeners, and it may run only once per instance.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoCourseLiveHguAct_ViewBinding implements Unbinder {
  private VideoCourseLiveHguAct target;

  /**
   * Each clickable view is held here so unbind can remove its listener after target has been
   * cleared.
   */
  private View listCacheView;

  private View messageView;

  private View suggestView;

  private View shareView;

  @UiThread
  public VideoCourseLiveHguAct_ViewBinding(VideoCourseLiveHguAct target) {
    // Uses the window's decor view as the lookup root, so every id must be present somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseLiveHguAct_ViewBinding(final VideoCourseLiveHguAct target, View source) {
    this.target = target;

    View view;
    target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.live_hgu_coursegroup, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.view_superv = Utils.findRequiredView(source, R.id.view_superv, "field 'view_superv'");
    target.live_hgu_id = Utils.findRequiredView(source, R.id.live_hgu_id, "field 'live_hgu_id'");
    // The same view is both a bound TextView field and a click source, hence the generic lookup
    // followed by a cast.
    view = Utils.findRequiredView(source, R.id.vidos_listcahe, "field 'vidos_listcahe' and method 'Clicked'");
    target.vidos_listcahe = Utils.castView(view, R.id.vidos_listcahe, "field 'vidos_listcahe'", TextView.class);
    listCacheView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid taps call Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.player = Utils.findRequiredViewAsType(source, R.id.video_liveback_super_player, "field 'player'", VideoView.class);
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
    VideoCourseLiveHguAct target = this.target;
    // A second unbind call throws here instead of touching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourse_explist = null;
    target.load_view = null;
    target.view_superv = null;
    target.live_hgu_id = null;
    target.vidos_listcahe = null;
    target.player = null;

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
