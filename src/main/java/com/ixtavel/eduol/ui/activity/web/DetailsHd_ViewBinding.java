/*
 * Connects the DetailsHd fields to views in a layout and routes clicks on the share and back views
 * to its Clicked method; unbind later detaches both listeners and clears the fields.
 */
package com.ixtavel.eduol.ui.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class DetailsHd_ViewBinding implements Unbinder {
  private DetailsHd target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View view2131296698;

  private View view2131296345;

  @UiThread
  public DetailsHd_ViewBinding(DetailsHd target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsHd_ViewBinding(final DetailsHd target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.wv1 = Utils.findRequiredViewAsType(source, R.id.hd_details_wv1, "field 'wv1'", WebView.class);
    target.ag_topname = Utils.findRequiredViewAsType(source, R.id.hd_details_title, "field 'ag_topname'", TextView.class);
    target.ag_view = Utils.findRequiredView(source, R.id.ag_view, "field 'ag_view'");
    view = Utils.findRequiredView(source, R.id.hd_details_share, "field 'web_share' and method 'Clicked'");
    target.web_share = Utils.castView(view, R.id.hd_details_share, "field 'web_share'", TextView.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.web_loading = Utils.findRequiredViewAsType(source, R.id.hd_details_loading, "field 'web_loading'", RelativeLayout.class);
    // The back view is only a click target, with no field of its own.
    view = Utils.findRequiredView(source, R.id.ag_back, "method 'Clicked'");
    view2131296345 = view;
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
    DetailsHd target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv1 = null;
    target.ag_topname = null;
    target.ag_view = null;
    target.web_share = null;
    target.web_loading = null;

    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
