/*
 * Connects the AgreementWebView fields to views in a layout and routes clicks on the back, share,
 * live back and live share views to its Clicked method. The constructor looks up each view by id
 * and stores the clickable ones, so unbind can later detach their listeners and clear every bound
 * field.
 */
package com.ixtavel.eduol.ui.activity.web;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class AgreementWebView_ViewBinding implements Unbinder {
  private AgreementWebView target;

  /**
   * Clickable views kept so unbind can remove their listeners; each pairs with one id bound below.
   */
  private View view2131296345;

  private View view2131297573;

  private View view2131296346;

  private View view2131296347;

  @UiThread
  public AgreementWebView_ViewBinding(AgreementWebView target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementWebView_ViewBinding(final AgreementWebView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ag_back, "field 'ag_back' and method 'Clicked'");
    target.ag_back = view;
    view2131296345 = view;
    // The debouncing listener drops rapid repeated clicks, then calls Clicked with the tapped
    // view, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.ag_topname = Utils.findRequiredViewAsType(source, R.id.ag_topname, "field 'ag_topname'", TextView.class);
    target.ag_view = Utils.findRequiredView(source, R.id.ag_view, "field 'ag_view'");
    view = Utils.findRequiredView(source, R.id.web_share, "field 'web_share' and method 'Clicked'");
    // castView also checks that the view is a TextView.
    target.web_share = Utils.castView(view, R.id.web_share, "field 'web_share'", TextView.class);
    view2131297573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.myProgressBar = Utils.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.web_loading = Utils.findRequiredView(source, R.id.web_loading, "field 'web_loading'");
    target.ag_live_view = Utils.findRequiredView(source, R.id.ag_live_view, "field 'ag_live_view'");
    view = Utils.findRequiredView(source, R.id.ag_live_back, "field 'ag_live_back' and method 'Clicked'");
    target.ag_live_back = view;
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ag_live_share, "field 'ag_live_share' and method 'Clicked'");
    target.ag_live_share = Utils.castView(view, R.id.ag_live_share, "field 'ag_live_share'", TextView.class);
    view2131296347 = view;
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
    AgreementWebView target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ag_back = null;
    target.ag_topname = null;
    target.ag_view = null;
    target.web_share = null;
    target.myProgressBar = null;
    target.web_loading = null;
    target.ag_live_view = null;
    target.ag_live_back = null;
    target.ag_live_share = null;

    // Detaching the listeners drops their references to the activity.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
