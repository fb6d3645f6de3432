/*
 * Shows the personal-center page: the stored user's avatar, nickname and points, plus entries to
 * sharing, teacher contact dialogs, and course, question and settings screens. initData reads the
 * stored user and selected course into fields, sizes the avatar to a fifth of the window width and
 * fills the header. The EventBus handler re-reads both fields and redraws the header when a
 * refresh event arrives. Most entries in clicked check those two fields first, and when one is
 * missing they show a prompt whose listener can open the login screen. Activity results are only
 * forwarded to the sharing SDK.
 */
package com.ixtavel.eduol.ui.activity.personal;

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
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.ui.activity.home.HomeMyCourseAct;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.activity.question.QuestionCollectionOrDelActivity;
import com.ixtavel.eduol.ui.activity.question.QuestionRankinglistAct;
import com.ixtavel.eduol.ui.activity.question.QuestionRecordActivity;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.widget.highlight.HighLight;
import com.umeng.socialize.UMShareAPI;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 个人中心fragement
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.ll_root_view)
    LinearLayout ll_root_view; // 主布局
    @BindView(R.id.personal_add_wechat)
    LinearLayout personal_add_wechat; // 老师wechat
    @BindView(R.id.btn_personl_videos)
    TextView btn_personl_videos; // 视频
    @BindView(R.id.btn_personl_pgu)
    TextView btn_personl_pgu;
    @BindView(R.id.btn_personl_fen)
    TextView btn_personl_fen;
    /**
     * Resized in initData to a square one fifth of the window width.
     */
    @BindView(R.id.personall_perimg)
    RoundImageView personall_perimg;
    @BindView(R.id.personall_name)
    TextView personall_name;    // 昵称
    @BindView(R.id.personall_intions)
    TextView personall_intions; // 当前积分

    private HighLight highLight;
    /**
     * Null when no user is stored. It gates most click actions and decides which header the event
     * handler draws.
     */
    private User account;
    /**
     * Built once in initData and reused by every share click.
     */
    private ShareDialog shareDialog;
    /**
     * Read in initData and re-read by the user-changed event, so a course chosen later is seen
     * here.
     */
    private Course defaultCourse;

    // 接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only refresh events are handled, and every other event type is ignored. Handling runs on
        // the main thread because it writes to views.
        if (messageEvent.getEventType() != null && BcdStatic.EVENTBUS_TYPE_REFRESH.equals(messageEvent.getEventType())) {
            // 获取用户选择课程
            defaultCourse = LocalityDataUtil.getInstance().getDeftCourse();
            // 当前用户
            account = LocalityDataUtil.getInstance().getAccount();
            // With no stored user, the header is reset. The avatar is given a null URI, so the
            // display options decide what shows.
            if (account == null) {
                // 用户头像
                ImageLoader.getInstance().displayImage(null, personall_perimg, ImageOptions.getDisplayOptions());
                // 用户信息
                personall_name.setText(getString(R.string.login_state_no));
                // Points fall back to the literal 0 when signed out.
                personall_intions.setText("0");
            } else {

                // 用户头像
                ImageLoader.getInstance().displayImage(BcdStatic.URL_PAth + account.getSmalImageUrl(), personall_perimg, ImageOptions.getDisplayOptions());
                // 用户信息
                personall_name.setText(account.getNickName());
                // 当前积分
                personall_intions.setText(String.valueOf(account.getXkwMoney()));
            }
        }
    }

    /**
     * Unlike the event handler, this leaves the header as laid out when no user is stored.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取用户选择课程
        defaultCourse = LocalityDataUtil.getInstance().getDeftCourse();
        // 当前用户
        account = LocalityDataUtil.getInstance().getAccount();
        // 分享
        shareDialog = new ShareDialog(context);

        // 屏幕宽度
        int width = EduolGetUtil.getWindowsWidth(context);
        // 重新设置头像大小
        personall_perimg.getLayoutParams().height = width / 5;
        // For example, a 1080-pixel-wide window gives a 216 by 216 avatar. Integer division drops
        // the remainder, so a 1081-pixel window also gives 216.
        personall_perimg.getLayoutParams().width = width / 5;
        // Changing the layout params alone does not re-measure the view; requestLayout makes the
        // new size take effect.
        personall_perimg.requestLayout();

        // 用户信息存在时
        if (account != null) {
            // 用户头像
            ImageLoader.getInstance().displayImage(BcdStatic.URL_PAth + account.getSmalImageUrl(), personall_perimg, ImageOptions.getDisplayOptions());
            // 用户信息
            personall_name.setText(account.getNickName());
            // 当前积分
            personall_intions.setText(String.valueOf(account.getXkwMoney()));
        }

    }

    /**
     * Every result goes to the sharing SDK so share flows can complete. The request codes 10 and 1
     * used in clicked are not examined here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 事件监听
     */
    @OnClick({R.id.personl_share, R.id.btn_personal_xkb, R.id.personal_add_wechat, R.id.btn_personl_videos,
            R.id.btn_personl_pgu, R.id.personal_collect_question, R.id.personal_wrong_question, R.id
            .personal_record_question, R.id.personal_leader_board, R.id.personal_setting, R.id.personal_feedback,
            R.id.personal_open_course, R.id.personal_free_teaching, R.id.login_lne, R.id.btn_personl_fen})
    void clicked(final View v) {

        // Each case opens a dialog or starts a screen. When a required user or course is missing,
        // it instead shows the login prompt wired to dialogClickListener.
        switch (v.getId()) {
            case R.id.personl_share: // 分享
                // No content is passed in, so ShareDialog decides what is shared.
                shareDialog.showPopupWithMedia(v, null, null, null);
                break;
            case R.id.personal_free_teaching: // 免费在线讲课
                // Both teacher-contact entries use TeacherWechatDialog; they differ only in the
                // int argument and the prompt text.
                TeacherWechatDialog dialog1 = new TeacherWechatDialog(context, 0);
                dialog1.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            // 老师vx
            case R.id.personal_add_wechat:
                TeacherWechatDialog dialog = new TeacherWechatDialog(context, 2);
                dialog.showPopup(v, getString(R.string.main_get_get_xkb_more));
                break;
            case R.id.personal_open_course: // 新开课程
                startActivity(new Intent(context, HomePrjectCourseMoreAct.class));
                break;
            // Needs only a signed-in user, and the screen returns under request code 10.
            case R.id.btn_personal_xkb:
                if (account != null) {
                    startActivityForResult(new Intent(context, PersonalGetXkbAct.class), 10);
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }

                break;
            case R.id.btn_personl_videos: // 离线观看
                // Needs both a user and a selected course. If either is missing, the same login
                // prompt is shown, even to a signed-in user who has no course.
                if (account != null && defaultCourse != null) {
                    startActivity(new Intent(context, PersonalOfflineCenterActy.class));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;
            case R.id.btn_personl_pgu: // 章节智能
                if (account != null) {
                    // A signed-in user with no selected course gets neither a screen nor a prompt
                    // here.
                    if (defaultCourse != null) {
                        startActivity(new Intent(context, PersonalIntelligenteActivity.class).putExtra
                                ("chaCourse", defaultCourse).putExtra("SubId", defaultCourse
                                .getId()));
                    }
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;
            case R.id.btn_personl_fen:
                if (account != null) {
                    // Opens the course list with PrjectStart set to 2 and no course extras.
                    startActivity(new Intent(context, HomeMyCourseAct.class).putExtra
                            ("PrjectStart", 2));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;
            // Favourites and wrong questions open the same screen with the same course extras;
            // only Litype differs, 0 here and 2 below.
            case R.id.personal_collect_question: // 我的收藏
                if (account != null && defaultCourse != null) {
                    startActivity(new Intent(context, QuestionCollectionOrDelActivity.class).putExtra
                            ("CourseId", defaultCourse.getId()).putExtra("chaCourse",
                            defaultCourse).putExtra("Litype", 0));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;
            case R.id.personal_wrong_question: // 我的错题
                if (account != null && defaultCourse != null) {
                    startActivity(new Intent(context, QuestionCollectionOrDelActivity.class).putExtra
                            ("CourseId", defaultCourse.getId()).putExtra("chaCourse",
                            defaultCourse).putExtra("Litype", 2));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;
            case R.id.personal_leader_board: // 排行榜
                // The leaderboard receives only the course object, without a separate id extra.
                if (account != null && defaultCourse != null) {
                    startActivity(new Intent(context, QuestionRankinglistAct.class).putExtra
                            ("chaCourse", defaultCourse));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;

            case R.id.personal_setting: // 设置
                // Settings opens whether or not a user is signed in, under request code 1.
                startActivityForResult(new Intent(context, PersonalSettingActivity.class), 1);
                break;
            case R.id.personal_feedback: // 反馈
                // Feedback needs a signed-in user but no course.
                if (account != null) {
                    startActivity(new Intent(context, FeedBackAct.class));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;
            case R.id.personal_record_question: // 刷题记录
                // Passes the course id under SubId, a fixed Dotypeid of 3, and the course itself.
                if (account != null && defaultCourse != null) {
                    startActivity(new Intent(context, QuestionRecordActivity.class).putExtra("SubId",
                            defaultCourse.getId()).putExtra("Dotypeid", 3).putExtra("chaCourse",
                            defaultCourse));
                } else {
                    EduolGetUtil
                            .ShowDialog(context, getResources().getString(R.string.person_course), getString(R.string
                                            .login_btn), getString(R.string.cancel),
                                    dialogClickListener);
                }
                break;

            case R.id.login_lne: // 未登录时去登录，已登录时打开个人信息
                // Both screens return under request code 10. A successful save in InformationAct
                // posts the refresh event that updates this header.
                if (account == null) {
                    startActivityForResult(new Intent(context, LoginAct.class), 10);
                } else {
                    startActivityForResult(new Intent(context, InformationAct.class), 10);
                }
                break;
        }
    }

    // dialog
    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The three ids handled each dismiss the dialog returned by getCustomPromptsDalog.
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(context).dismiss();
                    break;
                case R.id.popgg_btn_No:
                    // Only this button leads to login. LoginAct is started with request code 10
                    // before the prompt is dismissed.
                    startActivityForResult(new Intent(context, LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(context).dismiss();
                    break;
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(context).dismiss();
                    break;

                // Clicks on any other view inside the prompt do nothing.
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the fragment reads local storage directly.
        return null;
    }
}
