/*
 * Runs the startup gate. onCreate starts a course-list fetch and fills the version label, then
 * showPrivacyDialog either goes straight to checkLocalData when a privacy flag is already stored
 * or waits for the user to accept. checkLocalData fills in stored defaults and hands off to
 * enterMainOrRetry. That method opens MainActivity only when the stored default course has the id
 * held in string resource xkw_id; otherwise a confirm dialog loops through selectDefaultCourse and
 * enterMainOrRetry until it matches or the user cancels. All shared state lives in the
 * LocalityDataUtil singleton.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.dialog.PrivateDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.SdkUtils;
import com.ixtavel.eduol.util.SharedPreferencesUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.Iterator;
import java.util.List;

/**
 * 系统启动页面
 */
public class AppSplashActivity extends FragmentActivity {


    private TextView versionText;//版本号
    /**检查本地课程信息
     */
    private void checkLocalData() {
        // A default course is chosen, and SELECT_COURSE_KEY set to true, only when neither an
        // IsOnly value nor a default course is stored; if either exists, the stored choice is
        // kept.
        if (LocalityDataUtil.getInstance().getIsOnly() == null && LocalityDataUtil.getInstance().getDeftCourse() == null) {
            SharedPreferencesUtil.saveBoolean(this, ApiUrls.SELECT_COURSE_KEY, true);
            selectDefaultCourse();
        }

        // The text "false" is written only when nothing is stored yet, so an existing
        // document-share value is never overwritten.
        if (LocalityDataUtil.getInstance().getDocumentShare() == null) {
            LocalityDataUtil.getInstance().setDocumentShare("false");
        }
        // Reached on every path, even when selectDefaultCourse only started a fetch, so
        // enterMainOrRetry decides whether the retry dialog appears.
        enterMainOrRetry();
    }

    /**
     *
     * @return  判断是否选择默认课程
     */
    private boolean isDefaultCourseSet() {
        if (LocalityDataUtil.getInstance().getDeftCourse() == null) {
            return false;
        } else {
            // The comparison is on text: an id of 5 matches only if the xkw_id resource holds
            // exactly "5". With no stored course the result is false.
            String couseid = String.valueOf(LocalityDataUtil.getInstance().getDeftCourse().getId());
            String ZCJZS = BaseApplication.getContext().getString(R.string.xkw_id);
            if (ZCJZS.equals(couseid)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void exitApp() {
        finish();
    }
    /**
     * 选择默认课程
     */
    private void selectDefaultCourse() {
        // Keeps the first course whose trimmed id text equals the xkw_id resource; if none
        // matches, the stored default course is left unchanged.
        List<Course> list = LocalityDataUtil.getInstance().getCouseList();
        if (list != null) {
            for (Course course : list) {
                String couseid = course.getId().toString().trim();
                String ZCJZS = BaseApplication.getContext().getString(R.string.xkw_id);
                if (ZCJZS.equals(couseid)) {
                    LocalityDataUtil.getInstance().setDeftCourse(course);
                    break;
                }
            }
        } else {
            // With no list stored, this asks EduolGetUtil to fetch the course list instead of
            // choosing, so nothing is chosen on this call.
            new EduolGetUtil().GetCouseList(this);
        }
    }

    private void showPrivacyDialog(){
        // Any stored value, including the "false" written on acceptance, counts as already
        // accepted and skips the dialog.
        if (LocalityDataUtil.getInstance().getIsShowPrivate() != null) {
            checkLocalData();
            return;
        }
        // Back presses and outside touches are disabled, so only the cancel or accept callbacks
        // can move the app on.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new PrivateDialog(this, this, new PrivateDialog.PrivacyListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onClick() {
                        // SdkUtils.initSdk is called only on this acceptance path; when the flag
                        // was already stored, the early return above skips it.
                        LocalityDataUtil.getInstance().setIsShowPrivate("false");
                        SdkUtils.initSdk();
                        checkLocalData();
                    }
                }))
                .show();
    }

    /**
     * 进入主界面或重试机制
     */
    private void enterMainOrRetry() {
        if (isDefaultCourseSet()) {
            // Passes the whole default Course object under the key oneSelectCouseid, and finishes
            // so that back from MainActivity does not return here.
            startActivity(new Intent(this, MainActivity.class).putExtra("oneSelectCouseid", LocalityDataUtil.getInstance().getDeftCourse()));
            finish();
        } else {
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm("系统提示", "证书获取失败，是否重试？",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Each confirm retries the choice and calls enterMainOrRetry
                                    // again, which shows a fresh dialog if the id still does not
                                    // match; cancel ends the activity through exitApp.
                                    selectDefaultCourse();
                                    enterMainOrRetry();
                                }
                            }, () -> exitApp())
                    .show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@io.reactivex.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        versionText = findViewById(R.id.tv_version);
        // Starts the course-list fetch ahead of the privacy dialog and checkLocalData, which reads
        // the stored list.
        new EduolGetUtil().GetCouseList(this);
        versionText.setText(getString(R.string.app_vesion)+"74");
        showPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
