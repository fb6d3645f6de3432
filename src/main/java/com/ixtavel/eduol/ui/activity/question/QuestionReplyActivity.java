/*
 * Shows one question, or a teacher's answer to it, as a header, lists its replies and lets the
 * user post a new reply. initData reads the topic, social type and teacher flag from the intent,
 * sizes the avatar and calls bindTopicHeader. That method chooses the header source and calls
 * loadReplies, whose responseCallback replaces the reply list and adapter. With teacherType set,
 * the header, the loaded replies and a posted reply all use the first entry of the topic's
 * askUserReplyList instead of the topic itself. A successful post inserts the new reply at the top
 * of the list, and any touch hides the soft keyboard.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.HttpApi;
import com.ixtavel.eduol.api.impl.TopicApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.ui.adapter.TopicAdapter;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionReplyActivity extends BaseActivity {

    Topic topic;
    String socialType;
    TopicAdapter replyAdapter;
    /**
     * This list is set by the reply-list response, or created by the first successful post if no
     * list was loaded.
     */
    List<Topic> topics;

    /**
     * True means the screen is about the first teacher answer in askUserReplyList rather than the
     * topic itself.
     */
    boolean teacherType;
    HttpApi topicService = new TopicApiImpl();
    Map<String, String> requestParams = null;

    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.ccommt_context)
    TextView reply_context;
    @BindView(R.id.ccommt_uname)
    TextView reply_name;
    @BindView(R.id.ccommt_perimg)
    RoundImageView reply_image;
    @BindView(R.id.ccommt_date)
    TextView reply_time;
    @BindView(R.id.reply_ques)
    EditText reply_ques;
    @BindView(R.id.reply_rp)
    TextView reply_rp;
    @BindView(R.id.reply_back)
    View reply_back;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_listviewo;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_reply;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        topic = (Topic) getIntent().getSerializableExtra("Topic");
        socialType = getIntent().getStringExtra("SocialType");
        teacherType = getIntent().getBooleanExtra("TeacherType", false);

        // The avatar is a square one ninth of the window width; for example, a width of 1080 px
        // gives 120 px.
        int margin = EduolGetUtil.getWindowsWidth(QuestionReplyActivity.this);
        reply_image.getLayoutParams().height = margin / 9;
        reply_image.getLayoutParams().width = margin / 9;

        // requestLayout makes the changed height and width take effect.
        reply_image.requestLayout();

        // Input is capped at 50 characters.
        reply_ques.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        // INVISIBLE hides the like control but keeps its space in the layout.
        like.setVisibility(View.INVISIBLE);
        main_top_title.setText(R.string.question_do_reply);
        bindTopicHeader();
    }

    /**
     * topid is the id of either the topic or its first teacher answer. When topic is null or the
     * device is offline, nothing is requested and nothing is shown.
     */
    public void loadReplies(int topid) {
        if (topic != null) {
            requestParams = new HashMap<String, String>();
            requestParams.put("socialType", socialType);
            requestParams.put("topicId", topid + "");
            if (EduolGetUtil.isNetWorkConnected(QuestionReplyActivity.this)) {
                topicService.submitFormRequest(BcdStatic.EduGetReplyList, requestParams, responseCallback);
            }

        }
    }

    @OnClick({R.id.main_top_back, R.id.reply_rp})
    void clicked(View v) {

        if (v.getId() == R.id.main_top_back) {
            finish();
        } else if (v.getId() == R.id.reply_rp) {

            reply_rp.setEnabled(false);// 防止多次点击

            // Both operands are always evaluated. A null topic lands in the else branch, which
            // shows the empty-input message.
            if (!reply_ques.getText().toString().trim().equals("") & topic != null) {
                int topic_id;
                int userId;
                // In teacher mode, the reply targets the first answer and its author; otherwise it
                // targets the topic and its author.
                if (teacherType) {
                    topic_id = topic.getAskUserReplyList().get(0).getId();
                    userId = topic.getAskUserReplyList().get(0).getUser().getId();
                } else {
                    topic_id = topic.getId();
                    userId = topic.getUser().getId();
                }

                EduolGetUtil.PostRelpy(QuestionReplyActivity.this, socialType, topic_id,
                        reply_ques.getText().toString().trim(), userId, new OkHttpClientManager.ResultCallback<String>() {

                            @Override
                            public void onError(Request request, Exception e) {
                                reply_rp.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response != null && !response.equals("")) {
                                    int rcode = EduolGetUtil.ReJsonStr(response);
                                    if (rcode == 1) {

                                        // The input is cleared only when the server reports
                                        // success.
                                        reply_ques.setText("");

                                        if (replyAdapter != null) {
                                            // The whole response is parsed as one reply and
                                            // inserted at index 0, so the newest reply shows
                                            // first.
                                            topics.add(0, topicService.getTopic(response));
                                            replyAdapter.notifyDataSetChanged();
                                        } else {
                                            // This covers posting before any reply list has
                                            // loaded, for example when the initial load failed or
                                            // returned nothing.
                                            topics = new ArrayList<Topic>();
                                            topics.add(0, topicService.getTopic(response));
                                            replyAdapter = new TopicAdapter(QuestionReplyActivity.this, topics);
                                            waterdrop_listviewo.setAdapter(replyAdapter);
                                        }

                                    }
                                }
                                // The button is re-enabled on every response, including empty
                                // bodies and codes other than 1.
                                reply_rp.setEnabled(true);// 重新启用
                            }
                        });
            } else {
                BUG.ShowMessage(QuestionReplyActivity.this, "不能为空！", 1);
                reply_rp.setEnabled(true);
            }

        }
    }

    public void bindTopicHeader() {
        if (topic != null) {
            // The non-teacher header comes from the topic itself, and replies are loaded for the
            // topic id.
            if (!teacherType) {
                reply_name.setText(topic.getUser().getNickName());
                StaticUtils.setImageViewimgForAvatar(reply_image, topic.getUser().getSmalImageUrl());
                reply_time.setText(EduolGetUtil.TimeFormat(topic.getRecordTime()) + "   来自" + topic.getUserAddr());
                reply_context.setText(topic.getTitle());

                loadReplies(topic.getId());
            } else {
                reply_name.setText(topic.getAskUserReplyList().get(0).getUser().getNickName());
                StaticUtils.setImageViewimgForAvatar(reply_image,
                        topic.getAskUserReplyList().get(0).getUser().getSmalImageUrl());// 用户头像
                reply_time.setText(
                        EduolGetUtil.TimeFormat(topic.getAskUserReplyList().get(0).getRecordTime()) + "   来自"
                                + topic.getAskUserReplyList().get(0).getUserAddr());
                reply_context.setText(topic.getAskUserReplyList().get(0).getContent());

                // In teacher mode, both the header and the reply list come from the first teacher
                // answer.
                loadReplies(topic.getAskUserReplyList().get(0).getId());
            }

        }
    }

    OkHttpClientManager.ResultCallback<String> responseCallback = new OkHttpClientManager.ResultCallback<String>() {
        // A failed load is ignored, so the list stays as it was and no message is shown.
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int rcode = EduolGetUtil.ReJsonStr(response);

                if (rcode == 1) {
                    // The replies are parsed from the response's "V" value. A null result leaves
                    // the previous list and adapter in place.
                    topics = topicService.getTopics(EduolGetUtil.ReJsonVstr(response, "V"));// 获取话题回复信息
                    if (topics != null) {
                        // A fresh adapter is set on each successful load, replacing any earlier
                        // list.
                        replyAdapter = new TopicAdapter(QuestionReplyActivity.this, topics);
                        waterdrop_listviewo.setAdapter(replyAdapter);
                    }
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Whenever any view has focus, every touch hides the keyboard, including touches on the
        // input itself. The event is then dispatched normally.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return super.dispatchTouchEvent(ev);
    }
}
