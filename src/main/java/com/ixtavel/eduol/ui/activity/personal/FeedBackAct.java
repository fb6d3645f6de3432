/*
 * Feedback form screen. initData wires the back and submit buttons, and PostFeedback checks the
 * text, builds the request map and posts it, with a progress dialog shown until a callback runs.
 * The submit view is disabled while a request is pending and is re-enabled on both error and
 * response, so one tap sends at most one request.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.HttpApi;
import com.ixtavel.eduol.api.impl.TopicApiImpl;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：填写内容提交到反馈地址，内容为空时不提交
 */
public class FeedBackAct extends BaseActivity {

    HttpApi feedbackApi = new TopicApiImpl();
    EditText error_etxt;
    TextView error_post;
    SpotsDialog spdialog;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; BaseActivity.onDestroy checks for null before calling detachView, so
        // returning null is allowed.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.main_top_title)).setText(R.string.personal_feed_back);
        error_etxt = (EditText) findViewById(R.id.error_etxt);
        error_post = (TextView) findViewById(R.id.error_post);
        findViewById(R.id.main_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        error_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostFeedback(v);
            }
        });
    }

    /**
     * 提交反馈（errorType 2，与 FeedbackPopMenu 的意见反馈相同的参数）
     */
    public void PostFeedback(final View v) {
        // Trimmed first, so input made only of spaces counts as empty and is rejected below.
        String content = error_etxt.getText().toString().trim();
        if (content.equals("")) {
            BUG.ShowMessage(this, "不能为空！", 1);
            return;
        }
        // Disabled before posting so repeated taps cannot send the same feedback twice; both
        // callbacks turn it back on.
        v.setEnabled(false);
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("errorType", "2");
        pMap.put("errorContent", content);
        // userId is added only when an account is stored; without an account the feedback is still
        // posted, just without the id.
        User account = LocalityDataUtil.getInstance().getAccount();
        if (account != null) {
            pMap.put("userId", account.getId() + "");
        }
        // A new dialog is created on each submit; the field keeps the latest one, and whichever
        // callback runs cancels it.
        spdialog = new SpotsDialog(this);
        spdialog.show();
        feedbackApi.postRaw(BcdStatic.URL_UploadFeedBack_NEW, pMap,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        spdialog.cancel();
                        v.setEnabled(true);
                        BUG.ShowMessage(FeedBackAct.this, "提交失败！", 1);
                    }

                    @Override
                    public void onResponse(String response) {
                        spdialog.cancel();
                        v.setEnabled(true);
                        // Counts as success only for a non-null response for which ReJsonStr
                        // returns 1. Then the server's msg is shown and the screen closes; any
                        // other answer keeps the screen and the typed text so the user can retry.
                        if (response != null && EduolGetUtil.ReJsonStr(response) == 1) {
                            BUG.ShowMessage(FeedBackAct.this, EduolGetUtil.GetJsonStr(response, "msg"), 1);
                            finish();
                        } else {
                            BUG.ShowMessage(FeedBackAct.this, "提交失败！", 1);
                        }
                    }
                });
    }
}
