/*
 * Shows the live sessions of the user's default course in a pull-to-refresh list, with a feedback
 * button. loadLiveList posts the course id, plus the user id when an account exists, and
 * listCallback parses the "videoTeachs" list into videoTeaches. For a logged-in account it also
 * reads the comma-separated "videoTeachIds" into a flag map, and each success builds a new
 * LiveListAdapter from both. The feedback button opens FeedBackAct for a logged-in user. Otherwise
 * it shows a login prompt whose button starts LoginAct. lazyLoad performs the first load and
 * stamps lastRefreshTime, which onResume compares against.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.VideoTeachApi;
import com.ixtavel.eduol.api.impl.VideoTeachApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.ui.adapter.LiveListAdapter;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.ui.activity.personal.FeedBackAct;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists live sessions for the current course. It reloads on pull-to-refresh, on result code 1, and
 * in onResume when more than 5 seconds have passed since the last load or onResume call.
 */
public class VideoLiveListFgmt extends BaseFragment {
    @BindView(R.id.coures_live_zbview)
    View coures_live_zbview;//直播反馈
    @BindView(R.id.live_list)
    MyListView live_list;//直播列表
    @BindView(R.id.loading_more_live_list)
    LinearLayout loading_more_live_list;//更多列表
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;//刷新列表
    @BindView(R.id.load_view)
    LinearLayout load_view;//加载层
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmore_view;//显示更多
    //dataModel
    private VideoTeachApi dataModel = new VideoTeachApiImpl();
    /**
     * Rebuilt as a new map on every load, so no keys carry over between requests.
     */
    private Map<String, String> params = null;

    private LoadingHelper loadingHelper;
    /**
     * Starts as an empty list in initData and is replaced by each successful parse, which may
     * yield null.
     */
    private List<VideoTeach> videoTeaches;

    private LiveListAdapter adapter;
    /**
     * Milliseconds since the epoch of the last lazyLoad or onResume call.
     */
    long lastRefreshTime = 0;

