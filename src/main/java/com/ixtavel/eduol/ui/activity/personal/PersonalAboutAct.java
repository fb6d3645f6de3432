/*
 * Shows the about screen: the top title, the installed app version, and buttons that open a
 * teacher WeChat popup, open a web address in another app, or close the screen. The popup dialog
 * is built in initData only when a course can be found, and Clicked depends on that by checking
 * the dialog for null.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.home.MainActivity;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.LocalityDataUtil;

public class PersonalAboutAct extends BaseActivity {
    @BindView(R.id.copyright_number)
    TextView copyrightnumber;
    @BindView(R.id.main_top_title)
    TextView topname;
    private Course course;
    private TeacherWechatDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The stored default course wins. The course held in MainActivity's static field is only a
        // fallback, and both may be null.
        course = LocalityDataUtil.getInstance().getDeftCourse();
        if (course == null) {
            course = MainActivity.currentCourse;
        }
        topname.setText(getString(R.string.personal_about));
        try {
            // Looks up this app's own package with flags 0. If the lookup fails, the exception is
            // only printed and the version text keeps whatever the layout gave it.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            copyrightnumber.setText(getString(R.string.about_version_number) + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (course != null) {
            dialog = new TeacherWechatDialog(this, 2);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.about_public, R.id.about_official, R.id.main_top_back})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.about_public:
                // The dialog only exists when a course is available
                if (dialog != null) {
                    // The popup is anchored on the title view.
                    dialog.showPopup(topname, getString(R.string.main_get_get_xkb_more));
                }
                break;
            case R.id.about_official:
                // An ACTION_VIEW intent carrying the address lets the system pick an app that can
                // display it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(BcdStatic.URL_fitst);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.main_top_back:
                finish();
                break;
        }
    }
}
