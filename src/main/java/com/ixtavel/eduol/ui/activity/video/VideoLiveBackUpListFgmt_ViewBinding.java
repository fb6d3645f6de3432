/*
 * Assigns four views of the fragment's layout to its fields, looking each id up under the given
 * root and failing if one is missing or of the wrong type; unlike the activity binding it attaches
 * no click listeners. unbind nulls the fields and throws if called a second time.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;

public class VideoLiveBackUpListFgmt_ViewBinding implements Unbinder {
  private VideoLiveBackUpListFgmt target;

  @UiThread
  public VideoLiveBackUpListFgmt_ViewBinding(VideoLiveBackUpListFgmt target, View source) {
    this.target = target;

    // Only the list and the cache TextView are cast; the other two are bound as plain Views.
    target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.live_hgu_coursegroup, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
    target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.live_hgu_id = Utils.findRequiredView(source, R.id.live_hgu_id, "field 'live_hgu_id'");
    target.vidos_listcahe = Utils.findRequiredViewAsType(source, R.id.vidos_listcahe, "field 'vidos_listcahe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveBackUpListFgmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourse_explist = null;
    target.load_view = null;
    target.live_hgu_id = null;
    target.vidos_listcahe = null;
  }
}
