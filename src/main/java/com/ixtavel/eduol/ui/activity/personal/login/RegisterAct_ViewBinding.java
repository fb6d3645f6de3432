/*
 * Connects a RegisterAct to its layout. The constructor finds each required view under the root,
 * stores fourteen of them in the activity's fields, and attaches a debouncing click listener to
 * seven views that forwards to the activity's Clicked. Those seven clicked views are also held
 * here so unbind can remove their listeners. unbind nulls the activity's fields and the listeners
 * in one pass and throws if called again.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

/**
 *  注册页面
 */
public class RegisterAct_ViewBinding implements Unbinder {

    /**
     * In order, these seven hold rg_getiponenum, user_agreement, login, login_title,
     * tv_register_agree, login_back and user_privacy, the same ids listed in RegisterAct's
     * OnClick. They exist so unbind can clear each listener.
     */
    private View findRequiredView;
    private View findRequiredView2;
    private View findRequiredView3;
    private View findRequiredView4;
    private View findRequiredView5;
    private View findRequiredView6;
    private View findRequiredView7;
    /**
     * Cleared by unbind; a null here means the bindings were already released.
     */
    private RegisterAct target;

    /**
     * Searches from the decor view, so the content view must already be set. Any missing id makes
     * Utils throw IllegalStateException.
     */
    @UiThread
    public RegisterAct_ViewBinding(RegisterAct registerAct) {
        this(registerAct, registerAct.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAct_ViewBinding(final RegisterAct registerAct, View view) {
        this.target = registerAct;
        // forget_regist is hidden by RegisterAct.initViews once bound. Both views must be present
        // in the layout or the lookup throws.
        registerAct.education_rel_now = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.education_rel_now, "field 'education_rel_now'", RelativeLayout.class);
        registerAct.forget_regist = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.forget_regist, "field 'forget_regist'", RelativeLayout.class);
        // The code button is both a field and a click target. The field lets sendCodeCallback
        // disable it and drive the countdown label, and the listener lets Clicked start the code
        // request.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.rg_getiponenum, "field 'rg_getiponenum' and method 'Clicked'");
        registerAct.rg_getiponenum = (TextView) Utils.castView(findRequiredView8, R.id.rg_getiponenum, "field 'rg_getiponenum'", TextView.class);
        this.findRequiredView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.user_agreement, "field 'user_agreement' and method 'Clicked'");
        registerAct.user_agreement = (TextView) Utils.castView(findRequiredView9, R.id.user_agreement, "field 'user_agreement'", TextView.class);
        this.findRequiredView2 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
        // The login id is bound to login_view, so on this screen the same id serves as the
        // register submit button.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.login, "field 'login_view' and method 'Clicked'");
        registerAct.login_view = (TextView) Utils.castView(findRequiredView10, R.id.login, "field 'login_view'", TextView.class);
        this.findRequiredView3 = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.login_title, "field 'login_title' and method 'Clicked'");
        registerAct.login_title = (TextView) Utils.castView(findRequiredView11, R.id.login_title, "field 'login_title'", TextView.class);
        this.findRequiredView4 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
        // The phone and password fields reuse the login_ipnumber and login_pwd ids that LoginAct
        // binds, here under register-specific field names.
        registerAct.regist_ipone = (EditText) Utils.findRequiredViewAsType(view, R.id.login_ipnumber, "field 'regist_ipone'", EditText.class);
        registerAct.regist_pwd = (EditText) Utils.findRequiredViewAsType(view, R.id.login_pwd, "field 'regist_pwd'", EditText.class);
        registerAct.regist_code = (EditText) Utils.findRequiredViewAsType(view, R.id.regist_code, "field 'regist_code'", EditText.class);
        registerAct.llAgree = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_register_agree, "field 'llAgree'", LinearLayout.class);
        View findRequiredView12 = Utils.findRequiredView(view, R.id.tv_register_agree, "field 'tvAgree' and method 'Clicked'");
        registerAct.tvAgree = (TextView) Utils.castView(findRequiredView12, R.id.tv_register_agree, "field 'tvAgree'", TextView.class);
        this.findRequiredView5 = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
        registerAct.radio_group_now = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.radio_group_now, "field 'radio_group_now'", RadioGroup.class);
        // regist_codeview is stored as a plain View with no cast, and RegisterAct only changes its
        // visibility.
        registerAct.regist_codeview = Utils.findRequiredView(view, R.id.regist_codeview, "field 'regist_codeview'");
        registerAct.ck_ischeck = (CheckBox) Utils.findRequiredViewAsType(view, R.id.ck_ischeck, "field 'ck_ischeck'", CheckBox.class);
        // login_back and user_privacy have no field on the activity; only their clicks are wired.
        View findRequiredView13 = Utils.findRequiredView(view, R.id.login_back, "method 'Clicked'");
        this.findRequiredView6 = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.user_privacy, "method 'Clicked'");
        this.findRequiredView7 = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registerAct.Clicked(view);
            }
        });
    }

    /**
     * Nulls the activity's view fields first, then removes each stored listener, since those
     * listeners keep a reference to registerAct.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterAct registerAct = this.target;
        if (registerAct != null) {
            // Clearing target up front makes any later call skip this block and reach the
            // IllegalStateException below.
            this.target = null;
            registerAct.education_rel_now = null;
            registerAct.forget_regist = null;
            registerAct.rg_getiponenum = null;
            registerAct.user_agreement = null;
            registerAct.login_view = null;
            registerAct.login_title = null;
            registerAct.regist_ipone = null;
            registerAct.regist_pwd = null;
            registerAct.regist_code = null;
            registerAct.llAgree = null;
            registerAct.tvAgree = null;
            registerAct.radio_group_now = null;
            registerAct.regist_codeview = null;
            registerAct.ck_ischeck = null;
            this.findRequiredView.setOnClickListener(null);
            this.findRequiredView = null;
            this.findRequiredView2.setOnClickListener(null);
            this.findRequiredView2 = null;
            this.findRequiredView3.setOnClickListener(null);
            this.findRequiredView3 = null;
            this.findRequiredView4.setOnClickListener(null);
            this.findRequiredView4 = null;
            this.findRequiredView5.setOnClickListener(null);
            this.findRequiredView5 = null;
            this.findRequiredView6.setOnClickListener(null);
            this.findRequiredView6 = null;
            this.findRequiredView7.setOnClickListener(null);
            this.findRequiredView7 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
