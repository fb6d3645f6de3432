/*
 * Shows a popup that fills the screen below the status bar and edits one field of the stored
 * account. Type 0 edits the nickname and type 1 edits the QQ number. The constructor builds the
 * views and window first, then reads the account to set the title, hints and input type. On
 * submit, the input is checked and the whole user record is posted, with the edited field
 * replaced. The response callback saves the new values locally on success, calls the
 * UpdateCallback, and closes the popup whenever any response arrives.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.UserApi;
import com.ixtavel.eduol.api.impl.UserApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

// 用户资料修改页面
public class ProfileUpdatePopup extends PopupWindow implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View backButton;// main_top_back
    private TextView toastText;// personal_toast_
    private EditText inputEdit;// error_etxt
    private TextView postButton;// 提交 error_post
    private TextView titleText;// 修改标题
    private SpotsDialog loadingDialog;

    private Activity activity;
    private User user;
    private QuestionLib questionLib;

    private String newNickName;
    private String newQq;
    private UpdateCallback callback;
    // 0-昵称，1-QQ
    private int updateType = 0;

    public interface UpdateCallback {
        void onUpdateSuccess();
    }

    public ProfileUpdatePopup(Activity context, QuestionLib questioLib, int update_type) {
        this.activity = context;
        this.updateType = update_type;
        this.questionLib = questioLib;
        initView(context);
        setupInputHints(update_type);
    }

    /**
     * Set up input type and hints based on update type
     */
    private void setupInputHints(int update_type) {

        // An account must already be stored. Its current nickname or QQ becomes the hint, so the
        // existing value shows in the empty field.
        user = LocalityDataUtil.getInstance().getAccount();
        String title = BaseApplication.getInstance().getString(R.string.personal_msg_update_name);
        String hint = user.getNickName();
        String toastHint = BaseApplication.getInstance().getString(R.string.personal_msg_update_name_toast);
        if (update_type == 1) {
            // Set input type for QQ (number)
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            title = BaseApplication.getInstance().getString(R.string.personal_msg_update_qq);
            // If the account has no QQ, the hint falls back to the no-data string.
            hint = String.valueOf(user.getQq() != null ? user.getQq() : BaseApplication.getInstance().getString(R.string.question_msg_no_data));
            toastHint = BaseApplication.getInstance().getString(R.string.personal_msg_update_qq_toast);
        }
        // Set title text
        titleText.setText(title);

        // Set hint text
        inputEdit.setHint(hint);
        // Any value other than 1 keeps the nickname title and hints, while submit treats any value
        // other than 0 as a QQ update.
        toastText.setHint(toastHint);

        // Set up enter key listener
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done key submits the same way as the post button. Returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(v);
                    submit(v);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Initialize UI components and set up listeners
     */
    private void initView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.eduol_feedback, null);
        backButton = view.findViewById(R.id.main_top_back);
        toastText = (TextView) view.findViewById(R.id.personal_toast_);
        inputEdit = (EditText) view.findViewById(R.id.error_etxt);
        postButton = (TextView) view.findViewById(R.id.error_post);
        titleText = (TextView) view.findViewById(R.id.main_top_title);

        // Set up enter key action
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Set click listeners
        backButton.setOnClickListener(this);
        postButton.setOnClickListener(this);

        // Initialize parameters map
        params = new HashMap<String, String>();

        // Set up popup window
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The height is the display height minus the status bar, for example 1920 - 72 = 1848
        // pixels. Because the window is shown at the bottom, it ends below the status bar.
        int height = windowManager.getDefaultDisplay().getHeight();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height - getStatusBarHeight());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The colour background also lets outside touches and the back key reach the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.eduol_select_teach)));

        // Set dismiss listener
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Hide keyboard when needed
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Get status bar height
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources resources = activity.getResources();
        // The platform's status_bar_height dimension is looked up by name. If it is missing, the
        // id is 0 and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public void onClick(View v) {
        // The popup is the click listener for both the back and post views, so the view id decides
        // the action.
        if (v.getId() == R.id.main_top_back) {
            dismiss();
        } else if (v.getId() == R.id.error_post) {
            submit(v);
        }
    }

    /**
     * Process the submit action
     */
    private void submit(final View v) {
        hideKeyboard(v);
        String inputData = inputEdit.getText().toString().trim();

        // After trimming, blank or whitespace-only input shows a message and sends nothing.
        if (inputData.equals("")) {
            BUG.ShowMessage(activity, BaseApplication.getInstance().getString(R.string.personal_msg_not_null), Toast.LENGTH_LONG);
            return;
        }

        // The view is enabled again after each length-check failure and right after the request is
        // posted.
        v.setEnabled(false);

        Integer courseId = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(courseId)) {
            return;
        }

        loadingDialog = new SpotsDialog(activity);
        params = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String arg1, String obj2) {
                return arg1.compareTo(obj2);
            }
        });

        // Initialize with current values
        newNickName = user.getNickName();
        // Both newNickName and newQq start from the stored account, so the field not being edited
        // is sent unchanged.
        newQq = user.getQq();

        // Validate and set the appropriate field based on update type
        if (updateType == 0) { // Nickname update
            if (inputData.length() > 0) {
                // A nickname of 20 or more characters is refused with a toast; a 19-character
                // nickname passes.
                if (inputData.length() >= 20) {
                    BUG.showToast(BaseApplication.getInstance().getString(R.string.personal_msg_update_name_long));
                    v.setEnabled(true);
                    return;
                }
                newNickName = inputData;
            }
        } else { // QQ update
            if (inputData.length() > 0) {
                // A QQ of 15 or more characters is refused the same way, and 14 characters pass.
                if (inputData.length() >= 15) {
                    BUG.showToast(BaseApplication.getInstance().getString(R.string.personal_msg_update_qq_long));
                    v.setEnabled(true);
                    return;
                }
                newQq = inputData;
            }
        }

        // Build request parameters
        params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String arg1, String obj2) {
                return arg1.compareTo(obj2);
            }
        });
        // The TreeMap sorts the keys in ascending string order: account, email, fullName, id,
        // idCard, nickName, phone, qq.
        params.put("account", user.getAccount());
        params.put("nickName", newNickName);
        params.put("phone", user.getPhone());
        // The numeric id is sent as a string built by concatenation.
        params.put("id", user.getId() + "");
        params.put("qq", newQq);
        params.put("email", user.getEmail());
        params.put("fullName", user.getFullName());
        params.put("idCard", user.getIdCard());

        // Send update request
        requester.postWithToken(BcdStatic.EduEditUserMeth, params, resultCallback);
        // The loading dialog is shown after posting, and resultCallback cancels it on error or
        // reply.
        loadingDialog.show();
        // The view is re-enabled right after posting, not when the reply arrives.
        v.setEnabled(true);
    }

    @Override
    public void dismiss() {
        // This closes only the inner window, and only while it is showing, so repeated calls do
        // nothing more.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setCallback(UpdateCallback updateMsg) {
        this.callback = updateMsg;
    }

    @Override
    public void showAsDropDown(View parent) {
        // The window is made focusable before it is shown, which the EditText needs in order to
        // receive keyboard input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        super.showAsDropDown(parent);
    }

    //=========================================================
    //  网络请求和回调处理
    //=========================================================

    // 使用UserApi
    UserApi requester = new UserApiImpl();

    // 请求参数Map
    private Map<String, String> params = null;

    // API请求回调
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e1) {
            // On failure only the loading dialog closes. The popup stays open with the input
            // intact.
            loadingDialog.cancel();
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                // A code of 1 from ReJsonStr counts as success. The stored account changes only on
                // success, so a failed update leaves local data as it was.
                if (code == 1) {
                    // Update successful
                    user.setNickName(newNickName);
                    user.setQq(newQq);
                    LocalityDataUtil.getInstance().Clearn("Emaccount");

                    // Save updated user data
                    LocalityDataUtil.getInstance().setAccount(user);
                    BUG.ShowMessage(activity, BaseApplication.getInstance().getString(R.string.personal_msg_update_success),
                            Toast.LENGTH_LONG);
                    // callback must have been set through setCallback before a successful reply
                    // arrives.
                    callback.onUpdateSuccess();
                } else {
                    // Update failed
                    BUG.ShowMessage(activity, BaseApplication.getInstance().getString(R.string.personal_msg_update_failed),
                            Toast.LENGTH_LONG);
                }
            }
            // This runs for every response, including an empty body or a failure code.
            loadingDialog.cancel();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };
}
