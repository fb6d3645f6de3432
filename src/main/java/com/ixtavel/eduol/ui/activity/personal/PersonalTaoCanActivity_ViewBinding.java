/*
 * Connects PersonalTaoCanActivity's annotated fields and click method to views found under a root
 * view, and clears them again on unbind. The constructor looks up each required view by id, stores
 * it in the activity's fields, and sends clicks from the advisory, pay and back views to the
 * activity's Clicked method through debouncing listeners. It keeps the three clickable views so
 * that unbind can detach their listeners, and unbind may run once.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class PersonalTaoCanActivity_ViewBinding implements Unbinder {
  private PersonalTaoCanActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View advisoryView;

  private View payButtonView;

  private View backView;

  @UiThread
  public PersonalTaoCanActivity_ViewBinding(PersonalTaoCanActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalTaoCanActivity_ViewBinding(final PersonalTaoCanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error holding the given description when the id is not in
    // the layout.
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'Clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    advisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_bubtn, "field 'pay_bubtn' and method 'Clicked'");
    target.pay_bubtn = Utils.castView(view, R.id.pay_bubtn, "field 'pay_bubtn'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.pay_yhtxt = Utils.findRequiredViewAsType(source, R.id.pay_yhtxt, "field 'pay_yhtxt'", TextView.class);
    // The back view gets no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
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
    PersonalTaoCanActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.pay_bubtn = null;
    target.pay_price = null;
    target.pay_yhtxt = null;

    advisoryView.setOnClickListener(null);
    advisoryView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
