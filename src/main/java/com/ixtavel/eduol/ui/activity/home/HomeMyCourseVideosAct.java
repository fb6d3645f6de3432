/*
 * Lists a course's video chapters in an expandable list with a pinned group header and plays the
 * chosen video in an embedded player. initData reads the course, type and order detail from the
 * intent, opens the database and, when all three are present, fetches the chapters through
 * Retrofit; the success handler builds the adapter and the download popup and expands every group.
 * Tapping a video reaches childListener, which calls loadVideoUrl to pick a downloaded file or a
 * remote address, and startPlayback then restarts the player at the saved position. The fields
 * currentVideo, seekPosition and playUrl carry state between these steps. onStop saves the
 * position to LocalityDataUtil and onDestroy saves it to the database.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.okhttp.Request;
import app.net.ApiObserver;
import app.net.RxUtils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter4.CourseAdapter;
import com.ixtavel.eduol.api.CcVideoService;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.http.RetrofitClient;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.activity.personal.FeedBackAct;
import com.ixtavel.eduol.ui.activity.personal.PersonalSettingActivity;
import com.ixtavel.eduol.ui.dialog.CourseDownloadPopup;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.SharedPreferencesUtil;
import com.ixtavel.eduol.util.StringUtils;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;
import com.lxj.xpopup.XPopup;
import com.ncca.dk_video.HaoOuBaVideoController;
import com.ncca.dk_video.OnShareClickListener;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 选课视频页面 ,非直播视频播放页面
 */
