/*
 * Connects the activity's title, container and loading view fields to views in its layout and
 * sends clicks on the back button to Clicked. unbind undoes this.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class HomeFilesBrowseActivity_ViewBinding implements Unbinder {
  private HomeFilesBrowseActivity target;

  private View backView;

  @UiThread
  public HomeFilesBrowseActivity_ViewBinding(HomeFilesBrowseActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeFilesBrowseActivity_ViewBinding(final HomeFilesBrowseActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'title'", TextView.class);
    target.mSuperFileViewLay = Utils.findRequiredViewAsType(source, R.id.mSuperFileViewLay, "field 'mSuperFileViewLay'", LinearLayout.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LinearLayout.class);
    // Only the click is bound here; the back view is not stored in any activity field.
    View view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    // Kept so that unbind can remove the listener.
    backView = view;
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
    // Clears the bound fields and the listener. A second call throws because target is already
    // null.
    HomeFilesBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mSuperFileViewLay = null;
    target.load_view = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
