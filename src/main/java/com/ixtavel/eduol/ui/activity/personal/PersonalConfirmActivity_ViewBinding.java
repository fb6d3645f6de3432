/*
 * Looks up the confirm page's five text views and two payment check boxes in the given view tree,
 * stores them on the activity, and hooks four views (both check boxes, the back button and the pay
 * button) to the activity's OnClick through debouncing listeners. The binding keeps its own
 * references to those four views, so unbind can detach their listeners after it nulls the
 * activity's fields. Unbind may run once; a second call throws.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

/**
 * Binds the views and click handlers of PersonalConfirmActivity; every click target goes to
 * OnClick.
 */
public class PersonalConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private PersonalConfirmActivity target;

  private View backView;

  private View weixinView;

  private View alipayView;

  private View payView;

  @UiThread
  public PersonalConfirmActivity_ViewBinding(PersonalConfirmActivity target) {
    // Binds against the whole window, so the activity's content view must already be set; the
    // lookups below throw for any id they cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalConfirmActivity_ViewBinding(final PersonalConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.confirm_name = Utils.findRequiredViewAsType(source, R.id.confirm_name, "field 'confirm_name'", TextView.class);
    target.confirm_price = Utils.findRequiredViewAsType(source, R.id.confirm_price, "field 'confirm_price'", TextView.class);
    target.confirm_xkb = Utils.findRequiredViewAsType(source, R.id.confirm_xkb, "field 'confirm_xkb'", TextView.class);
    target.confirm_total = Utils.findRequiredViewAsType(source, R.id.confirm_total, "field 'confirm_total'", TextView.class);
    target.confirm_state = Utils.findRequiredViewAsType(source, R.id.confirm_state, "field 'confirm_state'", TextView.class);
    // The same view serves as field and click source, so it is looked up once, cast, and kept in
    // weixinView for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_pay_wx, "field 'confirm_pay_wx' and method 'OnClick'");
    target.confirm_pay_wx = Utils.castView(view, R.id.confirm_pay_wx, "field 'confirm_pay_wx'", CheckBox.class);
    weixinView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after the last one, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay_zfb, "field 'confirm_pay_zfb' and method 'OnClick'");
    target.confirm_pay_zfb = Utils.castView(view, R.id.confirm_pay_zfb, "field 'confirm_pay_zfb'", CheckBox.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back and pay buttons have no field on the activity, only a click binding and the
    // reference kept here for unbind.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay_btn, "method 'OnClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_name = null;
    target.confirm_price = null;
    target.confirm_xkb = null;
    target.confirm_total = null;
    target.confirm_state = null;
    target.confirm_pay_wx = null;
    target.confirm_pay_zfb = null;

    // Listeners are cleared through the views this binding held, so the anonymous listeners stop
    // referring to the activity.
    backView.setOnClickListener(null);
    backView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
