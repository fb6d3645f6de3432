/*
 * Plays the videos of one course, chosen from a pinned-header expandable list, and offers their
 * download. initData opens the database, sets up the player when a default course exists, and
 * requests the list. The list response builds the adapter and the download popup. Picking a child
 * sets currentVideo, and selectVideo then picks a downloaded file or a network URL before
 * startPlayback seeks to the saved second. Positions in seconds are written to the local store on
 * stop, to the database on destroy, and through SetVideoRecord on finish and on a Wi-Fi
 * completion.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.adapter4.CourseAdapter;
import com.ixtavel.eduol.ui.activity.personal.FeedBackAct;
import com.ixtavel.eduol.ui.activity.personal.PersonalSettingActivity;
import com.ixtavel.eduol.ui.dialog.CourseDownloadPopup;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.SharedPreferencesUtil;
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

public class VideoCourseLiveHguAct extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {


    @BindView(R.id.live_hgu_coursegroup)
    PinnedHeaderExpandableListView mycourse_explist;

    @BindView(R.id.video_liveback_super_player)
    VideoView player;
    private HaoOuBaVideoController videoController;
    @BindView(R.id.view_superv)
    View view_superv;
    @BindView(R.id.live_hgu_id)
    View live_hgu_id;
    @BindView(R.id.load_view)
    View load_view;

    @BindView(R.id.vidos_listcahe)
    TextView vidos_listcahe;

    private CourseDownloadPopup courseDownloadPopup;
    private DBManager dbManager;
    private List<Course> courseList;

    /**
     * This is read when the activity object is constructed. When it is null, initData sets up
     * neither the player nor the list.
     */
    private Course defaultCourse = LocalityDataUtil.getInstance().getDeftCourse();
    private CourseService courseService = new CourseApiImpl();
    private LoadingHelper loadingHelper;
    /**
     * A fixed value sent as materiaProperId with every list request.
     */
    private int materiaProperId = 4;
    private Map<String, String> requestParams = null;

    private CourseAdapter courseAdapter;
    private TeacherWechatDialog tipPopup;
    private SweetAlertDialogNew.OnSweetClickListener cancelClickListener = null;

    private SweetAlertDialogNew.OnSweetClickListener settingsClickListener = null;
    private int screenWidth;
    /**
     * The video last picked in the list. The saving code checks it for null before use.
     */
    Video currentVideo;
    ShareDialog shareDialog;

    /**
     * Used when downloads are limited to Wi-Fi and the device is off Wi-Fi. Confirm opens settings
     * with request code 1, and the return runs onActivityResult, which rebuilds the download
     * popup.
     */
    private void showWifiDownloadDialog() {
        String content = getString(R.string.video_live_video_download_wifi);
        String confirmSt = getString(R.string.confirm);
        String cancelSt = getString(R.string.cancel);

        cancelClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        };

        settingsClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                Intent intent = new Intent(VideoCourseLiveHguAct.this, PersonalSettingActivity.class);
                startActivityForResult(intent, 1);
                sweetAlertDialog.dismiss();
            }
        };

        SweetAlertDialogNew sad = EduolGetUtil.EduAlertDialog(VideoCourseLiveHguAct.this, content, cancelSt, confirmSt, cancelClickListener, settingsClickListener);
        new XPopup.Builder(mContext)
                .asCustom(sad)
                .show();
    }

    /**
     * selectVideo sets this just before startPlayback reads it.
     */
    String playUrl = "";

    /**
     * The second to seek to on the next start. startPlayback resets it to 0 once used.
     */
    int playPosition = 0;
    /** The duration read while the video plays; the completed player reports 0. */
    private long videoDuration = 0;

    /**
     * @描述：开始播放
     */
    private void startPlayback() {
        // The cover is hidden and the list refreshed even when there is no player or video, so the
        // selection highlight still updates.
        view_superv.setVisibility(View.GONE);
        if (player != null && currentVideo != null) {
            videoController.setTitle(currentVideo.getVideoTitle());
            //释放当前播放器后再切换播放地址
            player.release();
            player.setUrl(playUrl);
            player.start();
            // seekTo takes milliseconds, so a saved 90 seconds seeks to 90000.
            player.seekTo(playPosition * 1000L);
            playPosition = 0;
        }
        courseAdapter.notifyDataSetChanged();
    }

    private void initPlayer() {
        // The cover and the player each get a third of the window height, so they take the same
        // space.
        view_superv.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        view_superv.requestLayout();
        player.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;
        player.requestLayout();
        // The controller must exist before startPlayback sets its title. initData calls this
        // method before loadCourses for that reason.
        videoController = new HaoOuBaVideoController(this, player);
        //设置视频控制器
        videoController
                .setOnShareClickListener(new OnShareClickListener() {
                    @Override
                    public void onShareClick() {
                        if (shareDialog != null)
                            shareDialog.showPopupWithMedia(player, null, null, null);
                    }
                }).setup();
        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_PLAYING) {
                    // This is refreshed on every switch to STATE_PLAYING, so it holds the duration
                    // from the last time playback ran.
                    videoDuration = player.getDuration();
                }
                // The progress record is written only on completion and only on Wi-Fi, with the
                // duration read while the video played.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {


                    // Off Wi-Fi, a completed video leaves no record.
                    if (!EduolGetUtil.isWifi(VideoCourseLiveHguAct.this))
                        return;
                    int play_position = 0;
                    if (currentVideo != null) {
                        // The duration is converted from milliseconds to whole seconds, so
                        // 125400 ms is stored as 125.
                        play_position = (int) (videoDuration / 1000);
                        EduolGetUtil.SetVideoRecord(VideoCourseLiveHguAct.this, play_position, currentVideo.getId());
                    }
                }

            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }
        });
        player.setVideoController(videoController);
    }

    private void selectVideo(Video selectvideo) {
        dbManager.Open();
        // Download rows keep the title in section_name; the video id is looked up in section_id.
        VideoCacheT vc = dbManager.SelectBySectionName(String.valueOf(selectvideo.getId()));
        if (vc == null || vc.getSection_down_status() == null || !vc.getSection_down_status().equals("1")) {
            // For streaming, the resume second comes from the locally stored VideoDown of
            // currentVideo. The list listener sets currentVideo to the same object it passes in
            // here.
            if (LocalityDataUtil.getInstance().getVideodown(currentVideo.getId()) != null) {
                playPosition = LocalityDataUtil.getInstance().getVideodown(currentVideo.getId()).getPlaytime();
            }
            // String.replace swaps every occurrence of "tk", not just the first.
            playUrl = currentVideo.getVideoUrl().replace("tk", "s1.v");
            startPlayback();
        } else {
            // A downloaded row resumes at its stored play time. A non-numeric value makes parseInt
            // throw NumberFormatException.
            playPosition = Integer.parseInt(vc.getSection_paly_time());
            // The file is looked for as section_name plus ".mp4", first under savePathString2 and
            // then under savePathString.
            File file = new File(BcdStatic.savePathString2, vc.getSection_name() + ".mp4");
            if (!file.exists())
                file = new File(BcdStatic.savePathString, vc.getSection_name() + ".mp4");
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                    String data = String.valueOf(uri);
                    data = data.substring(0, data.lastIndexOf("/") + 1) + vc.getSection_name() + ".mp4";
                    playUrl = data;
                } else
                    playUrl = "file://" + vc.getSection_down_over_url();
                startPlayback();
            } else {
                playUrl = currentVideo.getVideoUrl().replace("tk", "s1.v");
                startPlayback();
            }
        }
    }

    CourseAdapter.AdapterListener adapterListener = new CourseAdapter.AdapterListener() {
        @Override
        public void onLoginRequired() {
            // A login request from the adapter is handed to EduolGetUtil.GetBug.
            EduolGetUtil.GetBug(VideoCourseLiveHguAct.this);
        }

        @Override
        public void onVideoSelected(Video video, int groupPosition, int childPosition) {
            // The video is read back from courseList by group and child index. The adapter stores
            // the same indices, so the highlight follows the choice.
            currentVideo = courseList.get(groupPosition).getVideos().get(childPosition);
            if (currentVideo != null) {
                //记录用户选择
                courseAdapter.selectedChildPosition = childPosition;
                courseAdapter.selectedGroupPosition = groupPosition;
                selectVideo(currentVideo);
            }
        }
    };

    @OnClick({R.id.vidos_listcahe, R.id.vidos_ismessg, R.id.vidos_share, R.id.video_suggest})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.video_suggest:
                // With no stored account, the feedback click is ignored.
                if (LocalityDataUtil.getInstance().getAccount() == null)
                    break;
                startActivity(new Intent(VideoCourseLiveHguAct.this, FeedBackAct.class));
                break;
            //用户下载
            case R.id.vidos_listcahe:
                // When DOWNLOAD_WIFI is true, the popup opens only on Wi-Fi and the dialog is
                // shown otherwise. When it is false, the popup opens on any network.
                if (SharedPreferencesUtil.getBoolean(this, BcdStatic.DOWNLOAD_WIFI)) { //不允许
                    if (EduolGetUtil.isWifi(this)) {
                        // The popup only exists after the list has loaded, so earlier clicks do
                        // nothing.
                        if (courseDownloadPopup != null) {
                            courseDownloadPopup.showAsDropDown(v);
                        }
                    } else {
                        showWifiDownloadDialog();
                    }
                } else {
                    if (courseDownloadPopup != null) {
                        courseDownloadPopup.showAsDropDown(v);
                    }
                }

                break;
            //分享
            case R.id.vidos_share:
                if (shareDialog != null)
                    shareDialog.showPopupWithMedia(player, null, null, null);
                break;
            case R.id.vidos_ismessg:
                // The popup is created on the first click and reused afterwards.
                if (tipPopup == null) {
                    tipPopup = new TeacherWechatDialog(this, 1);
                }
                tipPopup.showPopup(v, getString(R.string.main_get_teacher_wechat));
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        screenWidth = EduolGetUtil.getWindowsWidth(this);
        shareDialog = new ShareDialog(this);
        dbManager = new DBManager(this);
        // Close then Open leaves the manager open for the lookups in selectVideo. onDestroy closes
        // it.
        dbManager.Close();
        dbManager.Open();
        loadingHelper = new LoadingHelper(this, load_view);
        // Retry simply sends the list request again.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadCourses();
            }
        });

        if (defaultCourse != null) {
            initPlayer();
            loadCourses();
        }
    }

    /**
     * Stores a VideoDown for currentVideo holding isplay as cache state, playPosition as play
     * time, the derived stream URL, and the id plus ".mp4" as name. It returns without saving when
     * there is no current video or its id is null.
     */
    public void saveDownloadState(boolean isplay) {
        VideoDown vd = new VideoDown();
        if (currentVideo == null || currentVideo.getId() == null)
            return;
        vd.setVid(currentVideo.getId());
        vd.setCacheState(isplay);
        vd.setPlaytime(playPosition);
        vd.setPath(currentVideo.getVideoUrl().replace("tk", "s1.v"));
        vd.setVname(currentVideo.getId() + ".mp4");
        LocalityDataUtil.getInstance().setVideodown(currentVideo.getId(), vd);
    }

    @Override
    public void finish() {
        if (currentVideo != null) {
            int play_position = 0;
            // Only a playing video reports its position. Otherwise 0 is recorded. For example,
            // 75300 ms is stored as 75.
            if (player != null && player.isPlaying()) {
                play_position = (int) (player.getCurrentPosition() / 1000);
            }
            EduolGetUtil.SetVideoRecord(this, play_position, currentVideo.getId());
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_livehg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list. Selection reaches this activity through
        // the adapter listener.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
                                long arg3) {
        // Returning true consumes group clicks, so groups that were expanded after loading cannot
        // be collapsed by tapping.
        return true;
    }


    @Override
    public void updatePinnedHeader(View headerView, int firstVisibileGroupPos) {
        // -1 means no group is visible, and the header keeps its old text.
        if (firstVisibileGroupPos == -1)
            return;
        // The pinned header shows the course name of the first visible group.
        Course course = (Course) courseAdapter.getGroup(firstVisibileGroupPos);
        TextView textView = headerView.findViewById(R.id.course_group_contitle);
        textView.setText(course.getName());
    }

    @Override
    public View getPinnedHeader() {
        // The view is inflated with no parent, so its layout params are set by hand to fill the
        // width.
        View headerView = getLayoutInflater().inflate(R.layout.course_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // pinned header are not passed to the rows beneath.
        headerView.setOnClickListener(null);
        return headerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Whatever the request code, once the list has loaded, the download popup is replaced by a
        // new one built from the same courseList and dbManager and shown under the download
        // button.
        if (courseDownloadPopup != null && courseList != null) {
            courseDownloadPopup.dismissPopup();
            courseDownloadPopup = null;
            courseDownloadPopup = new CourseDownloadPopup(this, new CourseDownloadPopup.CloseListener() {
                @Override
                public void close() {
                    if (courseAdapter != null)
                        courseAdapter.notifyDataSetChanged();
                }
            }, courseList, null, dbManager);
            courseDownloadPopup.showAsDropDown(vidos_listcahe);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed when the player reports true for onBackPressed(), and then the activity is not
        // closed.
        if (player != null && player.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The position is saved in seconds to the row with this video's section id before the
        // player is released. The database is closed last. For example, 42800 ms is written as
        // "42".
        super.onDestroy();
        if (player != null) {
            if (currentVideo != null) {
                playPosition = (int) (player.getCurrentPosition() / 1000);
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(currentVideo.getId()), String.valueOf(playPosition));
            }
            player.release();
        }
        dbManager.Close();
    }

    @Override
    protected void onPause() {
        // Playback is paused here and resumed in onResume, while the player instance is kept.
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onStop() {
        // On stop, the current second is written into the stored VideoDown for this video. If none
        // exists, a new one is created with cache state false.
        if (currentVideo != null && player != null) {
            playPosition = (int) (player.getCurrentPosition() / 1000);
            VideoDown vdd = LocalityDataUtil.getInstance().getVideodown(currentVideo.getId());
            if (vdd != null) {
                vdd.setPlaytime(playPosition);
                LocalityDataUtil.getInstance().setVideodown(currentVideo.getId(), vdd);
            } else {
                saveDownloadState(false);
            }
        }
        super.onStop();
    }

    /**
     * Sends the default course id and materiaProperId with the token and shows the loading view
     * until a response arrives. It requires defaultCourse to be non-null, which initData checks.
     */
    public void loadCourses() {
        requestParams = new HashMap<>();
        requestParams.put("courseId", defaultCourse.getId() + "");
        requestParams.put("materiaProperId", materiaProperId + "");
        loadingHelper.ShowLoading();
        // Offline, the error state is shown without a request, and its retry calls this method
        // again.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            courseService.postWithToken(BcdStatic.EduLiveVidoesList, requestParams, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    loadingHelper.ShowError("");
                }

                @Override
                public void onResponse(String response) {
                    // A null or empty body is treated like a network error.
                    if (response == null || response.equals("")) {
                        loadingHelper.ShowError("");
                        return;
                    }
                    // Code 1 builds the list and code 2000 shows the empty message. Any other code
                    // leaves the loading view as it is.
                    int jsonCode = EduolGetUtil.ReJsonStr(response);
                    if (jsonCode == 1) {
                        // If parsing gives null, no adapter is set, but the loading view is still
                        // hidden.
                        courseList = courseService.parseCourseList(response, true);
                        if (courseList != null) {
                            courseAdapter = new CourseAdapter(VideoCourseLiveHguAct.this, courseList, adapterListener, true, true);
                            courseDownloadPopup = new CourseDownloadPopup(VideoCourseLiveHguAct.this, new CourseDownloadPopup.CloseListener() {
                                @Override
                                public void close() {
                                    if (courseAdapter != null)
                                        courseAdapter.notifyDataSetChanged();
                                }
                            }, courseList, null, dbManager);

                            // The highlight starts on the first child of the first group, but
                            // nothing plays until a video is picked.
                            courseAdapter.selectedChildPosition = 0;
                            courseAdapter.selectedGroupPosition = 0;
                            mycourse_explist.setAdapter(courseAdapter);
                            mycourse_explist.setDividerHeight(0);
                            mycourse_explist.setOnChildClickListener(VideoCourseLiveHguAct.this);
                            mycourse_explist.setOnGroupClickListener(VideoCourseLiveHguAct.this);
                            //用于固定头部
                            mycourse_explist.setOnHeaderUpdateListener(VideoCourseLiveHguAct.this);

                            // Before any group is expanded, the row count equals the group count,
                            // and it is read once, so each group is expanded exactly once.
                            int groupCount = mycourse_explist.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                mycourse_explist.expandGroup(i);
                            }
                        }
                        loadingHelper.HideLoading(View.GONE);
                    } else if (jsonCode == 2000) {
                        loadingHelper.ShowEmptyData(getString(R.string.live_no_livevideo));
                    }
                }
            });

        } else {
            loadingHelper.ShowError("");
        }

    }

}
