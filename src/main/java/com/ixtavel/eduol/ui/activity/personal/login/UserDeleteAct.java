/*
 * Lets the signed-in user delete their account. The submit card opens a UserDeletePop
 * confirmation, and only its callback posts the stored user id to BcdStatic.GetUserDelete. A
 * success status clears the stored account, posts a refresh MessageEvent on EventBus, and closes
 * every PersonalSettingActivity that AppManager tracks along with this screen.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.ui.activity.personal.PersonalSettingActivity;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.ui.dialog.UserDeletePop;
import app.util.AppManager;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.StringUtils;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

public class UserDeleteAct extends BaseActivity {

    @BindView(R.id.main_top_back)
    TextView mainTopBack;
    @BindView(R.id.main_top_title)
    TextView mainTopTitle;
    @BindView(R.id.main_top_advisory)
    TextView mainTopAdvisory;
    @BindView(R.id.main_top_rule)
    TextView mainTopRule;
    @BindView(R.id.main_top)
    LinearLayout mainTop;
    @BindView(R.id.tv_user_delete_word)
    TextView tvUserDeleteWord;
    @BindView(R.id.cv_submit)
    CardView cvSubmit;
    /**
     * Created with each activity instance; requestAccountDeletion is its only caller here.
     */
    private CourseService api = new CourseApiImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_delete;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter and calls the API directly.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mainTopTitle.setText("账号注销");
    }


    /**
     * One handler serves the three bound views and picks the action by view id.
     */
    @OnClick({R.id.main_top_back, R.id.tv_user_delete_word, R.id.cv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.tv_user_delete_word:
                // The notice address is passed to AgreementWebView under the "Url" extra.
                startActivity(new Intent(context, AgreementWebView.class).putExtra("Url", BcdStatic.UserDeleteNotice));
                break;
            case R.id.cv_submit:
                // Tapping submit sends nothing by itself; the deletion request runs only when
                // UserDeletePop invokes the callback.
                new com.lxj.xpopup.XPopup.Builder(context).asCustom(new UserDeletePop(context,()->confirmDelete())).show();
                break;
        }
    }

    private void confirmDelete() {
        requestAccountDeletion();
    }

    private void requestAccountDeletion(){
        // The user id is concatenated onto "" so the single parameter "id" holds its string form,
        // e.g. 1234 becomes "1234".
        api.postWithToken(BcdStatic.GetUserDelete, StringUtils.stringToMap("id", ""
                + LocalityDataUtil.getInstance().getUserId()), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("注销失败，请重试");

            }

            @Override
            public void onResponse(String response) {
                // ReJsonStr parses the status from a non-empty body, and only a status of 1 is
                // treated as success.
                if (!StringUtils.isEmpty(response)) {
                    if (EduolGetUtil.ReJsonStr(response) == 1) {
                        showToast("您已成功注销账户");
                        // The stored account is cleared before the refresh event is posted, so a
                        // handler that reads the account during the refresh already finds it null.
                        LocalityDataUtil.getInstance().setAccount(null);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(BcdStatic.EVENTBUS_TYPE_REFRESH, null));
                        // Closing the settings screens as well as this one means back navigation
                        // cannot return to settings for the deleted account.
                        AppManager.getInstance().finishActivitiesOfClass(PersonalSettingActivity.class);
                        finish();
                    }
                } else {
                    showToast("注销失败，请重试");
                }
            }
        });
    }
}
