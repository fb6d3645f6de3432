/*
 * Connects a LoginAct to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and sends clicks on seven views to the activity's Clicked method. Those seven
 * clicked views are also kept in this object's own fields so that unbind can later detach their
 * listeners. After unbind, the activity's view fields are null and a second unbind throws.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

/**
 * 登录
 */
public class LoginAct_ViewBinding implements Unbinder {

    /**
     * Holds login_back. This and the six fields below keep each clicked view only so unbind can
     * remove its listener. Three of them (login_title, user_agreement, user_privacy) have no field
     * on the activity at all.
     */
    private View findRequiredView;
    private View findRequiredView2;
    private View findRequiredView3;
    private View findRequiredView4;
    private View findRequiredView5;
    private View findRequiredView6;
    private View findRequiredView7;
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private LoginAct target;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set before this runs or the required lookups fail.
     */
    @UiThread
    public LoginAct_ViewBinding(LoginAct loginAct) {
        this(loginAct, loginAct.getWindow().getDecorView());
    }

    @UiThread
    public LoginAct_ViewBinding(final LoginAct loginAct, View view) {
        this.target = loginAct;
        // Utils.findRequiredView throws IllegalStateException with this description if the id is
        // absent under the root. A layout missing any of these views therefore fails here rather
        // than later with a null field.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.login_back, "field 'login_back' and method 'Clicked'");
        loginAct.login_back = (TextView) Utils.castView(findRequiredView8, R.id.login_back, "field 'login_back'", TextView.class);
        this.findRequiredView = findRequiredView8;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding. Every listener
        // here passes the clicked view itself, so Clicked must branch on its id.
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.login_regist, "field 'login_regist' and method 'Clicked'");
        loginAct.login_regist = (TextView) Utils.castView(findRequiredView9, R.id.login_regist, "field 'login_regist'", TextView.class);
        this.findRequiredView2 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(view, R.id.login, "field 'login' and method 'Clicked'");
        loginAct.login = (TextView) Utils.castView(findRequiredView10, R.id.login, "field 'login'", TextView.class);
        this.findRequiredView3 = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.btn_forget, "field 'btn_forget' and method 'Clicked'");
        loginAct.btn_forget = (TextView) Utils.castView(findRequiredView11, R.id.btn_forget, "field 'btn_forget'", TextView.class);
        this.findRequiredView4 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
        // These three views are read by the activity but get no click handler, so none of them
        // needs a stored entry for unbind.
        loginAct.login_pwd = (EditText) Utils.findRequiredViewAsType(view, R.id.login_pwd, "field 'login_pwd'", EditText.class);
        loginAct.login_ipnumber = (EditText) Utils.findRequiredViewAsType(view, R.id.login_ipnumber, "field 'login_ipnumber'", EditText.class);
        loginAct.mCheckBox = (CheckBox) Utils.findRequiredViewAsType(view, R.id.ck_ischeck, "field 'mCheckBox'", CheckBox.class);
        // login_title, user_agreement and user_privacy are click targets only. The view is kept
        // here for unbind but never written into the activity.
        View findRequiredView12 = Utils.findRequiredView(view, R.id.login_title, "method 'Clicked'");
        this.findRequiredView5 = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
        View findRequiredView13 = Utils.findRequiredView(view, R.id.user_agreement, "method 'Clicked'");
        this.findRequiredView6 = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.user_privacy, "method 'Clicked'");
        this.findRequiredView7 = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginAct.Clicked(view);
            }
        });
    }

    /**
     * Clears the activity's view fields first, then each stored view's listener. The listeners
     * hold the final loginAct reference, so removing them is what releases the activity from the
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginAct loginAct = this.target;
        if (loginAct != null) {
            // Nulling target before anything else makes a second call skip this block and reach
            // the exception below.
            this.target = null;
            loginAct.login_back = null;
            loginAct.login_regist = null;
            loginAct.login = null;
            loginAct.btn_forget = null;
            loginAct.login_pwd = null;
            loginAct.login_ipnumber = null;
            loginAct.mCheckBox = null;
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
