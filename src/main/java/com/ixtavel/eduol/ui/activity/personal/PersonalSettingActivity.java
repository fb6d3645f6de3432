/*
 * Settings screen that toggles the WiFi-only download preference and opens the agreement, privacy
 * and about pages. It also shows the teacher contact popup, opens UserDeleteAct, and logs out
 * after a confirm dialog. initData hides the exit and personl_setting_logout rows when no account
 * is stored, and shows the saved download state. Clicks dispatches each row by view id. Logging
 * out clears the stored account, posts a refresh event on the default EventBus, and closes the
 * screen.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.ui.activity.personal.login.UserDeleteAct;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.SharedPreferencesUtil;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import org.greenrobot.eventbus.EventBus;

public class PersonalSettingActivity extends BaseActivity {
    @BindView(R.id.personal_user_download_right)
    TextView personal_user_download_right;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.personl_setting_exit)
    TextView personl_setting_exit;
    @BindView(R.id.tv_user_agreement)
    TextView user_Agreement;
    @BindView(R.id.tv_privacu_policy)
    TextView privace_Policy;
    @BindView(R.id.personl_setting_logout)
    TextView personl_setting_logout;
    /**
     * Created in initData; Clicks rebuilds it if the field is null before showing it.
     */
    private TeacherWechatDialog wechatDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_setting_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        wechatDialog = new TeacherWechatDialog(this, 1);
        // Without a stored account the exit and personl_setting_logout rows are hidden, so their
        // click branches are only reachable while an account is stored.
        if (LocalityDataUtil.getInstance().getAccount() == null) {
            personl_setting_exit.setVisibility(View.GONE);
            personl_setting_logout.setVisibility(View.GONE);
        }
        main_top_title.setText(R.string.personal_setting);
        // The label shows the stored DOWNLOAD_WIFI flag at open time, and the toggle branch in
        // Clicks keeps it in step afterwards.
        if (SharedPreferencesUtil.getBoolean(PersonalSettingActivity.this, BcdStatic.DOWNLOAD_WIFI)) {
            personal_user_download_right
                    .setText(R.string.personal_download_open);
        } else {
            personal_user_download_right
                    .setText(R.string.personal_download_close);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Package-private so the generated binding class in this package can call it for all eight
     * listed ids.
     */
    @OnClick({R.id.main_top_back, R.id.personal_cooperation,
            R.id.tv_user_agreement, R.id.tv_privacu_policy, R.id.personal_setting_download_wifi_all,
            R.id.personal_setting_about, R.id.personl_setting_exit, R.id.personl_setting_logout})
    void Clicks(View view) {
        switch (view.getId()) {
            case R.id.main_top_back://退出
                finish();
                break;
            case R.id.personal_cooperation://联系我们
                if (wechatDialog == null) {
                    wechatDialog = new TeacherWechatDialog(this, 1);
                }
                wechatDialog.showPopup(view, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.tv_user_agreement://用户协议
                // The agreement and privacy rows open the same AgreementWebView and differ only in
                // the "Url" extra.
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));
                break;
            case R.id.tv_privacu_policy://隐私政策
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
                break;
            case R.id.personl_setting_logout:
                startActivity(new Intent(this, UserDeleteAct.class));
                break;
            case R.id.personal_setting_download_wifi_all://仅在wifi下载
                // Reads the stored flag and writes its opposite, then sets the matching label. A
                // stored true becomes false and shows personal_download_close, and the next tap
                // flips it back.
                if (SharedPreferencesUtil.getBoolean(
                        PersonalSettingActivity.this, BcdStatic.DOWNLOAD_WIFI)) {
                    SharedPreferencesUtil.saveBoolean(
                            PersonalSettingActivity.this, BcdStatic.DOWNLOAD_WIFI,
                            false);
                    personal_user_download_right
                            .setText(R.string.personal_download_close);
                } else {
                    SharedPreferencesUtil.saveBoolean(
                            PersonalSettingActivity.this, BcdStatic.DOWNLOAD_WIFI,
                            true);
                    personal_user_download_right
                            .setText(R.string.personal_download_open);
                }
                break;


            case R.id.personal_setting_about:
                // Passes the about page address under the same "Url" extra key the agreement pages
                // use.
                startActivity(new Intent(this, PersonalAboutAct.class).putExtra("Url", BcdStatic.URL_About));

                break;

            case R.id.personl_setting_exit:
                // The first listener (cancel) only dismisses the dialog. The second (confirm) runs
                // logout and then dismisses it.
                new com.lxj.xpopup.XPopup.Builder(this)
                        .asCustom(EduolGetUtil.EduAlertDialog(
                                this,
                                getString(R.string.login_out),
                                getString(R.string.cancel),
                                getString(R.string.confirm),
                                new SweetAlertDialogNew.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();

                                    }
                                },
                                new SweetAlertDialogNew.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                                        logout();
                                        sweetAlertDialog.dismiss();
                                    }
                                })).show();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // The "Emaccount" data is cleared and the in-memory account set to null before the event
        // is posted. Subscribers that refresh on EVENTBUS_TYPE_REFRESH therefore see the
        // logged-out state.
        LocalityDataUtil.getInstance().Clearn("Emaccount");
        LocalityDataUtil.getInstance().setAccount(null);
        EventBus.getDefault().post(new MessageEvent(BcdStatic.EVENTBUS_TYPE_REFRESH, null));
        // Closes settings once the event is posted; the confirm callback's dismiss runs after this
        // returns.
        finish();
    }
}
