/*
 * Connects VideoLiveCurriculumFgmt's view fields to views found under a source view and sends
 * clicks on load_view to the fragment's Clicked method. The constructor looks up
 * mSuperFileViewLay, load_view and main_top by id, and a debouncing listener forwards clicks.
 * unbind clears those fields and the listener and may run only once.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class VideoLiveCurriculumFgmt_ViewBinding implements Unbinder {
  private VideoLiveCurriculumFgmt target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View clickedView;

  @UiThread
  public VideoLiveCurriculumFgmt_ViewBinding(final VideoLiveCurriculumFgmt target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent or the view is not a LinearLayout.
    target.mSuperFileViewLay = Utils.findRequiredViewAsType(source, R.id.mSuperFileViewLay, "field 'mSuperFileViewLay'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view' and method 'Clicked'");
    target.load_view = Utils.castView(view, R.id.load_view, "field 'load_view'", LinearLayout.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.main_top = Utils.findRequiredViewAsType(source, R.id.main_top, "field 'main_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveCurriculumFgmt target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperFileViewLay = null;
    target.load_view = null;
    target.main_top = null;

    // Removing the listener drops its reference to the fragment.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