    //数据回调
    OkHttpClientManager.ResultCallback<String> listCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError("");
        }
        @Override
        public void onResponse(String response) {
            // A detached fragment has no activity to read strings from.
            if (getActivity() == null) {
                return;
            }
            if ((response != null) && !response.equals("")) {
                int result = EduolGetUtil.ReJsonStr(response);
                if (result == 1) {
                    // Maps each id string to true; "12,,15" gives keys "12" and "15", with the
                    // empty piece skipped.
                    Map<String, Boolean> flags = new HashMap<String, Boolean>();
                    videoTeaches = dataModel.getVideoTeachList(EduolGetUtil.ReJsonVstr(EduolGetUtil.ReJsonVtr(response), "videoTeachs"), false);
                    // Without an account the flag map stays empty.
                    if(LocalityDataUtil.getInstance().getAccount()!=null){
                        String strfs = (String)EduolGetUtil.ReObjJsonStr(EduolGetUtil.ReJsonVtr(response),"videoTeachIds");
                        if(strfs!=null && !strfs.equals("")){
                            String[] arr = strfs.split(",");
                            for ( String sf :  arr) {
                                if(!sf.equals("")){
                                    flags.put(sf, true);
                                }
                            }
                        }
                    }
                    if (videoTeaches != null && videoTeaches.size() > 0) {
                        // A new adapter is created on every successful load instead of updating
                        // the old one.
                        adapter = new LiveListAdapter(getActivity(), videoTeaches, flags);
                        live_list.setAdapter(adapter);
                        loadingHelper.HideLoading(View.GONE);
                        loading_more_live_list.setVisibility(View.VISIBLE);
                        live_list.setVisibility(View.VISIBLE);
                    } else {
                        live_list.setVisibility(View.GONE);
                        loadingHelper.ShowEmptyData(getString(R.string.live_ont_have));
                    }
                } else if (result == 2000) {
                    // This branch changes the screen only if there is no list yet, either null
                    // or still empty. Otherwise the current list stays.
                    if (videoTeaches == null || videoTeaches.isEmpty()) {
                        live_list.setVisibility(View.GONE);
                        loadingHelper.ShowEmptyData(getString(R.string.live_ont_have));
                    }
                }
            } else {
                // An empty reply hides the list and shows the error layer with retry.
                live_list.setVisibility(View.GONE);
                loadingHelper.ShowError("");
            }
        }
    };

    /**
     * Static, so it is shared by all instances and overwritten on each click.
     */
    static User currentUser;

    @OnClick({R.id.coures_live_zbview})
    void Clicked(View v) {
        // Account and course are read at click time so a login made since initData is seen.
        currentUser = LocalityDataUtil.getInstance().getAccount();
        course = LocalityDataUtil.getInstance().getDeftCourse();
        switch (v.getId()) {
            case R.id.coures_live_zbview:
                if (currentUser != null) {
                    Intent intent = new Intent(getActivity(), FeedBackAct.class);
                    startActivity(intent);
                } else {
                    EduolGetUtil.ShowDialog(getActivity(),getResources().getString(R.string.person_course),
                            getString(R.string.login_btn),getString(R.string.cancel),dialogClickListener);
                }
                break;
        }
    }
    /**
     * All three handled ids dismiss the prompt, and only the login button also starts LoginAct.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.popgg_btn_No:
                    //立即登录 intent跳转
                    Intent intent1 = new Intent(getActivity(), LoginAct.class);
                    // Request code 10 does not match the single case onActivityResult handles, so
                    // returning from login does not reload here.
                    startActivityForResult(intent1, 10);
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.main_loading_totallay:
                    //点击屏幕其他区域操作
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
            }
        }
    };

    /**
     * Read in initData and refreshed on each feedback click; loadLiveList sends no request while
     * it is null.
     */
    private Course course;
    @Override
    public void initData(Bundle savedInstanceState) {
        //获取正在学习Course
        course = LocalityDataUtil.getInstance().getDeftCourse();
        //加载更多布局隐藏
        loadmore_view.setVisibility(View.GONE);
        //主界面加载页
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadingHelper.ShowLoading();
                loadLiveList();
            }
        });
        //列表刷新
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh_view.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 刷新操作
                loadLiveList();
                // The refresh spinner stops after one second whether or not the reply has arrived.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        refresh_view.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // An empty list makes a 2000 reply before any success show the empty message.
        videoTeaches = new ArrayList<>();
        loadingHelper.ShowLoading();
        //直播列表去掉分隔线
        live_list.setDividerHeight(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 shows the loading layer and reloads.
        switch (requestCode) {
            case 1:
                loadingHelper.ShowLoading();
                loadLiveList();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.eduol_course_lives;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadLiveList();
        // Stamped so an onResume soon after the first load does not load a second time.
        lastRefreshTime =System.currentTimeMillis();
    }
    public void loadLiveList() {
        // Without a default course the error layer is shown and nothing is sent.
        if (course != null) {
            params = new HashMap<String, String>();
            params.put("courseId", "" + course.getId());
            if (LocalityDataUtil.getInstance().getAccount() != null) {
                params.put("userId", "" + LocalityDataUtil.getInstance().getAccount().getId());
            }
            if (EduolGetUtil.isNetWorkConnected(getActivity())) {
                dataModel.submitFormRequest(BcdStatic.EduAppLiveNoLogin, params, listCallback);
            } else {
                // When offline the "more" layout is hidden along with showing the error.
                loading_more_live_list.setVisibility(View.GONE);
                loadingHelper.ShowError("");
            }
        } else {
            loadingHelper.ShowError("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // lastRefreshTime is updated on every call, so frequent calls keep pushing the reload
        // back. With lazyLoad at 0 s and onResume at 4 s and 8 s, neither onResume call reloads, because each
        // gap is 4000 ms, not over 5000.
        long currTime = System.currentTimeMillis();
        if (currTime - lastRefreshTime > 5000) {
            if (adapter != null) {
                // The old adapter is dropped; the next successful reply creates a new one.
                adapter = null;
            }
            loadLiveList();
        }
        lastRefreshTime = System.currentTimeMillis();
    }
}
