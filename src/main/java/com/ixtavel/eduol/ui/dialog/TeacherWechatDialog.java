/*
 * Shows a full-screen popup that points the user to a teacher's WeChat contact for the current
 * course. Construction inflates the layout, starts an asynchronous request for the course's WeChat
 * number, text and optional link, and builds the inner popupWindow; the response callback later
 * fills in the text and the action button label. The action button either opens the link in
 * DetailsHd or copies an ID to the clipboard and launches WeChat, then closes the popup. mode, set
 * once in the constructor, chooses between the course text and a fixed copy prompt.
 */
package com.ixtavel.eduol.ui.dialog;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import org.json.JSONObject;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.BanXingApi;
import com.ixtavel.eduol.api.impl.BanXingApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.ui.activity.web.DetailsHd;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.anim.TouchDark;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;

import java.util.HashMap;
import java.util.Map;

public class TeacherWechatDialog extends PopupWindow {

    PopupWindow popupWindow;
    RelativeLayout rootLayout;
    Context context;
    TextView contentText;
    TextView actionButton;
    TextView qqButton;

    TextView messageText;
    private String weixinLink;
    String weixinNo;

    Map<String, String> params = null;//请求参数
    BanXingApi httpService = new BanXingApiImpl();

    /**
     * Leaves context, views and popupWindow null; only the two-argument constructor produces a
     * usable dialog.
     */
    public TeacherWechatDialog() {
    }

    /**
     * Sends the current course id as a form field. With no network no request is made, and the
     * views keep their layout text.
     */
    public void requestWeChatInfo() {
        params = new HashMap<String, String>();
        params.put("courseId", EduolGetUtil.getCourseIdForApplication() + "");
        if (EduolGetUtil.isNetWorkConnected(context))
            httpService.submitFormRequest(BcdStatic.EdWeixin, params, resultCallback);
    }


    /**
     * Created during construction and writes to contentText and actionButton, which the
     * constructor assigns before sending the request.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            try {
                if (response != null && !response.equals("")) {
                    JSONObject jsonWrapper = new JSONObject(response);
                    // Expects a JSON object whose V array holds the data in its first element.
                    // weixinNo and content are required, so a missing key throws and is caught
                    // below; weixinLink falls back to an empty string.
                    jsonWrapper = jsonWrapper.getJSONArray("V").getJSONObject(0);
                    weixinNo = jsonWrapper.getString("weixinNo");
                    String content = jsonWrapper.getString("content");
                    weixinLink = jsonWrapper.optString("weixinLink");
                    // Content of 102 or more characters is cut to its first 100; text of 101 or
                    // fewer is kept whole.
                    if (content.length() > 101) {
                        content = content.substring(0, 100);
                    }
                    // Mode 2 replaces the server text with a fixed copy prompt. For the button,
                    // modes 0 and 1 choose a label by whether a link exists, mode 2 uses its own
                    // label, and other modes keep the layout label.
                    if (mode == 2) {
                        contentText.setText(context.getString(R.string.main_copy_xkw_weChat));
                    } else {
                        contentText.setText(content);
                    }
                    if (mode == 1 || mode == 0) {
                        if (!TextUtils.isEmpty(weixinLink)) {
                            actionButton.setText(BaseApplication.getInstance().getString(R.string.main_start_open_weChat));
                        } else {
                            actionButton.setText(BaseApplication.getInstance().getString(R.string.main_copy_open_weChat));
                        }
                    } else if (mode == 2) {
                        actionButton.setText(BaseApplication.getInstance().getString(R.string.main_get_xkb_wechat_btn));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set to 0 here, then overwritten in the constructor body, which runs after field
     * initializers.
     */
    private int mode = 0;

    /**
     * Sets the message text before showing; the flags set after showAtLocation take effect through
     * update().
     */
    public void showPopup(View parent, String txt) {
        messageText.setText(txt);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    /**
     * The int argument becomes mode. The WeChat request is sent before popupWindow is built, and
     * its callback writes only to the text views.
     */
    public TeacherWechatDialog(final Context context, final int i) {
        super(context);
        this.context = context;
        this.mode = i;
        View view = View.inflate(context, R.layout.activity_popgg, null);

        contentText = (TextView) view.findViewById(R.id.popgg_btn);
        actionButton = (TextView) view.findViewById(R.id.popgg_btn_No);
        qqButton = (TextView) view.findViewById(R.id.popgg_btn_qq);
        messageText = (TextView) view.findViewById(R.id.popg_txt);

        rootLayout = (RelativeLayout) view.findViewById(R.id.main_loading_totallay);
        rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_transparent));

        TextView closeButton = (TextView) view.findViewById(R.id.popgg_btn_No);
        closeButton.setOnTouchListener(new TouchDark(R.color.zt_select_text));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        qqButton.setVisibility(View.VISIBLE);

        requestWeChatInfo();
        // FILL_PARENT on both sides makes the popup cover its parent window, and the background
        // drawable allows outside dismissal.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setAnimationStyle(R.style.PopXkb);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Same view as closeButton, so this listener replaces the one above
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If WeChat is not available, nothing happens beyond the dismiss at the end. A
                // link opens in DetailsHd unless mode is 2. Otherwise an ID is copied to the
                // clipboard (a fixed one in mode 2, the server's weixinNo otherwise) and WeChat's
                // launcher activity is started.
                if (EduolGetUtil.isWeixinAvilible(context)) {
                    if (!TextUtils.isEmpty(weixinLink) && mode != 2) {
                        context.startActivity(new Intent(
                                context,
                                DetailsHd.class).putExtra(
                                "Url", weixinLink).putExtra("wechat",
                                "true").putExtra("Title", context.getString(R.string.home_content_start_wecaht)));
                    } else {
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (mode == 2) {
                            clipboardManager.setText("sample_wechat_id");
                        } else {
                            clipboardManager.setText(weixinNo);
                        }

                        Intent intent = new Intent();
                        ComponentName componentName = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        BUG.showToast(context, BaseApplication.getInstance().getString(R.string.video_live_video_get_xkb_copy));
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        // NEW_TASK lets the start succeed when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(componentName);
                        context.startActivity(intent);
                    }
                }
                // Runs in every branch, so the popup closes after any tap on this button.
                popupWindow.dismiss();
            }
        });

        // The QQ button, forced visible above, only closes the popup.
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Taps on the root layout close the popup; the isShowing check leaves an already closed
        // popup alone.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }


}
