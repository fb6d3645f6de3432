/*
 * Binds the views of PersonalSettingActivity and routes clicks on eight views to its Clicks
 * method, each through a debouncing listener. Six views are written into activity fields, and four
 * of those are also clickable. The back, about, cooperation and WiFi download views get only
 * listeners. Every clickable view is kept here so unbind can detach its listener. unbind then
 * clears the activity fields and the target, and throws if called a second time.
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

public class PersonalSettingActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind.
     */
    private PersonalSettingActivity target;

    /**
     * One reference per clickable view, kept so unbind can remove its listener. None is null after
     * the constructor returns, because each lookup is required.
     */
    private View cooperationView;
    private View exitView;
    private View aboutView;
    private View agreementView;
    private View privacyView;
    private View logoutView;
    private View backView;
    private View downloadWifiView;

    @UiThread
    public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {

        // Looks views up from the window's decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted field name if the id is missing or has the wrong
        // type, instead of leaving a null field.
        target.personal_user_download_right = Utils.findRequiredViewAsType(source, R.id.personal_user_download_right, "field 'personal_user_download_right'", TextView.class);
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // Views that are both fields and click targets are found once as a View, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.personl_setting_exit, "field 'personl_setting_exit' and method 'Clicks'");
        target.personl_setting_exit = Utils.castView(view, R.id.personl_setting_exit, "field 'personl_setting_exit'", TextView.class);
        exitView = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread runs the re-enable task posted after the previous click.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'user_Agreement' and method 'Clicks'");
        target.user_Agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'user_Agreement'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacu_policy, "field 'privace_Policy' and method 'Clicks'");
        target.privace_Policy = Utils.castView(view, R.id.tv_privacu_policy, "field 'privace_Policy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_setting_logout, "field 'personl_setting_logout' and method 'Clicks'");
        target.personl_setting_logout = Utils.castView(view, R.id.personl_setting_logout, "field 'personl_setting_logout'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        // main_top_back, personal_setting_about, personal_cooperation and
        // personal_setting_download_wifi_all have no activity field. Only a listener and this
        // class's reference are set for them.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicks'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_about, "method 'Clicks'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_cooperation, "method 'Clicks'");
        cooperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_download_wifi_all, "method 'Clicks'");
        downloadWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.Clicks(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalSettingActivity target = this.target;
        // Clearing this.target first makes any later call throw on the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personal_user_download_right = null;
        target.main_top_title = null;
        target.personl_setting_exit = null;
        target.user_Agreement = null;
        target.privace_Policy = null;
        target.personl_setting_logout = null;

        // Each listener is detached before its reference is dropped, so the views keep no
        // callbacks into the activity after unbind.
        exitView.setOnClickListener(null);
        exitView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        backView.setOnClickListener(null);
        backView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        cooperationView.setOnClickListener(null);
        cooperationView = null;
        downloadWifiView.setOnClickListener(null);
        downloadWifiView = null;
    }
}
