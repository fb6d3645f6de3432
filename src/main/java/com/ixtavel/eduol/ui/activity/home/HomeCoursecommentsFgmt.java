/*
 * Shows a paged list of comments for one course and lets a logged-in user post a new one. initData
 * sets up a retry handler and pull-to-refresh callbacks that change pageIndex and call
 * loadComments, which sends courseId and pageIndex to the comment-list endpoint. commentCallback
 * merges each returned page into the shared comments list and hands that list to the adapter.
 * Clicked checks the text and a three-second throttle before calling postComment, and a successful
 * post resets to page 1 and reloads. course must be set through newInstance before any load,
 * otherwise the loading view shows an error.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter2.CourseCommentAdapter;
import com.ixtavel.eduol.api.HttpApi;
import com.ixtavel.eduol.api.impl.TopicApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.AppComment;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.pross.SpotsDialog;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCoursecommentsFgmt extends BaseFragment {
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_listview;
    @BindView(R.id.edu_ccmt_postview)
    View edu_ccmt_postview;
    @BindView(R.id.edu_ccmt_txt)
    TextView edu_ccmt_txt;
    @BindView(R.id.edu_ccmt_post)
    TextView edu_ccmt_post;
    @BindView(R.id.load_view)
    View load_view;
    @BindView(R.id.waterdrop_refresh_view_o)
    PullToRefreshLayout waterdrop_refresh_view_o;
    /**
     * Wraps load_view and is created in initData, so the retry handler and the list callbacks
     * depend on initData having run first.
     */
    LoadingHelper loadingHelper;

    SpotsDialog spotsDialog;

    /**
     * A 1-based page number shared by three paths: refresh sets it to 1, load-more increments it,
     * and commentCallback clears the accumulated list only when it is 1.
     */
    int pageIndex = 1;

    Course course;
    /**
     * Time of the last post attempt in milliseconds; 0 means no post yet, which turns the throttle
     * off.
     */
    long lastPostTime = 0;
    Map<String, String> params = null;
    HttpApi commentService = new TopicApiImpl();
    /**
     * Holds every page loaded so far and is the list the adapter shows.
     */
    List<AppComment> comments = new ArrayList<AppComment>();
    CourseCommentAdapter commentAdapter;
    /**
     * The page parsed from the latest list response; it is null when the status is not 1 or
     * parsing yields nothing.
     */
    List<AppComment> pageComments;

    @OnClick({R.id.edu_ccmt_post})
    void Clicked(View v) {
        if (v.getId() == R.id.edu_ccmt_post) {
            if (LocalityDataUtil.getInstance().getAccount() != null) {
                // Blank text or a missing course is refused first. The length check below counts
                // the untrimmed text, so "ab" padded with two spaces on each side (6 characters)
                // passes.
                if (edu_ccmt_txt.getText().toString().trim().equals("") || course == null) {
                    BUG.ShowMessage(getActivity(), "不能为空！", 1);
                } else {
                    if(edu_ccmt_txt.getText().toString().length() < 5) {
                        BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                        return;
                    }
                    // A second post 2500 ms after the first is refused, while one at 3000 ms or
                    // later goes through. lastPostTime is set when the request is sent, not when
                    // it succeeds, so a failed post still starts the window.
                    if (lastPostTime != 0 && System.currentTimeMillis() - lastPostTime < 3000) {
                        BUG.ShowMessage(getActivity(), "禁止快速发言！", 1);
                        return;
                    }
                    // Kept in a field so that postComment's callbacks can dismiss it.
                    spotsDialog = new SpotsDialog(getActivity());
                    spotsDialog.show();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    postComment();
                    lastPostTime = System.currentTimeMillis();
                }
            } else {
                SweetAlertDialogNew.OnSweetClickListener oclBtnOK = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                // With no account, a prompt is shown instead, and its buttons are handled by
                // dialogClickListener.
                EduolGetUtil.ShowDialog(getActivity(), getResources().getString(R.string.person_course),
                        getResources().getString(R.string.login_btn), getResources().getString(R.string.cancel), dialogClickListener);
            }
        }
    }

    /**
     * Every handled button dismisses the shared prompt returned by
     * EduolGetUtil.getCustomPromptsDalog. popgg_btn_No first starts LoginAct for a result with
     * request code 10.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.popgg_btn_No:
                    startActivityForResult(new Intent(getActivity(), LoginAct.class),
                            10);
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.popgg_btn_qq:// 取消
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a separate fragment and sets its course field directly; the instance this is called
     * on keeps its own course.
     */
    public HomeCoursecommentsFgmt newInstance(Course selCourse) {
        HomeCoursecommentsFgmt homeCoursecommentsFgmt = new HomeCoursecommentsFgmt();
        homeCoursecommentsFgmt.course = selCourse;
        return homeCoursecommentsFgmt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.eduol_search_lsitview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                if (EduolGetUtil.isNetWorkConnected(getActivity())) {
                    loadingHelper.ShowLoading();
                    loadComments();
                } else {
                    loadingHelper.ShowError("");
                }
            }
        });
        edu_ccmt_postview.setVisibility(View.VISIBLE);
        waterdrop_listview.setDividerHeight(0);
        // Both pull actions start a load and then close the pull indicator after a fixed 1000 ms
        // on a main-thread Handler, whether or not the request has finished by then.
        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                loadComments();
                new Handler() {
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;
                loadComments();
                new Handler() {
                    public void handleMessage(Message msg) {
                        waterdrop_refresh_view_o.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // The first load runs only when a network is available; otherwise the error view offers
        // retry through OnRetryClick.
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            loadingHelper.ShowLoading();
            loadComments();
        } else {
            loadingHelper.ShowError("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds new parameters on every call, for example course 42 and page 3 give courseId=42 and
     * pageIndex=3, and sends them to commentCallback. With no course, it sends nothing and shows
     * the error view.
     */
    public void loadComments() {
        if (course != null) {
            params = new HashMap<String, String>();
            params.put("courseId", course.getId() + "");
            params.put("pageIndex", pageIndex + "");
            commentService.submitFormRequest(BcdStatic.EduCComtList, params, commentCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    /**
     * One callback is shared by the first load, refresh, load-more and the reload after posting,
     * and it reads pageIndex at the moment the response arrives.
     */
    OkHttpClientManager.ResultCallback<String> commentCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            // A null or empty body is handled like a request failure.
            if (response != null && !response.equals("")) {
                int reJsonStr = EduolGetUtil.ReJsonStr(response);
                pageComments = null;
                if (reJsonStr == 1) {
                    pageComments = commentService.getAppComments(EduolGetUtil.ReJsonVstr(response, "V"), false);
                    if (pageComments != null && comments != null) {
                        // On page 1 the earlier items are dropped so a refresh replaces the list
                        // instead of duplicating it. For example, 20 shown and a refresh returning
                        // 10 leaves 10, then load-more returning 10 for page 2 gives 20.
                        if (pageIndex == 1 && comments.size() > 0)
                            comments.clear();
                        comments.addAll(pageComments);
                        if (commentAdapter != null) {
                            commentAdapter.setComments(comments);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter is created only while getActivity() is non-null; until then
                            // comments keep accumulating and are handed over when the adapter is
                            // finally built.
                            if (getActivity() != null) {
                                commentAdapter = new CourseCommentAdapter(getActivity(), comments);
                                waterdrop_listview.setAdapter(commentAdapter);
                            }
                        }
                    }
                } else if (reJsonStr == 2000) {
                    loadingHelper.ShowEmptyData("暂无评论！说两句吧！");
                }
                loadingHelper.HideLoading(View.GONE);
            } else {
                loadingHelper.ShowError("");
            }
        }

    };

    /**
     * Sends the course id, the text as typed and 0 to PostCourseComt. Only a response with status
     * 1 clears the input and reloads.
     */
    private void postComment() {
        EduolGetUtil.PostCourseComt(getActivity(), course.getId(), edu_ccmt_txt.getText().toString(), 0,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        spotsDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            int reJsonStr = EduolGetUtil.ReJsonStr(response);
                            if (reJsonStr == 1) {
                                // A new empty list replaces comments. The adapter keeps the old
                                // list until commentCallback passes it this one through
                                // setComments.
                                comments = null;
                                comments = new ArrayList<AppComment>();
                                pageIndex = 1;
                                edu_ccmt_txt.setText("");
                                loadComments();
                            }
                        }
                        // Dismissed after every response, successful or not, and onError also
                        // dismisses it, so the progress dialog never stays open after a reply.
                        spotsDialog.dismiss();
                    }
                });
    }
}
