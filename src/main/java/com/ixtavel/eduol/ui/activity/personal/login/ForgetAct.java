/*
 * Resets a forgotten password on a screen that reuses the login layout: initViews shows the code
 * row, hides the forget_regist block and relabels the button and title. The user first taps
 * rg_getiponenum to request an SMS code, and sendCodeCallback then runs a 60-second countdown on
 * that button. Tapping login, or pressing Done in the code field, calls submitForget. submitForget
 * sends phone, new password and code through CommonEncryptionUtils.getEncryptionMap and shows
 * loadingDialog until resetCallback answers. Both requests go through the one UserApi instance,
 * and each path that sends a request first requires the agreement checkbox to be ticked.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.UserApi;
import com.ixtavel.eduol.api.impl.UserApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.SendMessageRsBean;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.sms.CommonEncryptionUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ForgetAct extends BaseActivity {

    @BindView(R.id.login_ipnumber)
    EditText forget_input;
    @BindView(R.id.login_pwd)
    EditText forget_pwd;
    @BindView(R.id.regist_code)
    EditText forget_code;
    @BindView(R.id.rg_getiponenum)
    TextView forget_getiponenum;
    @BindView(R.id.login)
    TextView login_view;
    @BindView(R.id.login_title)
    TextView login_title;
    @BindView(R.id.regist_codeview)
    View regist_codeview;
    @BindView(R.id.forget_regist)
    RelativeLayout forget_regist;
    @BindView(R.id.ck_ischeck)
    CheckBox ck_ischeck;

    /**
     * Created in initViews, so submitForget and resetCallback, which show and dismiss it, depend
     * on initData having run first.
     */
    SpotsDialog loadingDialog;
    /**
     * Rebuilt on every code request and holds only phone and timestamp; unlike the reset
     * parameters, it is posted without passing through getEncryptionMap.
     */
    Map<String, String> verifyParams = null;
    UserApi api = new UserApiImpl();


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_login_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Listeners are attached before initViews creates loadingDialog; neither listener can fire
        // before the user acts, and by then the dialog exists.
        initListeners();
        initViews();
    }

    /**
     * Reads all three fields trimmed but does no validation itself: Clicked checks the fields
     * before calling it, while the Done-key path checks only the agreement box.
     */
    private void submitForget() {
        String account = forget_input.getText().toString().trim();
        String newPassword = forget_pwd.getText().toString().trim();
        String checksms = forget_code.getText().toString().trim();


        // The comparator is plain String.compareTo order, so the keys iterate as checksms,
        // newPassword, phone when getEncryptionMap receives them.
        Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String arg1, String object2) {
                return arg1.compareTo(object2);
            }
        });

        map.put("phone", account);
        map.put("newPassword", newPassword);
        map.put("checksms", checksms);

        // The map returned by getEncryptionMap, not the plain map, is what gets posted.
        Map<String, String> params = CommonEncryptionUtils.getEncryptionMap(map);

        api.postSignedRequest(BcdStatic.EduFegetGet, params, resetCallback);

        // Shown after posting; resetCallback dismisses it in onError and in onResponse, including
        // when the response is empty.
        loadingDialog.show();
    }

    /**
     * All six clickable views route here; login_back and login_title both just close the screen.
     */
    @OnClick({R.id.login, R.id.login_back, R.id.rg_getiponenum, R.id.login_title, R.id.user_agreement, R.id.user_privacy})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.login_back:
            case R.id.login_title:
                finish();
                break;

            case R.id.login:

                // The agreement box is checked before any field, so with it unticked no field
                // message appears.
                if (!ck_ischeck.isChecked()) {
                    Toast.makeText(this, "请勾选协议复选框", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Fields are checked in the order account, password, code; the first empty one
                // stops the submit with its own toast.
                if (forget_input.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (forget_pwd.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (forget_code.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                submitForget();

                break;
            //获取验证码
            case R.id.rg_getiponenum:

                if (!ck_ischeck.isChecked()) {
                    Toast.makeText(this, "请勾选协议复选框", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the phone is needed here; the password and code fields may still be empty
                // when a code is requested.
                String phone = forget_input.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    BUG.showToast("请输入手机号");
                    return;
                }
                // Same natural String order as in submitForget, giving the keys phone then
                // timestamp.
                verifyParams = new TreeMap<String, String>(new Comparator<String>() {
                    public int compare(String arg1, String object2) {
                        return arg1.compareTo(object2);
                    }
                });
                verifyParams.put("phone", phone);
                // Whole seconds since the epoch, truncated: a reading of 12,345 ms would be sent
                // as "12".
                long timeInMillis = System.currentTimeMillis() / 1000;
                verifyParams.put("timestamp", "" + timeInMillis);
                // The endpoint comes from a string resource rather than BcdStatic, the reply goes
                // to sendCodeCallback, and no loading dialog is shown for this request.
                api.postSignedRequest(getString(R.string.interface_verification_code), verifyParams, sendCodeCallback);
                break;
            case R.id.user_agreement:
                // Both agreement links open AgreementWebView and pass the target address under the
                // "Url" extra.
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));
                break;
            case R.id.user_privacy:
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
                break;
        }
    }


    private void initViews() {
        // The layout is shared with LoginAct, so these lines turn it into the reset form: code row
        // visible, forget_regist hidden, button and title relabelled with forget_btn.
        regist_codeview.setVisibility(View.VISIBLE);
        forget_regist.setVisibility(View.GONE);
        login_view.setText(getString(R.string.forget_btn));
        login_title.setText(getString(R.string.forget_btn));
        // Makes the keyboard offer Done on the code field, which the editor listener in
        // initListeners treats as submit.
        forget_code.setImeOptions(EditorInfo.IME_ACTION_DONE);
        loadingDialog = new SpotsDialog(ForgetAct.this, BaseApplication.getInstance().getString(R.string.rgs_loading));
    }

    private void initListeners() {
        login_view.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
        forget_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard, then submits only if the agreement box is ticked; returning
                // true consumes Done either way, while any other action returns false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (!ck_ischeck.isChecked()) {
                        Toast.makeText(ForgetAct.this, "请勾选协议复选框", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    submitForget();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * ReJsonStr turns the reply into a code: 1 shows success and closes the screen, 0 and 1003
     * show forget_failure, and any other value shows the wrong-code message.
     */
    OkHttpClientManager.ResultCallback<String> resetCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            loadingDialog.dismiss();
        }

        @Override
        public void onResponse(String response) {
            // A null or empty response shows no message, but the dialog is still dismissed below.
            if (response != null && !response.equals("")) {
                int rs = EduolGetUtil.ReJsonStr(response);
                if (rs == 1) {
                    BUG.ShowMessage(ForgetAct.this, BaseApplication.getInstance().getString(R.string.forget_sucess), 0);
                    finish();
                } else if (rs == 0) {
                    BUG.ShowMessage(ForgetAct.this, BaseApplication.getInstance().getString(R.string.forget_failure), 0);
                } else if (rs == 1003) {
                    BUG.ShowMessage(ForgetAct.this, BaseApplication.getInstance().getString(R.string.forget_failure), 0);
                } else {
                    BUG.ShowMessage(ForgetAct.this, "验证码错误！", 0);
                }
            }
            loadingDialog.dismiss();
        }
    };


    //获取验证码
    OkHttpClientManager.ResultCallback<String> sendCodeCallback = new OkHttpClientManager.ResultCallback<String>() {

        // Deserializes the reply into SendMessageRsBean; when getS() returns "1" it starts the
        // countdown, and otherwise it toasts the bean's getMsg().
        @Override
        public void onResponse(String response) {

            // Any exception from parsing or from the switch ends in the request-failed toast,
            // including the NullPointerException that switching on a null getS() value throws.
            try {
                SendMessageRsBean sendMessageRsBean = JsonUtils.deserialize(response, SendMessageRsBean.class);
                String s = sendMessageRsBean.getS();
                switch (s) {

                    case "1":
                        BUG.ShowMessage(ForgetAct.this, getString(R.string.forget_sent_success), 0);

                        // Counts 60,000 ms down in 1,000 ms steps; each tick disables the button
                        // and shows whole seconds left, so 59,400 ms displays as 59 followed by
                        // ")".
                        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (forget_getiponenum != null) {
                                    forget_getiponenum.setClickable(false);
                                }
                                forget_getiponenum.setText(getString(R.string.forget_retrieve_ver) + millisUntilFinished / 1000 + ")");
                            }

                            // After the minute, the button is clickable again and gets back its
                            // rgs_code label.
                            @Override
                            public void onFinish() {
                                if (forget_getiponenum != null) {
                                    forget_getiponenum.setClickable(true);
                                }
                                forget_getiponenum.setText(BaseApplication.getInstance().getString(R.string.rgs_code));
                            }
                        };
                        countDownTimer.start();
                        break;
                    default:
                        // Joining with "" means a null getMsg() shows as the text "null" instead
                        // of throwing.
                        BUG.showToast(ForgetAct.this, "" + sendMessageRsBean.getMsg());
                        break;
                }

            } catch (Exception e) {
                BUG.showToast(ForgetAct.this, "请求失败");

                e.printStackTrace();
            }
        }

        @Override
        public void onError(Request request, Exception e) {

        }
    };
}
