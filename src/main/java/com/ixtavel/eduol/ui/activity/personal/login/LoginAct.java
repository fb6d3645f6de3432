/*
 * Signs a user in with an 11-character phone number and a password. At start, initViews requests a
 * public key and token, and keyCallback stores them in LocalityDataUtil's pService. Login runs
 * through submitLogin, reached from the login button after field and agreement checks, or from
 * Done on the password field after the agreement check alone. A successful reply saves the user
 * and its sign token, posts a refresh MessageEvent on EventBus and closes the screen.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.UserApi;
import com.ixtavel.eduol.api.impl.UserApiImpl;
import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.MMKVUtils;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.sms.CommonEncryptionUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class LoginAct extends BaseActivity {

    /**
     * Filled by keyCallback, which also stores the same two values in pService.
     */
    String encryptToken, publicKey;
    @BindView(R.id.login_ipnumber)
    EditText login_ipnumber;
    @BindView(R.id.login_regist)
    TextView login_regist;
    @BindView(R.id.btn_forget)
    TextView btn_forget;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.login_pwd)
    EditText login_pwd;
    @BindView(R.id.login_back)
    TextView login_back;
    @BindView(R.id.ck_ischeck)
    CheckBox mCheckBox;
    /**
     * Created in initViews; shown after the login request is posted and cancelled in every branch
     * of the response and on error.
     */
    SpotsDialog loadingDialog;
    Map<String, String> params = null;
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
        initListeners();
        initViews();
    }

    /**
     * Hides the keyboard only when some view has focus, because getCurrentFocus() can be null.
     */
    private void submitLogin() {
        if (this.getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String pwd = login_pwd.getText().toString().trim();
        String phone = login_ipnumber.getText().toString().trim();
        // With no connection the method returns before any request is sent or the dialog is shown.
        if (!EduolGetUtil.isNetWorkConnected(this)) {
            return;
        }
        // The trimmed phone must be exactly 11 characters: "1234567890" (10 characters) gets the
        // eg_number_error toast.
        if (phone == null || phone.length() != 11) {
            BUG.showToast(getString(R.string.eg_number_error));
            return;
        }

        // checkPwd decides whether the password is acceptable; when it returns false nothing is
        // sent.
        if (!EduolGetUtil.checkPwd(this, pwd)) {
            return;
        }

        // Natural String order puts the keys as account, appTag, password, tag when
        // getEncryptionMap receives them.
        Map<String, String> submitParams = new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String arg1, String object2) {
                return arg1.compareTo(object2);
            }
        });
        submitParams.put("account", phone);
        submitParams.put("password", pwd);
        // tag is the xkw_id resource with "xkw" in front, while appTag is the same resource
        // without it.
        submitParams.put("tag", "xkw" + BaseApplication.getInstance().getString(R.string.xkw_id));
        submitParams.put("appTag", BaseApplication.getInstance().getString(R.string.xkw_id));

        Map<String, String> inParams = CommonEncryptionUtils.getEncryptionMap(submitParams);
        // Sent with postWithToken, not the postSignedRequest used by ForgetAct; the inline
        // callback below owns the dialog from here on.
        api.postWithToken(BcdStatic.EduLoginMeth, inParams, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                BUG.ShowMessage(LoginAct.this, BaseApplication.getInstance().getString(R.string.logo_failure), 0);
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(String response) {

                Log.d("TAG", "onResponse");
                // parseUser runs before the code check, but its result is used only when ReJsonStr
                // returns 1000.
                if (response != null && !response.equals("")) {
                    int rs = EduolGetUtil.ReJsonStr(response);
                    User user = api.parseUser(response);
                    // 1000 with a parsed user is success: the account and its sign token are
                    // stored before the refresh event is posted; 1000 with a null user shows no
                    // message and leaves the screen open.
                    if (rs == 1000) {
                        if (user != null) {

                            BUG.ShowMessage(LoginAct.this, BaseApplication.getInstance().getString(R.string.lg_success), 0);
                            LocalityDataUtil.getInstance().setAccount(user);
                            MMKVUtils.getInstance().setUserSignToken(user.getUserSignToken());

                            //发送一条更新消息
                            EventBus.getDefault().post(new MessageEvent(BcdStatic.EVENTBUS_TYPE_REFRESH, null));

                            finish();
                        }
                    } else if (rs == 1005) {
                        // Codes 1005 and 1002 get their own messages; any other code shows nothing
                        // and only cancels the dialog.
                        BUG.showToast(getString(R.string.lg_failure_user_delete));
                    } else if (rs == 1002) {
                        BUG.ShowMessage(LoginAct.this, BaseApplication.getInstance().getString(R.string.lg_failure), 0);
                    }
                } else {
                    // A null or empty body counts as a failed login.
                    BUG.ShowMessage(LoginAct.this, BaseApplication.getInstance().getString(R.string.logo_failure), 0);
                }
                loadingDialog.cancel();
            }
        });
        // Shown after the request is queued; every callback branch above cancels it.
        loadingDialog.show();
    }

    /**
     * Each of the seven ids routes through this switch; login_back and login_title both close the
     * screen.
     */
    @OnClick({R.id.login_regist, R.id.btn_forget, R.id.login, R.id.login_back, R.id.login_title, R.id.user_agreement, R.id.user_privacy})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.login_back:
            case R.id.login_title:
                finish();
                break;

            // Both register and forgot-password are started with request code 1.
            case R.id.login_regist:
                //跳转注册
                startActivityForResult(new Intent(this, RegisterAct.class), 1);
                break;

            case R.id.btn_forget:
                //跳转忘记密码
                startActivityForResult(new Intent(this, ForgetAct.class), 1);
                break;
            // Checks account, then password, then the agreement box, and the first failure toasts
            // and stops; the 11-character rule is applied later, in submitLogin.
            case R.id.login:
                //登陆事件
                if (login_ipnumber.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (login_pwd.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!mCheckBox.isChecked()) {
                    Toast.makeText(this, "请勾选协议复选框", Toast.LENGTH_SHORT).show();
                    return;
                }

                submitLogin();

                break;
            case R.id.user_agreement:
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_AGREEMENT));
                break;
            case R.id.user_privacy:
                startActivity(new Intent(this, AgreementWebView.class).putExtra("Url", BcdStatic.USER_PRIVACY));
                break;
        }
    }

    /**
     * Runs after initListeners, and starts the public-key request as soon as the screen is set up.
     */
    private void initViews() {
        // Caps typed or pasted phone input at 11 characters, matching the exact-length check in
        // submitLogin.
        login_ipnumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        loadingDialog = new SpotsDialog(this, BaseApplication.getInstance().getString(R.string.lg_loading));
        // The editor listener from initListeners treats Done on the password field as submit.
        login_pwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //获取公钥
        api.postWithToken(ApiUrls.GET_PUBLIC_KEY, params, keyCallback);
    }

    private void initListeners() {
        login.setOnTouchListener(new TouchDark(R.color.personal_report_analysis));
        login_regist.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        login_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and checks only the agreement box before submitLogin,
                // which then applies its own network, length and password checks; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (!mCheckBox.isChecked()) {
                        Toast.makeText(LoginAct.this, "请勾选协议复选框", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    submitLogin();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reads encryptToken and publicKey from the payload that ReJsonVtr returns, and only when
     * ReJsonStr gives 1; other codes, empty bodies and errors leave earlier stored values
     * untouched.
     */
    OkHttpClientManager.ResultCallback<String> keyCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int rs = EduolGetUtil.ReJsonStr(response);
                if (rs == 1) {
                    response = EduolGetUtil.ReJsonVtr(response);
                    encryptToken = (String) EduolGetUtil.ReObjJsonStr(response, "encryptToken");
                    publicKey = (String) EduolGetUtil.ReObjJsonStr(response, "publicKey");
                    LocalityDataUtil.getInstance().pService.put("publicKey", publicKey);
                    LocalityDataUtil.getInstance().pService.put("encryptToken", encryptToken);
                }

            }
        }

        @Override
        public void onError(Request request, Exception e) {
        }
    };


}
