/*
 * Connects ForgetAct's nine view fields to the layout and routes its six clickable views to
 * ForgetAct.Clicked. The constructor looks up each id in the source view and casts it to the
 * field's type. For each clickable view it also keeps a reference, so unbind can remove that
 * view's listener later. unbind nulls every field on the target, detaches all six listeners and
 * may succeed only once.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class ForgetAct_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private ForgetAct target;

    /**
     * These six references exist only so unbind can take off the click listeners set in the
     * constructor.
     */
    private View viewGetCode;
    private View viewLogin;
    private View viewTitle;
    private View viewBack;
    private View viewAgreement;
    private View viewPrivacy;

    @UiThread
    public ForgetAct_ViewBinding(ForgetAct target) {
        // Searches from the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetAct_ViewBinding(final ForgetAct target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is absent or the view has
        // another type, so a layout mismatch shows up at bind time.
        target.forget_input = Utils.findRequiredViewAsType(source, R.id.login_ipnumber, "field 'forget_input'", EditText.class);
        target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'forget_pwd'", EditText.class);
        target.forget_code = Utils.findRequiredViewAsType(source, R.id.regist_code, "field 'forget_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rg_getiponenum, "field 'forget_getiponenum' and method 'Clicked'");
        target.forget_getiponenum = Utils.castView(view, R.id.rg_getiponenum, "field 'forget_getiponenum'", TextView.class);
        viewGetCode = view;
        // DebouncingOnClickListener lets near-simultaneous taps reach Clicked only once, and it
        // passes the tapped view so Clicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login_view' and method 'Clicked'");
        target.login_view = Utils.castView(view, R.id.login, "field 'login_view'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_title, "field 'login_title' and method 'Clicked'");
        target.login_title = Utils.castView(view, R.id.login_title, "field 'login_title'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        // regist_codeview is bound as a plain View, matching its field type, and gets no listener.
        target.regist_codeview = Utils.findRequiredView(source, R.id.regist_codeview, "field 'regist_codeview'");
        target.forget_regist = Utils.findRequiredViewAsType(source, R.id.forget_regist, "field 'forget_regist'", RelativeLayout.class);
        target.ck_ischeck = Utils.findRequiredViewAsType(source, R.id.ck_ischeck, "field 'ck_ischeck'", CheckBox.class);
        // login_back has no field in ForgetAct, only a click route.
        view = Utils.findRequiredView(source, R.id.login_back, "method 'Clicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement, "method 'Clicked'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_privacy, "method 'Clicked'");
        viewPrivacy = view;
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
        ForgetAct target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forget_input = null;
        target.forget_pwd = null;
        target.forget_code = null;
        target.forget_getiponenum = null;
        target.login_view = null;
        target.login_title = null;
        target.regist_codeview = null;
        target.forget_regist = null;
        target.ck_ischeck = null;

        // Listeners are removed because each one captures the activity through target.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
    }
}
