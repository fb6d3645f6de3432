/*
 * Question-bank home tab that opens the practice screens for the locally stored default course.
 * initData attaches touch animations, then reads the account and default course from local storage
 * and lists the course's subjects. The simulation, past-years, pre-exam and daily entries open
 * their screens only when both a course and a user exist; otherwise a prompt appears whose buttons
 * go through dialogClickListener to onDialogClick. A refresh event on the bus reloads the user but
 * not the course or the subject list.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.adapter.video.QbankListAdt;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchAmin;
import com.ixtavel.eduol.widget.group.MyListView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("HandlerLeak")
public class QuestionFragment extends BaseFragment {

    @BindView(R.id.question_cousename)
    TextView question_cousename;
    @BindView(R.id.question_simulation)
    TextView question_simulation;
    @BindView(R.id.question_past_years)
    TextView question_past_years;
    @BindView(R.id.question_test_before)
    TextView question_test_before;
    @BindView(R.id.question_everyday)
    LinearLayout question_everyday;


    @BindView(R.id.qbank_list)
    MyListView qbank_list;

    private TeacherWechatDialog wechatDialog;
    private Course defaultCourse;
    private QbankListAdt subjectAdapter;
    private ShareDialog shareDialog;
    private User currentUser;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initListeners runs first; loadLocalData then creates the contact dialog and the subject
        // adapter.
        initListeners();
        loadLocalData();
    }

    private void loadLocalData() {
        //加载课程
        currentUser = LocalityDataUtil.getInstance().getAccount();
        defaultCourse = LocalityDataUtil.getInstance().getDeftCourse();
        wechatDialog = new TeacherWechatDialog(activity, 0);
        // The subject list is filled only when a default course with children exists; otherwise it
        // stays without an adapter.
        if (defaultCourse != null && defaultCourse.getChildrens() != null) {
            subjectAdapter = new QbankListAdt(activity, defaultCourse.getChildrens());
            qbank_list.setAdapter(subjectAdapter);
            qbank_list.setDividerHeight(0);
            qbank_list.setFocusable(false);
        }
    }

    private void initListeners() {
        shareDialog = new ShareDialog(activity);
        question_simulation.setOnTouchListener(new TouchAmin());
        question_everyday.setOnTouchListener(new TouchAmin());
        question_test_before.setOnTouchListener(new TouchAmin());
        question_past_years.setOnTouchListener(new TouchAmin());
    }

    @OnClick({R.id.question_simulation, R.id.question_past_years, R.id.question_share, R.id.question_test_before, R.id.add_wechat, R.id.question_more_wonderful, R.id.question_everyday, R.id.question_zx})
    void Clicked(final View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Both ids fall through to the same contact popup.
            case R.id.question_more_wonderful:
            case R.id.add_wechat:
                if (wechatDialog != null) {
                    wechatDialog.showPopup(v, getString(R.string.main_get_xkb_wechat));
                }
                break;
            case R.id.question_share: //分享
                // Opens the share popup with all three content arguments null.
                shareDialog.showPopupWithMedia(v, null, null, null);
                break;
            case R.id.question_simulation: //模拟试题
                // Both values are required: a signed-in user with no default course still gets the
                // prompt, and so does a course with no user.
                if (defaultCourse == null || currentUser == null){
                    EduolGetUtil.ShowDialog(activity,getResources().getString(R.string.person_course),
                            activity.getResources().getString(R.string.login_btn),
                            activity.getResources().getString(R.string.cancel),dialogClickListener);
                }else {
                    // No "materiaProper" extra is sent here, unlike past years (2) and pre-exam
                    // (3), so the test pager uses its own default.
                    intent = new Intent(activity, QuestionTestPagerActivity.class).putExtra("chaCourse", defaultCourse);
                    startActivity(intent);
                }
                break;
            case R.id.question_past_years: //历年真题
                if (defaultCourse == null || currentUser == null){
                    EduolGetUtil.ShowDialog(activity,getResources().getString(R.string.person_course),
                            activity.getResources().getString(R.string.login_btn),
                            activity.getResources().getString(R.string.cancel),dialogClickListener);
                }else {
                    intent = new Intent(activity, QuestionTestPagerActivity.class).putExtra("chaCourse", defaultCourse).putExtra("materiaProper", 2);
                    startActivity(intent);
                }
                break;
            case R.id.question_test_before: //考前
                if (defaultCourse == null || currentUser == null){
                    EduolGetUtil.ShowDialog(activity,getResources().getString(R.string.person_course),
                            activity.getResources().getString(R.string.login_btn),
                            activity.getResources().getString(R.string.cancel),dialogClickListener);
                }else {
                    intent = new Intent(activity, QuestionTestPagerActivity.class).putExtra("chaCourse", defaultCourse).putExtra("materiaProper", 3);
                    startActivity(intent);
                }
                break;
            case R.id.question_everyday: //每日一练
                if (defaultCourse == null || currentUser == null){
                    EduolGetUtil.ShowDialog(activity,getResources().getString(R.string.person_course),
                            activity.getResources().getString(R.string.login_btn),
                            activity.getResources().getString(R.string.cancel),dialogClickListener);
                }else {
                    startActivity(new Intent(activity, QuestionEveryDayAct.class).putExtra("chaCourse", defaultCourse));
                }
                break;
            case R.id.question_zx:
                if (wechatDialog != null) {
                    wechatDialog.showPopup(v, getString(R.string.main_get_xkb_wechat));
                }
                break;

        }
    }

    /**
     * Given to ShowDialog so the prompt's button clicks reach onDialogClick.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDialogClick(v);
        }
    };

    private void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.popgg_btn_No:
                // Opens login with request code 10; onActivityResult only forwards results to the
                // share API, so currentUser is updated only by the refresh event.
                startActivityForResult(new Intent(activity, LoginAct.class),10);
                // Calls dismiss on the prompt dialog that EduolGetUtil returns for this activity.
                EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                break;
            case R.id.popgg_btn_qq:
            // The cancel button and the outer layout id only close the prompt.
            case R.id.main_loading_totallay:
                EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API so shares started from this tab can complete.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread; only refresh events are handled, and other event types or a null
     * type are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getEventType() != null) {
            if (BcdStatic.EVENTBUS_TYPE_REFRESH.equals(messageEvent.getEventType())) {
                // Only the account is reread; defaultCourse and the subject list keep the values
                // loaded in initData.
                currentUser = LocalityDataUtil.getInstance().getAccount();
            }
        }
    }

}
