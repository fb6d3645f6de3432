/*
 * Shows one course's detail screen: a video player at the top and a two-page ViewPager below
 * (audition list and comments), with a row of tab titles kept in step with the pages. When the
 * audition fragment reports a chosen lesson, playSelectedVideo picks a downloaded file or a
 * network URL, loads a saved start offset into playTime and hands off to playVideo. The playback
 * position is written back from several places: on completion over Wi-Fi, in finish, in onStop to
 * the VideoDown store and in onDestroy to the database. A receiver registered between onResume and
 * onPause shows the purchase popup. The bottom buttons open the consult dialog, the buy screen or
 * the audition popup.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.ui.adapter.QuestionPagerAdapter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.ui.CourseToBuyPop;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.HZHorizontalScrollView;
import com.ncca.dk_video.HaoOuBaVideoController;
import com.ncca.dk_video.OnShareClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

@SuppressLint("HandlerLeak")
public class HomeCourseDetailsAct extends BaseActivity {
    private CourseToBuyPop buyPop;
    LoadingHelper loadingHelper;
    TeacherWechatDialog consultDialog;
    Course course;
    HZHorizontalScrollView titleScroll;
    LinearLayout tabContainer;
    String courseAttr;
    String showPop;
    private DBManager dbManager;
    private HaoOuBaVideoController videoController;
    QuestionPagerAdapter pagerAdapter;
    private RelativeLayout columnLayout;
    /**
     * Index of the tab that initTabs marks selected; it is never changed, so the first tab always
     * starts selected and selectedTab is set before any page change can read it.
     */
    private int selectedIndex = 0;
    private int windowWidth = 0;
    /**
     * The tab drawn as selected; the click listener and onPageSelected both deselect it before
     * replacing it, and onPageSelected assumes it is non-null.
     */
    View selectedTab;
    private List<Fragment> fragments;
    List<String> tabTitles = new ArrayList<>();
    Item courseItem;
    HomeCourseauditionFgmt auditionFragment;
    @BindView(R.id.coursedails_back)
    View coursedails_back;

    @BindView(R.id.coursedatil_viewpaper)
    ViewPager coursedatil_viewpaper;
    @BindView(R.id.coursedails_weixin)
    TextView coursedails_weixin;
    @BindView(R.id.coursedails_zx)
    TextView coursedails_zx;
    @BindView(R.id.coursedails_sting)
    TextView coursedails_sting;
    @BindView(R.id.coursedails_buy)
    TextView coursedails_buy;
    @BindView(R.id.home_coruse_details)
    LinearLayout home_coruse_details;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    @BindView(R.id.view_superv)
    View view_superv;//视频播放图

    private PopReceiver receiver;
    private VideoView videoView;
    /** The duration read while the video plays; the completed player reports 0. */
    private long videoDuration = 0;
    /**
     * Source chosen by playSelectedVideo and read by playVideo, so it must be assigned before
     * playVideo runs.
     */
    private String videoUrl = "";
    /**
     * Lesson last picked in the audition fragment; every save of a playback position checks it and
     * is skipped while it is null.
     */
    private Video currentVideo;

    /**
     * Start offset for the next playVideo call, taken from the download row or the VideoDown
     * record and reset to 0 after the seek; onStop and onDestroy overwrite it with the current
     * position.
     */
    int playTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_course_dails;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseItem = (Item) getIntent().getSerializableExtra("CItem");
        courseAttr = getIntent().getStringExtra("courseAttr");
        showPop = getIntent().getStringExtra("showpop");
        fragments = new ArrayList<Fragment>();
        // The database stays open for the activity's life until onDestroy closes it;
        // playSelectedVideo opens it again before each lookup.
        dbManager = new DBManager(this);
        dbManager.Close();
        dbManager.Open();
        course = LocalityDataUtil.getInstance().getDeftCourse();
        if (course != null) {
            consultDialog = new TeacherWechatDialog(HomeCourseDetailsAct.this, 0);
        } else {
            consultDialog = new TeacherWechatDialog(HomeCourseDetailsAct.this, 0);
        }
        loadingHelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // A retry tap on the loading view rebuilds the tabs and pages through reloadData.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {

            @Override
            public void OnRetryClick() {
                reloadData();
            }
        });
        columnLayout = (RelativeLayout) findViewById(R.id.rl_column);
        tabContainer = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        titleScroll = (HZHorizontalScrollView) findViewById(R.id.coursedatil_horizontalScrollView);
        titleScroll.setFocusable(true);
        titleScroll.setFocusableInTouchMode(true);
        titleScroll.requestFocus();
        windowWidth = EduolGetUtil.getWindowsWidth(this);

        // The two titles match the two fragments added in initFragments by position; a tab's index
        // is also its page index.
        tabTitles.add("试听");
        tabTitles.add("评价(99+)");
        // Tabs are built before the fragments exist, which works because their click listeners
        // read fragments only when tapped.
        initTabs();
        initFragments();
        loadingHelper.HideLoading(View.GONE);
        initPlayer();
        // This only constructs the popup; PopReceiver is what shows it.
        showBuyPop();

    }

    private void initFragments() {
        // newInstance is called on a throwaway instance; the returned fragment gets the pager plus
        // the courseAttr and showpop extras.
        HomeCourseauditionFgmt courseauditionFgmt = new HomeCourseauditionFgmt().newInstance(coursedatil_viewpaper, courseAttr, showPop);
        fragments.add(courseauditionFgmt);
        fragments.add(new HomeCoursecommentsFgmt().newInstance(course));
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), coursedatil_viewpaper, fragments);
        coursedatil_viewpaper.setCurrentItem(0);
        // With only two pages, a limit of 3 keeps both fragments alive instead of recreating them
        // on swipe.
        coursedatil_viewpaper.setOffscreenPageLimit(3);
        coursedatil_viewpaper.setOnPageChangeListener(pageChangeListener);

        // currentVideo is set before playSelectedVideo so that its non-downloaded branch looks up
        // the saved VideoDown offset for this same lesson.
        courseauditionFgmt.setVideoPlayListener(new HomeCourseauditionFgmt.VideoPlayListener() {
            @Override
            public void playVideo(Video video) {
                currentVideo = video;
                playSelectedVideo(video);
            }
        });

    }

    /**
     * Builds the purchase popup at most once, and only while an account is logged in; without one
     * buyPop stays null, PopReceiver shows nothing, and a later call tries again.
     */
    private void showBuyPop() {
        if (null == buyPop) {
            if (LocalityDataUtil.getInstance().getAccount() != null) {
                buyPop = new CourseToBuyPop(HomeCourseDetailsAct.this, courseAttr, new CourseToBuyPop.ICourseComfig() {
                    @Override
                    public void close() {
                        buyPop.dismiss();
                    }
                });
            }
        }
    }

    private void playVideo(Video video) {
        // The cover image is hidden even when the call returns early.
        view_superv.setVisibility(View.GONE);
        if (null == videoView || video == null) {
            return;
        }
        videoController.setTitle(video.getVideoTitle());
        // The previous stream is released before the new URL is set, so picking another lesson
        // restarts the player instead of continuing the old source.
        videoView.release();
        videoView.setUrl(videoUrl);
        videoView.start();
        //跳转播放位置
        videoView.seekTo(playTime);
        // Reset right after the seek, so this offset is used for this start only.
        playTime = 0;
    }

    private void initPlayer() {
        videoView = findViewById(R.id.view_super_player);
        view_superv.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;//设置覆盖层视频的高度与视频播放窗口一致
        view_superv.requestLayout();//更新视图
        videoView.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(this) / 3;//设置视频播放窗口的高度
        videoView.requestLayout();//更新视图
        videoController = new HaoOuBaVideoController(this, videoView);
        videoController.setOnShareClickListener(new OnShareClickListener() {
            @Override
            public void onShareClick() {

            }
        }).setup();
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    case VideoView.STATE_PREPARING:
                        break;
                    case VideoView.STATE_PREPARED:
                        break;
                    case VideoView.STATE_PLAYING:
                        // The duration is captured when playback starts, because the completion
                        // branch below reads videoDuration rather than querying the player.
                        videoDuration = videoView.getDuration();
                        break;
                    case VideoView.STATE_PAUSED:
                        break;
                    case VideoView.STATE_BUFFERING:
                        break;
                    case VideoView.STATE_BUFFERED:
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        // The record is saved on completion only over Wi-Fi, with the duration read
                        // while the video played.
                        if (!EduolGetUtil.isWifi(HomeCourseDetailsAct.this)) {
                        } else {
                            int playtime = 0;
                            if (currentVideo != null) {
                                // The duration is in milliseconds and is stored as seconds:
                                // 125000 ms becomes 125.
                                playtime = (int) (videoDuration / 1000);
                                EduolGetUtil.SetVideoRecord(HomeCourseDetailsAct.this, playtime, currentVideo.getId());
                            }
                        }
                        break;
                    case VideoView.STATE_ERROR:
                        break;
                }
            }
        });
        videoView.setVideoController(videoController);

    }

    private void initTabs() {
        // Clearing first lets reloadData rebuild the row instead of appending a second set of
        // tabs.
        tabContainer.removeAllViews();
        titleScroll.setParam(this, windowWidth, tabContainer, shade_left, shade_right, null, columnLayout);

        for (int i = 0; i < tabTitles.size(); i++) {
            View clumnTitle = getLayoutInflater().inflate(R.layout.check_prj, null);
            final TextView titleView = clumnTitle.findViewById(R.id.check_prjtxt);
            TextView title_line = clumnTitle.findViewById(R.id.check_line);
            title_line.setVisibility(View.GONE);
            // The view id is set to the tab index; the listener passes v.getId() to setCurrentItem
            // and fragments.get, so ids and fragment positions must stay equal.
            titleView.setId(i);
            titleView.setText(tabTitles.get(i) + "");
            if (selectedIndex == i) {
                selectedTab = titleView;
                titleView.setSelected(true);
            }
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coursedatil_viewpaper.setCurrentItem(v.getId());
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedTab = v;
                    // Scrolls by one tab less than the index: with tabs 200 px wide, tab 1 gives
                    // scrollTo(0, 0) and tab 0 gives scrollTo(-200, 0).
                    titleScroll.scrollTo((v.getId() - 1) * titleView.getWidth(), 0);
                    if (fragments.get(v.getId()).getClass().getSimpleName().equals("CourseauditionFgmt_")) {
                        ((HomeCourseauditionFgmt) fragments.get(v.getId())).showPopupIfEmpty();
                    }
                }
            });
            tabContainer.addView(clumnTitle);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // Keeps the tab highlight in step when the user swipes; for page 1 with 200 px tabs the
        // row scrolls to x = 200, and landing on the audition page asks that fragment to show its
        // popup if it is empty.
        public void onPageSelected(int position) {
            View clumnTitle = tabContainer.getChildAt(position);

            if (clumnTitle != null) {
                clumnTitle.setSelected(true);
                selectedTab.setSelected(false);
                selectedTab = clumnTitle;

                titleScroll.scrollTo(clumnTitle.getWidth() * position, 0);
                if (fragments.get(position).getClass().getSimpleName().equals("HomeCourseauditionFgmt")) {
                    ((HomeCourseauditionFgmt) fragments.get(position)).showPopupIfEmpty();
                }
            }

        }
    };

    /**
     * 保存当前视频的播放记录后退出
     */
    @Override
    public void finish() {
        // Saves the position in whole seconds only while the video is playing; a paused or stopped
        // player saves 0. At 95400 ms this stores 95.
        if (currentVideo != null) {
            int playtime = 0;
            if (videoView != null && videoView.isPlaying()) {
                playtime = (int) (videoView.getCurrentPosition() / 1000);
            }
            EduolGetUtil.SetVideoRecord(this, playtime, currentVideo.getId());
        }
        super.finish();
    }

    /**
     * 播放选中课时视频
     *
     * @param selectvideo 选中的课时视频
     */
    public void playSelectedVideo(Video selectvideo) {
        // Reopened so the lookup works after the database has been closed elsewhere.
        dbManager.Open();
        // A section counts as downloaded only when its cache row has status "1"; otherwise the
        // lesson streams from the network.
        // Download rows keep the title in section_name; the video id is looked up in section_id.
        VideoCacheT videoCache = dbManager.SelectBySectionName(String.valueOf(selectvideo.getId()));
        // Branches on the cache row: a downloaded file is tried on disk, and anything else goes to
        // the network URL.
        if (videoCache != null && videoCache.getSection_down_status() != null && videoCache.getSection_down_status().equals("1")) {
            // The stored offset must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            playTime = Integer.parseInt(videoCache.getSection_paly_time());
            // The file is looked for in savePathString first, then in savePathString2.
            File movieFile = new File(BcdStatic.savePathString, videoCache.getSection_name() + ".mp4");
            if (!movieFile.exists()) {
                movieFile = new File(BcdStatic.savePathString2, videoCache.getSection_name() + ".mp4");
            }
            if (movieFile.exists()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri mUri = FileProvider.getUriForFile(this, (getApplicationContext().getPackageName() + ".provider"), movieFile);
                    String path = String.valueOf(mUri);
                    path = path.substring(0, path.lastIndexOf("/") + 1);
                    videoUrl = path + videoCache.getSection_name() + ".mp4";
                } else {
                    // Below SDK 24 the recorded download path is played as a plain file URL.
                    videoUrl = "file://" + videoCache.getSection_down_over_url();
                }
                playVideo(selectvideo);
            } else {
                // When the downloaded file is in neither folder, the network URL is played, and
                // the offset read from the cache row still applies.
                videoUrl = selectvideo.getVideoUrl().replace("tk", "s1.v");
                playVideo(selectvideo);
            }
        } else {
            if (currentVideo != null) {
                // Outside the download cache, the offset comes from the VideoDown record that
                // onStop writes for this lesson id.
                if (LocalityDataUtil.getInstance().getVideodown(currentVideo.getId()) != null) {
                    playTime = LocalityDataUtil.getInstance().getVideodown(currentVideo.getId()).getPlaytime();
                }
            }
            // The network URL is played with every "tk" in it replaced by "s1.v".
            videoUrl = selectvideo.getVideoUrl().replace("tk", "s1.v");
            playVideo(selectvideo);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.coursedails_back, R.id.coursedails_weixin, R.id.coursedails_zx, R.id.coursedails_sting, R.id.coursedails_buy})
    void Clicked(View view) {
        // Going through finish lets its playback save run before the screen closes.
        if (view.getId() == R.id.coursedails_back) {
            finish();
        } else if (view.getId() == R.id.coursedails_weixin) {
            if (consultDialog != null) {
                consultDialog.showPopup(coursedails_weixin, getString(R.string.main_get_teacher_wechat));
            }
        } else if (view.getId() == R.id.coursedails_zx) {
            // The zx button opens the same consult dialog as the weixin button, anchored at
            // coursedails_weixin.
            if (consultDialog != null) {
                consultDialog.showPopup(coursedails_weixin, getString(R.string.main_get_teacher_wechat));
            }
        } else if (view.getId() == R.id.coursedails_buy) {
            if (LocalityDataUtil.getInstance().getAccount() != null) {
                // Opening the buy screen needs a logged-in account and uses request code 9;
                // without an account only a toast is shown.
                startActivityForResult(new Intent(HomeCourseDetailsAct.this, HomePrjectCourseMoreAct.class)
                        .putExtra("CItem", courseItem), 9);
            } else {
                EduolGetUtil.Toastpop(HomeCourseDetailsAct.this, getString(R.string.main_unlock_the_course));
            }
        } else if (view.getId() == R.id.coursedails_sting) {
            // The buttons are checked against the name "HomeCourseauditionFgmt" at index 0, and
            // that fragment is shown, cast and used.
            if (fragments.get(0).getClass().getSimpleName().equals("HomeCourseauditionFgmt")) {
                coursedatil_viewpaper.setCurrentItem(0);
                // The first tap caches the cast fragment in auditionFragment, and later taps reuse
                // it.
                if (auditionFragment == null) {
                    auditionFragment = (HomeCourseauditionFgmt) fragments.get(0);
                    auditionFragment.showPopup();
                } else {
                    auditionFragment.showPopup();
                }
            }
        }
    }

    /**
     * Rebuilds the tab row and the fragment list while the loading view is shown, then hides it.
     */
    public void reloadData() {
        loadingHelper.ShowLoading();
        initTabs();
        initFragments();
        loadingHelper.HideLoading(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself (videoView.onBackPressed returns true), the activity
        // stays open.
        if (videoView != null && videoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the raw player position is written to the database row for the
        // lesson id, the player is released, and the database is closed last.
        super.onDestroy();
        if (videoView != null) {
            if (currentVideo != null) {
                playTime = (int) videoView.getCurrentPosition();
                dbManager.Open();
                dbManager.UpdataBySectionId(String.valueOf(currentVideo.getId()), String.valueOf(playTime));
            }
            videoView.release();
        }
        dbManager.Close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here is paired with the registration in onResume, so the purchase popup
        // can only be triggered while the screen is in front.
        unregisterReceiver(receiver);
        if (null != videoView) {
            videoView.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, and it is the same object that the next onPause
        // unregisters.
        receiver = new PopReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BcdStatic.BROADCAST_ACTION);
        registerReceiver(receiver, filter);
        if (null != videoView) {
            videoView.resume();
        }
    }

    /**
     * On BROADCAST_ACTION, builds the purchase popup if needed and drops it below the details
     * layout; nothing is shown while no account is logged in.
     */
    private class PopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BcdStatic.BROADCAST_ACTION)) {
                showBuyPop();
                if (buyPop != null) {
                    buyPop.showAsDropDown(home_coruse_details);
                }
            }
        }
    }


    @Override
    protected void onStop() {
        // Saves the raw player position into the VideoDown store before the screen stops;
        // playSelectedVideo later reads this record back as the start offset.
        if (currentVideo != null && videoView != null) {
            playTime = (int) videoView.getCurrentPosition();
            //更新视频数据表中的播放时间
            VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(currentVideo.getId());
            if (videodown != null) {
                videodown.setPlaytime(playTime);
                LocalityDataUtil.getInstance().setVideodown(currentVideo.getId(), videodown);
            } else {
                // With no record yet, a new one is created with cacheState false, the rewritten
                // network URL as its path and the lesson id plus ".mp4" as its name.
                VideoDown down = new VideoDown();
                if (currentVideo != null && currentVideo.getId() != null) {
                    down.setVid(currentVideo.getId());
                    down.setCacheState(false);
                    down.setPlaytime(playTime);
                    down.setPath(currentVideo.getVideoUrl().replace("tk", "s1.v"));
                    down.setVname(currentVideo.getId() + ".mp4");
                    LocalityDataUtil.getInstance().setVideodown(currentVideo.getId(), down);
                }
            }
        }
        super.onStop();
    }

}
