/*
 * Runs the phone-number registration screen: the user requests an SMS code, then submits phone,
 * password and code, and a successful reply logs the user in and closes the screen. Requesting a
 * code needs the agreement box ticked and a phone number; on success sendCodeCallback locks the
 * code button behind a 60-second countdown. Submitting needs a six-character code and builds a
 * key-sorted parameter map with the chosen education level and the default course's short name,
 * which is signed and posted with loginCallback. loadingDialog, created in initViews, is shown on
 * submit and dismissed on every loginCallback outcome.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.impl.UserApiImpl;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.UserApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.SendMessageRsBean;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.util.AppUtil;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.sms.CommonEncryptionUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 *  注册页面
 */
public class RegisterAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Created in initViews and shown by submitRegister. Every branch of loginCallback dismisses
     * it, so it must exist before the first submit.
     */
    SpotsDialog loadingDialog;

    @BindView(R.id.rg_getiponenum)
    TextView rg_getiponenum;

    @BindView(R.id.user_agreement)
    TextView user_agreement;

    @BindView(R.id.login)
    TextView login_view;

    @BindView(R.id.login_title)
    TextView login_title;

    @BindView(R.id.login_ipnumber)
    EditText regist_ipone;

    @BindView(R.id.login_pwd)
    EditText regist_pwd;

    @BindView(R.id.regist_code)
    EditText regist_code;
    /**
     * Rebuilt on each code request and holds only the phone number and a timestamp in seconds.
     */
    Map<String, String> codeParams = null;

    @BindView(R.id.ll_register_agree)
    LinearLayout llAgree;
    @BindView(R.id.tv_register_agree)
    TextView tvAgree;

    @BindView(R.id.radio_group_now)
    RadioGroup radio_group_now;
    /**
     * Sends both the code request and the registration, and its parseUser turns a successful reply
     * into the stored User.
     */
    UserApi api = new UserApiImpl();
    /**
     * Stays empty until a button in radio_group_now is checked. submitRegister sends whatever
     * value it holds, so an untouched group posts an empty education.
     */
    private String education="";

    @BindView(R.id.regist_codeview)
    View regist_codeview;

    @BindView(R.id.forget_regist)
    RelativeLayout forget_regist;
    @BindView(R.id.education_rel_now)
    RelativeLayout education_rel_now;

    @BindView(R.id.ck_ischeck)
    CheckBox ck_ischeck;

    /**
     * Handles the registration reply. onError and an empty body both show the failure message and
     * dismiss the dialog.
     */
    OkHttpClientManager.ResultCallback loginCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            BUG.ShowMessage(mContext, BaseApplication.getContext().getString(R.string.rgs_failure), 0);
            loadingDialog.dismiss();
        }

        @Override
        public void onResponse(String response) {
            // A null or empty reply, like onError, dismisses the loading dialog with a failure message.
            if (response != null && !response.equals("")) {
                // ReJsonStr reduces the reply to a status code: 1 is success, 0 is failure, 1005
                // shows the rgs_hasrgs message, and any other value is reported as a wrong code.
                int message = EduolGetUtil.ReJsonStr(response);
                if (message == 1) {
                    // Stores the parsed user as the current account before loginLoad runs. The
                    // dialog stays up until loginLoad calls RefreshView back.
                    User user = api.parseUser(response);
                    LocalityDataUtil.getInstance().setAccount(user);
                    EduolGetUtil.loginLoad(RegisterAct.this,new LoginRefreshListener() {
                        @Override
                        public void RefreshView() {

                            BUG.ShowMessage(mContext, BaseApplication.getContext().getString(R.string.rgs_sucess), 0);
                            loadingDialog.dismiss();
                            // Posts an EventBus event of type EVENTBUS_TYPE_REFRESH and only then
                            // finishes, so the event goes out from the success path before the
                            // screen closes.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixtavel.eduol.entity.event.MessageEvent(BcdStatic.EVENTBUS_TYPE_REFRESH, null));
                            finish();
                        }
                    });
                } else if (message == 0) {
                    BUG.ShowMessage(mContext, BaseApplication.getContext().getString(R.string.rgs_failure), 0);
                    loadingDialog.dismiss();
                }else if (message == 1005) {
                    BUG.ShowMessage(mContext, BaseApplication.getContext().getString(R.string.rgs_hasrgs), 0);
                    loadingDialog.dismiss();
                } else {
                    BUG.ShowMessage(mContext, "验证码错误！", 0);
                    loadingDialog.dismiss();
                }
            } else {
                BUG.ShowMessage(mContext, BaseApplication.getContext().getString(R.string.rgs_failure), 0);
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 注册提交信息
     */
    private void submitRegister() {
        // Hides the keyboard from whichever view has focus. The null check covers a submit made
        // while no view is focused.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String ipnumber = regist_ipone.getText().toString().trim();
        String pwd = regist_pwd.getText().toString().trim();
        String ipcode = regist_code.getText().toString().trim();

        // Only the trimmed code's length is checked: "123456" passes, while "12345" or "1234567"
        // shows the wrong-code message and nothing is sent.
        if (ipcode.length() == 6) {
            // A TreeMap in natural string order keeps the keys sorted (account, appType, checksms,
            // education, hobby, password, state) before the map goes through getEncryptionMap and
            // postSignedRequest.
            Map<String, String> mParams = new TreeMap<>(new Comparator<String>() { @Override public int compare(String o1, String o2) { return o1.compareTo(o2); } });
            mParams.put("account", ipnumber);
            mParams.put("password", pwd);
            mParams.put("checksms", ipcode);
            mParams.put("state", "4");
            mParams.put("education", education);
            mParams.put("hobby", getCourseShortName());
            // appType joins the channel name and the package name with an underscore.
            mParams.put("appType", AppUtil.getChannelName(mContext) + "_" + AppUtil.getPackageName(mContext));

            api.postSignedRequest(BcdStatic.EduRegistMeth, CommonEncryptionUtils.getEncryptionMap(mParams), loginCallback);
            // The dialog is shown after the request is handed off, and loginCallback dismisses it
            // on each of its paths.
            loadingDialog.show();
        } else {
            BUG.ShowMessage(mContext, "验证码错误！", 0);
        }
    }

    /**
     * 获取当前课程的 code
     */

    private String getCourseShortName(){
        // Falls back to the fixed short name when no default course is stored or the course has no
        // short name.
        if (LocalityDataUtil.getInstance().getDeftCourse()!=null&& LocalityDataUtil.getInstance().getDeftCourse().getShortName() != null) {//获取默认课程
            return  LocalityDataUtil.getInstance().getDeftCourse().getShortName();
        }else {
            return "xlkjcy";
        }
    }

    /**
     * Set only when a code is sent successfully. onDestroy cancels it so onTick and onFinish stop
     * touching the button once the screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Adapts the personal_login_activity layout for registration: it shows the code row, hides
     * forget_regist, and retitles both the title and the action button.
     */
    private void initViews() {
        regist_codeview.setVisibility(View.VISIBLE);
        forget_regist.setVisibility(View.GONE);
        login_view.setText(mContext.getString(R.string.go_registe_phone));
        login_title.setText(mContext.getString(R.string.go_registe_phone));
        Spanned spanned = Html.fromHtml("<pulltorefresh_mylistview_t href='http://www.baidu.com'>"+"用户协议" + "</pulltorefresh_mylistview_t>");
        user_agreement.setText(spanned);
        loadingDialog = new SpotsDialog(mContext, BaseApplication.getContext().getString(R.string.rgs_loading));
        // With IME_ACTION_DONE, the keyboard's done key reaches the editor listener set in
        // bindListeners, which submits directly.
        regist_code.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void bindListeners() {
        llAgree.setVisibility(View.VISIBLE);
        login_view.setOnTouchListener(new TouchDark(R.color.eduol_bgcolor));
        radio_group_now.setOnCheckedChangeListener(this);
        regist_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // The done key hides the keyboard and calls submitRegister, skipping the empty-field
            // checks in Clicked. submitRegister still rejects a code that is not six characters
            // long.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {if (actionId == EditorInfo.IME_ACTION_DONE) {InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);imm.hideSoftInputFromWindow(v.getWindowToken(), 0);submitRegister();return true;}return false;}
        });
    }
    /**
     * Every id listed here is routed through RegisterAct_ViewBinding's click listeners to this one
     * method, which branches on the clicked view's id.
     */
    @OnClick({R.id.login_back, R.id.rg_getiponenum, R.id.user_agreement, R.id.user_privacy, R.id.login_title, R.id.tv_register_agree, R.id.login})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.login_back:
            case R.id.login_title:
                finish();
                break;
            case R.id.login:
                // Checks run in order: phone, then password, then code. Only the first empty field
                // is reported, and when all three are filled the method calls submitRegister.
                if (TextUtils.isEmpty(regist_ipone.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(regist_pwd.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(regist_code.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    submitRegister();
                }
                break;
            case R.id.rg_getiponenum:
                // The code request is refused until the agreement checkbox is ticked, before the
                // phone number is even read.
                if(!ck_ischeck.isChecked()){
                    Toast.makeText(RegisterAct.this, "请勾选协议复选框", Toast.LENGTH_SHORT).show();
                    return;
                }
                String ipnumber = regist_ipone.getText().toString().trim();
                if (TextUtils.isEmpty(ipnumber)) {
                    BUG.showToast("请输入手机号");
                    return;
                }

                codeParams = new TreeMap<>(new Comparator<String>() { @Override public int compare(String o1, String o2) { return o1.compareTo(o2); } }); 
                codeParams.put("phone", ipnumber);
                // The timestamp is in whole seconds by integer division, so a reading of 12345678
                // ms is sent as "12345".
                long timeNow = System.currentTimeMillis() / 1000;
                codeParams.put("timestamp", timeNow + "");
                // Unlike registration, the code map is posted without passing through
                // getEncryptionMap.
                api.postSignedRequest(mContext.getString(R.string.interface_verification_code), codeParams, sendCodeCallback);

                break;
            case R.id.user_agreement:// 进入用户协议
            case R.id.tv_register_agree:// 进入用户协议
                mContext.startActivity(new Intent(mContext, AgreementWebView.class).putExtra("Url",BcdStatic.USER_AGREEMENT));
                break;
            case R.id.user_privacy:
                mContext.startActivity(new Intent(mContext, AgreementWebView.class).putExtra("Url",BcdStatic.USER_PRIVACY));
                break;
            default:

                break;
        }
    }

    /**
     * bindListeners runs before initViews, so listeners are attached while loadingDialog is still
     * null. The dialog is created in this same call, before any user input can reach
     * submitRegister.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        bindListeners();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_login_activity;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen calls the API directly.
        return null;
    }

    /**
     * 获取注册的验证码
     */
    OkHttpClientManager.ResultCallback sendCodeCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {

        }

        // Reads the status field s of the parsed reply: "1" starts the countdown, and any other
        // value shows the server's msg text.
        @Override
        public void onResponse(String response) {
            // A reply that fails to parse, or a null status (a switch on a null String throws),
            // lands in the catch and shows a generic failure toast.
            try {
                SendMessageRsBean  messageRsBean = JsonUtils.deserialize(response, SendMessageRsBean.class);
                String messageStatus = messageRsBean.getS();
                switch (messageStatus) {
                    case "1":

                        rg_getiponenum.setClickable(false);// 获取验证码按钮不可点击
                        BUG.ShowMessage(mContext, getString(R.string.forget_sent_success), 0);
                        // Ticks every 1000 ms over 60000 ms, and the label shows whole seconds
                        // left, so 45300 ms remaining shows 45. onFinish restores the label and
                        // makes the button clickable again.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) { rg_getiponenum.setText(getString(R.string.forget_retrieve_ver) + millisUntilFinished / 1000 + ")");}
                            @Override
                            public void onFinish() { rg_getiponenum.setClickable(true);rg_getiponenum.setText(BaseApplication.getContext().getString(R.string.rgs_code));}
                        }.start();
                        break;
                    default:
                        BUG.showToast(mContext, messageRsBean.getMsg() + "");
                        break;
                }

            } catch (Exception ex) {
                BUG.showToast(mContext, "请求失败");
                ex.printStackTrace();
            }
        }
    };

    /**
     * Maps each of the three radio ids to an education string. Any other id leaves the previous
     * value unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.education_now_select_specialist:
                education = "专科";
                break;
            case R.id.education_now_select_high:
                education = "高中";
                break;
            case R.id.education_now_select_other:
                education = "其他";
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from writing to rg_getiponenum
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