public class HomeMyCourseVideosAct extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Gets its adapter only after a successful load, so it stays empty until the request returns.
     */
    @BindView(R.id.mycourse_explist)
    PinnedHeaderExpandableListView mycourse_explist;// 课程列表
    /**
     * Read from the "orDetial" extra; its itemsId is sent as the "itemsId" request parameter.
     */
    OrderDetial orderDetail = null;// 订单详细信息
    @BindView(R.id.load_view)
    View load_view;// 加载视图
    @BindView(R.id.view_superv)
    View view_superv;// 视频播放视图
    @BindView(R.id.vidos_listcahe)
    TextView vidos_listcahe;
    LoadingHelper loadingHelper;//加载
    /**
     * Read from the "Type" extra and copied into properId; a value of 0 stops the list from
     * loading at all.
     */
    int type = 0;
    private TeacherWechatDialog messageDialog;
    private ShareDialog shareDialog;
    
    private DBManager dbManager;// 数据库管理器
    
    /**
     * Found in initPlayer rather than by the view binding; lifecycle methods check it for null
     * because they may run before or without it.
     */
    private VideoView videoView;
    /**
     * Null until the first list arrives, so the cache button does nothing before then; rebuilt
     * after each load and in onResume.
     */
    private CourseDownloadPopup cachePopup;
    private CourseAdapter adapter;// 课程适配器
    private List<Course> courseList;// 课程列表
    private CourseService courseParser = new CourseApiImpl();// 课程接口解析器
    private HaoOuBaVideoController videoController;
    Course course = null;// 课程
    /**
     * Set by onVideoSelected and read by loadVideoUrl, startPlayback, finish, onStop and
     * onDestroy.
     */
    Video currentVideo;// 当前选择的video
    private int properId = 0;// 科目id
    /**
     * Filled from a download row, the locally stored VideoDown or the player, then used once by
     * startPlayback and reset to 0.
     */
    private int seekPosition = 0; // 播放位置,毫秒
    /** The duration read while the video plays; the completed player reports 0. */
    private long videoDuration = 0;
    private int subCourseId = 0;//  课程id
    private int itemsId = 0;// 订单项目id
    /**
     * Chosen by loadVideoUrl just before startPlayback hands it to the player.
     */
    private String playUrl = "";//视频播放地址

    /**
     * Rebuilt on every loadCourseVideos call, so a retry sends the current ids.
     */
    private Map<String, String> requestParams = null;// 请求参数

    private SweetAlertDialogNew.OnSweetClickListener cancelListener = null;// 取消按钮点击监听
    private SweetAlertDialogNew.OnSweetClickListener confirmListener = null;// 确定按钮点击监听

    /**
     * Handles a raw JSON reply: code 1 fills the list, code 2000 shows the no-video message, and a
     * null or empty reply shows the error view; any other code leaves the loading view as it is.
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // EduolGetUtil.ReJsonStr extracts the status code from the reply text.
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    // 解析列表数据

                    courseList = courseParser.parseCourseList(
                            response, true);
                    // 数据解析完成，填充到列表
                    if (courseList != null) {
                        // The adapter is given childListener, so taps on its rows come back
                        // through onVideoSelected.
                        adapter = new CourseAdapter(HomeMyCourseVideosAct.this,
                                courseList, childListener, true, false);// 生成一个课程适配器
                        cachePopup = new CourseDownloadPopup(HomeMyCourseVideosAct.this, new CourseDownloadPopup.CloseListener() {
                            @Override
                            public void close() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, courseList, course, dbManager);
                        // Marks the first video of the first chapter as selected before the list
                        // is shown.
                        adapter.selectedChildPosition = 0;
                        adapter.selectedGroupPosition = 0;
                        mycourse_explist.setAdapter(adapter);// 设置列表适配器
                        mycourse_explist.setDividerHeight(0);
                        mycourse_explist
                                .setOnChildClickListener(HomeMyCourseVideosAct.this);
                        mycourse_explist
                                .setOnGroupClickListener(HomeMyCourseVideosAct.this);
                        mycourse_explist
                                .setOnHeaderUpdateListener(HomeMyCourseVideosAct.this);
                        // Read before any group is expanded, so the flat item count equals the
                        // group count; for example, 3 chapters give 3, and the loop opens each.
                        int groupCount = mycourse_explist.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            mycourse_explist.expandGroup(i);
                        }
                    }
                    // Runs even when parsing returns null, so the loading view is hidden over an
                    // empty list.
                    loadingHelper.HideLoading(View.GONE);
                }else if (code == 2000) {
                    loadingHelper.ShowEmptyData(getString(
                            R.string.live_no_coursevideo));// 显示无视频
                }
            } else {
                loadingHelper.ShowError("");
            }
        }

        @Override
        public void onError(Request request, Exception e) {

        }

    };
    
    /**
     * Receives callbacks from CourseAdapter rows.
     */
    CourseAdapter.AdapterListener childListener = new CourseAdapter.AdapterListener() {
        @Override
        public void onLoginRequired() {
            // Hands the login case to EduolGetUtil.GetBug.
            EduolGetUtil.GetBug(HomeMyCourseVideosAct.this);
        }

        @Override
        public void onVideoSelected(Video v, int groupPosition, int childPosition) {

            // The video is looked up again by its positions in courseList, so the v argument
            // itself is not used.
            currentVideo = courseList.get(groupPosition).getVideos()
                    .get(childPosition);
            if (currentVideo != null) {// 如果有视频
                // Storing the positions lets the adapter highlight this row once startPlayback
                // calls notifyDataSetChanged.
                adapter.selectedChildPosition = childPosition;
                adapter.selectedGroupPosition = groupPosition;
                loadVideoUrl(currentVideo);
            }
        }
    };


    
    /**
     * Wired by the view binding to these four ids; each tap is routed here by view id.
     */
    @OnClick({R.id.vidos_listcahe, R.id.vidos_ismessg, R.id.video_suggest, R.id.vidos_share})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.vidos_listcahe://  缓存视频列表
                // When the Wi-Fi-only download preference is on and the device is not on Wi-Fi, a
                // dialog is shown instead of the cache popup.
                if (SharedPreferencesUtil.getBoolean(this, BcdStatic.DOWNLOAD_WIFI)) {
                    if (EduolGetUtil.isWifi(HomeMyCourseVideosAct.this)) {
                        if (cachePopup != null) {
                            cachePopup.showAsDropDown(v);
                        }
                    } else {
                        showWifiDownloadDialog();
                    }

                } else {
                    if (cachePopup != null) {
                        cachePopup.showAsDropDown(v);
                    }
                }

                break;
            case R.id.vidos_ismessg:// 获取微信号
                if (messageDialog == null) {
                    messageDialog = new TeacherWechatDialog(
                            HomeMyCourseVideosAct.this, 1);
                }
                messageDialog.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            case R.id.vidos_share://分享弹窗
                // shareDialog is created in initData, so this check only matters if a tap arrives
                // before that.
                if (shareDialog != null) {
                    shareDialog.showPopupWithMedia(videoView,null,null,null);
                }
                break;
            case R.id.video_suggest:// 意见反馈
                // Feedback opens only when an account is stored locally; otherwise the tap does
                // nothing.
                if (LocalityDataUtil.getInstance().getAccount() != null) {
                    Intent intent = new Intent(HomeMyCourseVideosAct.this,
                            FeedBackAct.class);
                    startActivity(intent);
                }
                break;

        }

    }
    /**
     * Confirming opens PersonalSettingActivity for result with request code 1, where the Wi-Fi
     * setting can be changed; onActivityResult passes every result on to UMShareAPI.
     */
    private void showWifiDownloadDialog() {
        String title = getString(R.string.video_live_video_download_wifi);
        String right = getString(R.string.confirm);
        String left = getString(R.string.cancel);
        confirmListener = new SweetAlertDialogNew.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                Intent homeIntent = new Intent(HomeMyCourseVideosAct.this, PersonalSettingActivity.class);
                startActivityForResult(homeIntent, 1);
                sweetAlertDialog.dismiss();
            }
        };
        cancelListener = new SweetAlertDialogNew.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        };
        SweetAlertDialogNew dialogNew = EduolGetUtil.EduAlertDialog(HomeMyCourseVideosAct.this, title, left, right, cancelListener, confirmListener);
        new XPopup.Builder(this).asCustom(dialogNew).show();
    }

    /**
     * Hides the cover view, then plays playUrl from seekPosition.
     */
    private void startPlayback() {
        view_superv.setVisibility(View.GONE);
        if (videoView != null) {
            if (currentVideo != null) {
                videoController.setTitle(currentVideo.getVideoTitle());
                // Releasing first stops the previous stream before the new address is set on the
                // same view.
                videoView.release();
                videoView.setUrl(playUrl);
                videoView.start();
                // Seeks after start with the position in milliseconds, then clears it so the next
                // video starts at 0 unless something sets it again.
                videoView.seekTo(seekPosition);
                seekPosition = 0;
            }
        }

        // Refreshes the list even without a player, so the selection highlight follows the tap.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        course = (Course) getIntent().getSerializableExtra("vCourse");
        type =  getIntent().getIntExtra("Type", 0);
        orderDetail = (OrderDetial) getIntent().getSerializableExtra("orDetial");
        // FileDownloader is limited to one network thread; the limit is applied in the bind
        // callback when the service is not yet connected, or right away when it is.
        if(!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(1);
                }
            });
        }else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }
        messageDialog = new TeacherWechatDialog(HomeMyCourseVideosAct.this, 1);
        shareDialog = new ShareDialog(this);
        loadingHelper = new LoadingHelper(HomeMyCourseVideosAct.this, load_view);

        dbManager = new DBManager(HomeMyCourseVideosAct.this);// 初始化数据库管理器
        // The database stays open for the popup and loadVideoUrl and is closed in onDestroy.
        dbManager.Open();// 打开数据库

        // The retry button on the error view calls loadCourseVideos again.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadCourseVideos(); // 加载列表
            }
        });
        // All three extras are needed; without them no request is made, but the player is still
        // set up below.
        if (this.course != null && type != 0 && orderDetail != null) {// 如果课程不为空
            this.subCourseId = course.getId();
            this.properId = type;
            this.itemsId = orderDetail.getItemsId();//  订单项目id
            loadCourseVideos();// 加载视频列表
        }
        initPlayer();
    }

    /**
     * Sizes both the cover view and the player to a third of the window height, e.g. 1920 px gives
     * 640 px, and attaches the controller.
     */
    private void initPlayer() {
        videoView = findViewById(R.id.view_super_player);
        view_superv.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(HomeMyCourseVideosAct.this) / 3;
        view_superv.requestLayout();
        videoView.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(HomeMyCourseVideosAct.this) / 3;
        videoView.requestLayout();
        videoController = new HaoOuBaVideoController(HomeMyCourseVideosAct.this, videoView);
        // The controller's share button opens the same share popup as the vidos_share button.
        videoController.setOnShareClickListener(new OnShareClickListener() {
            @Override
            public void onShareClick() {
                if(shareDialog != null){
                    shareDialog.showPopupWithMedia(videoView,null,null,null);
                }
            }
        }).setup();
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if(playState == VideoView.STATE_PLAYING){
                    // The duration is captured while the video plays because the completed player
                    // reports 0.
                    videoDuration = videoView.getDuration();
                }
                if(playState == VideoView.STATE_PLAYBACK_COMPLETED){//完成播放
                    // Off Wi-Fi, a finished video is not recorded at all.
                    if(!EduolGetUtil.isWifi(HomeMyCourseVideosAct.this)){
                        return;
                    }
                    // The player has reached the end, so the full duration read while it played is
                    // recorded, converted from milliseconds to whole seconds, e.g. 125500 ms gives 125.
                    int playTime  = 0;
                    if(currentVideo != null){
                        if(videoView != null){
                            playTime = (int) (videoDuration / 1000);
                        }
                        // Records the watched seconds for this video id through
                        // EduolGetUtil.SetVideoRecord.
                        EduolGetUtil.SetVideoRecord(HomeMyCourseVideosAct.this,playTime,currentVideo.getId());
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        videoView.setVideoController(videoController);
    }

    /***
     * 获取播放的url， 本地缓存则获取本地
     * @param selectvideo 选择的视频
     */
    private void loadVideoUrl(Video selectvideo){
        // Opened again here because the database may have been closed.
        dbManager.Open();// 打开数据库
        // Download rows keep the title in section_name; the video id is looked up in section_id.
        VideoCacheT videoCache = dbManager.SelectBySectionName(String.valueOf(selectvideo.getId()));// 获取视频缓存对象
        // A status of "1" counts as downloaded; any other value, or no row, goes to the remote
        // branch.
        if (videoCache !=null && videoCache.getSection_down_status() != null && videoCache.getSection_down_status().equals("1")){
            // The stored play time must be a whole number of milliseconds in text form, since
            // Integer.parseInt throws otherwise.
            seekPosition = Integer.parseInt(videoCache.getSection_paly_time());// 得到播放位置
            // Looks in savePathString2 first and falls back to savePathString, both using the
            // section name plus ".mp4".
            File file = new File(BcdStatic.savePathString2, videoCache.getSection_name() + ".mp4");
            if (!file.exists()) {
                file = new File(BcdStatic.savePathString, videoCache.getSection_name() + ".mp4");
            }
            if (file.exists()) {//文件是否存在
                // From API 24 on, a content URI is built with the "<package>.provider" authority,
                // cut after its last slash, and the file name is appended again.
                if (Build.VERSION.SDK_INT >= 24) {
                    String paths = String.valueOf(FileProvider.getUriForFile(this
                            , this.getApplicationContext().getPackageName()
                                    + ".provider", file));
                    int len = paths.lastIndexOf("/") + 1;
                    playUrl = paths.substring(0, len) + videoCache.getSection_name() + ".mp4";
                } else {
                    playUrl = ("file://" + videoCache.getSection_down_over_url());
                }
                startPlayback();
            }else {
                // The row says downloaded but neither file exists, so a remote address is used
                // with the saved position kept.
                if(!StringUtils.isEmpty(currentVideo.getOcc_video_url())){
                    playUrl = currentVideo.getOcc_video_url();
                }else {
                    // Without an occ address, every "tk" in the video URL is replaced with "s1.v".
                    playUrl = currentVideo.getVideoUrl().replace("tk","s1.v");
                }
                startPlayback();
            }
        }else {
            // Uses currentVideo, which onVideoSelected set to the same video; the position comes
            // from the locally stored VideoDown when one exists.
            if (LocalityDataUtil.getInstance().getVideodown(currentVideo.getId()) != null)
                seekPosition = LocalityDataUtil.getInstance().getVideodown(currentVideo.getId()).getPlaytime();
            if(!StringUtils.isEmpty(currentVideo.getOcc_video_url())){
                playUrl = currentVideo.getOcc_video_url();
            }else {
                playUrl = currentVideo.getVideoUrl().replace("tk","s1.v");
            }
            startPlayback();
        }

    }

    /**
     * Builds a VideoDown for the current video and stores it in LocalityDataUtil under its id;
     * onStop calls it with false when no record exists yet.
     */
    public void saveDownloadState(boolean isplay) {
        VideoDown vd = new VideoDown();
        if (currentVideo != null && currentVideo.getId() != null) {
            vd.setVid(currentVideo.getId());

            vd.setCacheState(isplay);

            vd.setPlaytime(seekPosition);

            // Uses the same "tk" to "s1.v" rewrite as loadVideoUrl.
            vd.setPath(currentVideo.getVideoUrl().replace("tk","s1.v"));

            vd.setVname(currentVideo.getId() + ".mp4");

            LocalityDataUtil.getInstance().setVideodown(currentVideo.getId(), vd);
        }
    }

    /**
     * Records seconds watched only while the player is still playing, e.g. 90500 ms gives 90; a
     * paused or stopped player records 0.
     */
    @Override
    public void finish() {
        if (currentVideo != null) {
            int playTime = 0;
            if (videoView != null) {
                if(videoView.isPlaying()){
                    playTime = (int) (videoView.getCurrentPosition() / 1000);
                }
            }
            EduolGetUtil.SetVideoRecord(this,playTime,currentVideo.getId());
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_mycoursevoides;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returning true consumes the tap, so groups cannot be collapsed and stay expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {

        return true;
    }

    /**
     * Returning false leaves row taps to the adapter's own listener.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first and, when it returns true, the activity stays open.
        if (videoView != null && videoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Writes the last position in milliseconds to the database row keyed by the video id, then
     * releases the player and closes the database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            //保存当前播放的位置
            if (currentVideo != null) {
                seekPosition = (int) videoView.getCurrentPosition();
                dbManager.Open();// 打开数据库
                dbManager.UpdataBySectionId(String.valueOf(currentVideo.getId()),String.valueOf(seekPosition));
            }
            videoView.release();
        }
        dbManager.Close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Inflates the group row layout as the pinned header; its click listener is cleared.
     */
    @Override
    public View getPinnedHeader() {
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(
                R.layout.course_group, null);
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(null);
        return view;
    }

    /**
     * Resumes the player and, if the cache popup is still showing, rebuilds it from the current
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        // When the popup is still showing, it is dismissed, rebuilt from the current list and shown
        // again under the cache button.
        if (cachePopup != null && courseList != null) {
            if (cachePopup.isPopupShowing()) {
                cachePopup.dismissPopup();
                cachePopup = null;
                cachePopup = new CourseDownloadPopup(this, new CourseDownloadPopup.CloseListener() {
                    @Override
                    public void close() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, courseList, course, dbManager);
                cachePopup.showAsDropDown(vidos_listcahe);
            }
        }
    }

    /**
     * Saves the position before the activity stops, updating an existing VideoDown or creating one
     * through saveDownloadState(false).
     */
    @Override
    protected void onStop() {
        if (currentVideo != null && videoView != null) {
            seekPosition = (int) videoView.getCurrentPosition();
            VideoDown vd = LocalityDataUtil.getInstance().getVideodown(currentVideo.getId());
            if (vd != null) {
                vd.setPlaytime(seekPosition);
                LocalityDataUtil.getInstance().setVideodown(currentVideo.getId(), vd);
            } else {
                saveDownloadState(false);
            }
        }
        super.onStop();
    }

    /**
     * Sends the course, subject, user and order item ids; an account must be stored, since its id
     * is read directly.
     */
    public void loadCourseVideos() {
        requestParams = new HashMap<String, String>();
        requestParams.put("subCourseId", subCourseId + "");
        requestParams.put("materiaProperId", properId + "");
        requestParams.put("userId", LocalityDataUtil.getInstance().getAccount().getId() + "");
        requestParams.put("itemsId", itemsId + "");
        loadingHelper.ShowLoading();
        // Without a network connection the error view is shown at once, and its retry button calls
        // this method again.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            RetrofitClient.getRetrofit().create(CcVideoService.class)
                    .getVideoInfoBySubcourseIdNoLogin(requestParams)
                    .compose(RxUtils.transformResultDefault())
                    .subscribeWith(new ApiObserver<List<Course>>() {

                        @Override
                        protected void onSuccess(@NonNull List<Course> response) {
                            // Sets up the list exactly like resultCallback, including expanding
                            // every group.
                            if (response != null) {
                                courseList = response;
                                adapter = new CourseAdapter(HomeMyCourseVideosAct.this, courseList, childListener, true, false);// 生成一个课程适配器
                                cachePopup = new 
                                        CourseDownloadPopup(HomeMyCourseVideosAct.this, new CourseDownloadPopup.CloseListener() {
                                    @Override
                                    public void close() {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }, courseList, course, dbManager);
                                adapter.selectedChildPosition = 0;
                                adapter.selectedGroupPosition = 0;
                                mycourse_explist.setAdapter(adapter);
                                mycourse_explist.setDividerHeight(0);
                                mycourse_explist.setOnChildClickListener(HomeMyCourseVideosAct.this);
                                mycourse_explist.setOnGroupClickListener(HomeMyCourseVideosAct.this);
                                mycourse_explist.setOnHeaderUpdateListener(HomeMyCourseVideosAct.this);
                                int groupCount = mycourse_explist.getCount();
                                for (int i = 0; i < groupCount; i++) {
                                    mycourse_explist.expandGroup(i);
                                }

                            }
                            loadingHelper.HideLoading(View.GONE);
                        }

                        @Override
                        protected void onFail(String errorMsg, int status, boolean isNetError) {
                            // Status 2000 means the course has no videos; every other failure
                            // shows the retry view.
                            if (status == 2000) {
                                loadingHelper.ShowEmptyData(getString(R.string.live_no_coursevideo));// 显示无视频
                            } else {
                                loadingHelper.ShowError("");
                            }
                        }

                    });

        } else {
            loadingHelper.ShowError("");
        }

    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // -1 means no group is visible, so the header keeps its previous title.
        if (firstVisibleGroupPos != -1) {
            Course group = (Course) adapter
                    .getGroup(firstVisibleGroupPos);
            TextView courseTitle = (TextView) headerView
                    .findViewById(R.id.course_group_contitle);

            courseTitle.setText(group.getName());
        }

    }
}
