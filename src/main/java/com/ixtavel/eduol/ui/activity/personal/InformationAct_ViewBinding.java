/*
 * Connects InformationAct's annotated fields and its Clicked handler to views found under a root
 * view, and undoes that on unbind. The single-argument constructor uses the activity's decor view
 * as the root. unbind nulls every field and removes the two click listeners, and it may run only
 * once.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class InformationAct_ViewBinding implements Unbinder {
  private InformationAct target;

  private View backView;
  private View saveView;

  @UiThread
  public InformationAct_ViewBinding(InformationAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationAct_ViewBinding(final InformationAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under the root, and castView throws if the view
    // is not a TextView. The description strings name the field in those errors.
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'edit_back' and method 'Clicked'");
    target.edit_back = Utils.castView(view, R.id.edit_back, "field 'edit_back'", TextView.class);
    // Kept so unbind can later remove this listener.
    backView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap on back or save calls Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The title has no click handler, so it only needs a typed lookup.
    target.edit_topname = Utils.findRequiredViewAsType(source, R.id.edit_topname, "field 'edit_topname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_preservation, "field 'edit_preservation' and method 'Clicked'");
    target.edit_preservation = Utils.castView(view, R.id.edit_preservation, "field 'edit_preservation'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.edit_ipnumber = Utils.findRequiredViewAsType(source, R.id.edit_ipnumber, "field 'edit_ipnumber'", EditText.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_qq = Utils.findRequiredViewAsType(source, R.id.edit_qq, "field 'edit_qq'", EditText.class);
    target.edit_emailAddress = Utils.findRequiredViewAsType(source, R.id.edit_emailAddress, "field 'edit_emailAddress'", EditText.class);
    target.edit_zsName = Utils.findRequiredViewAsType(source, R.id.edit_zsName, "field 'edit_zsName'", EditText.class);
    target.edit_idCard = Utils.findRequiredViewAsType(source, R.id.edit_idCard, "field 'edit_idCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAct target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_back = null;
    target.edit_topname = null;
    target.edit_preservation = null;
    target.edit_ipnumber = null;
    target.edit_nickname = null;
    target.edit_phone = null;
    target.edit_qq = null;
    target.edit_emailAddress = null;
    target.edit_zsName = null;
    target.edit_idCard = null;

    // The listeners call into target, so they are detached together with the fields.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
