/*
 * Builds the home screen for the course returned by getDeftCourse: an ad banner carousel, a video
 * list, an image grid and up to three tabs of downloadable materials. initData creates the lists
 * and loading helper and reads the course. lazyLoad, the retry listener and onResume then fire
 * independent requests whose callbacks fill the views. The course gates every load and most
 * buttons, while homeFilesLists, filled by the materials response, feeds both the tabs and the
 * click handlers. Ads are held in a static list, so once fetched, later loads only re-filter them
 * for the current course.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.AdParser;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.BookApiImpl;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.adapter4.GridImageAdapter;
import com.ixtavel.eduol.adapter4.MaterialPagerAdapter;
import com.ixtavel.eduol.adapter4.VideoListAdapter;
import com.ixtavel.eduol.entity.AppAD;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.home.HomeFiles;
import com.ixtavel.eduol.entity.home.HomeFilesList;
import com.ixtavel.eduol.entity.home.HomeList;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.ui.dialog.TeacherWechatDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.anim.TouchAmin;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.ImageCycleView;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.util.ui.MySrcollView;
import com.ixtavel.eduol.widget.custom.CustomViewPager;
import com.ixtavel.eduol.widget.group.HZGridView;
import com.ixtavel.eduol.widget.group.MyListView;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    private ImageLoader imageLoader;
    private User user;
    /**
     * Set once in initViews and never refreshed here; while it is null every load shows the error
     * state and the course-based buttons do nothing.
     */
    private Course course;
    @BindView(R.id.home_video_list)
    MyListView home_video_list;
    @BindView(R.id.main_id)
    LinearLayout main_id;
    @BindView(R.id.prject_tablayout)
    TabLayout prject_tablayout;
    @BindView(R.id.prjv_viewPager)
    CustomViewPager prjv_viewPager;
    @BindView(R.id.home_gridimg)
    HZGridView home_gridimg;
    @BindView(R.id.question_cousename)
    TextView question_cousename;
    @BindView(R.id.prjv_wdkc)
    TextView mycourese;
    @BindView(R.id.prjv_tgbd)
    TextView prjv_tgbd;
    @BindView(R.id.coures_live_inter)
    TextView coures_live_inter;
    @BindView(R.id.coures_zdian)
    TextView coures_zdian;
    @BindView(R.id.prjv_srcollView)
    MySrcollView prjv_srcollView;
    @BindView(R.id.prjv_cycleview)
    ImageCycleView prjv_cycleview;
    @BindView(R.id.prject_materialLay)
    LinearLayout MaterialLay;
    @BindView(R.id.load_view)
    LinearLayout load_view;
    /**
     * Created in initLists over load_view; it has to exist before initViews registers its retry
     * listener.
     */
    LoadingHelper loadingHelper;
    /**
     * Single handler for seven views, wired through HomeFragment_ViewBinding with debouncing; it
     * branches on the clicked view's id.
     */
    @OnClick({R.id.coures_live_inter, R.id.prjv_tgbd, R.id.coures_zdian, R.id.prjv_wdkc,
            R.id.question_zx, R.id.video_type_item_end, R.id.home_files_more})
    void Clicked(View view) {
        // Re-read on every click, so a login made after the fragment started is seen at once
        // without reloading the screen.
        user = LocalityDataUtil.getInstance().getAccount();
        Intent intent1 = null;
        switch (view.getId()) {
            case R.id.coures_live_inter:
                // Without a course the click is dropped silently, with no prompt.
                if (course != null) {
                    intent1 = new Intent(mActivity, HomeProcessAct.class);
                    intent1.putExtra("chaCourse", course);
                    startActivity(intent1);
                }
                break;
            case R.id.prjv_tgbd:
                if (course != null) {
                    intent1 = new Intent(mActivity, HomeComproblemsAct.class);
                    intent1.putExtra("chaCourse", course);
                    startActivity(intent1);
                }
                break;
            case R.id.coures_zdian:
                // A logged-out user gets a two-button dialog whose buttons are handled by
                // popupClickListener, which can open LoginAct.
                if (user == null) {
                    EduolGetUtil.ShowDialog(mActivity, getResources().getString(R.string.person_course),
                            getResources().getString(R.string.login_btn), getString(R.string.cancel), popupClickListener);
                } else {
                    intent1 = new Intent(mActivity,
                            HomeFilesBrowseActivity.class);
                    // Both login-gated buttons open the same browser activity with the URL found
                    // for pass type "2"; only the title differs. The URL is empty until the
                    // materials response has filled homeFilesLists.
                    intent1.putExtra("DownUrl", findDownUrl("2"));
                    intent1.putExtra("title", getString(R.string.home_content_exam_outline));
                    startActivity(intent1);
                }
                break;
            case R.id.prjv_wdkc:
                if (user == null) {
                    EduolGetUtil.ShowDialog(mActivity, getResources().getString(R.string.person_course),
                            getResources().getString(R.string.login_btn), getString(R.string.cancel), popupClickListener);
                } else {
                    intent1 = new Intent(mActivity,
                            HomeFilesBrowseActivity.class);
                    intent1.putExtra("DownUrl", findDownUrl("2"));
                    intent1.putExtra("title", getString(R.string.home_content_examination));
                    startActivity(intent1);
                }
                break;
            case R.id.question_zx:
                // popupWindow is created in initViews, so this is null only if a click arrives
                // before initData.
                if (popupWindow != null) {
                    popupWindow.showPopup(view, getString(R.string.main_get_xkb_wechat));
                }
                break;
            case R.id.video_type_item_end:
                if (course != null) {
                    intent1 = new Intent(mActivity, HomePrjectCourseMoreAct.class);
                    intent1.putExtra("chaCourse", course);
                    startActivity(intent1);
                }
                break;
            case R.id.home_files_more:
                // Passes whatever homeFilesLists holds at click time, which is null before the
                // materials response arrives.
                intent1 = new Intent(mActivity, HomeMaterialDetails.class).putExtra("MateriaDetails",
                        (Serializable) homeFilesLists);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Returns the download URL of the first file in a group whose passType equals pis, or "" for
     * an empty key, no loaded groups or no match.
     */
    private String findDownUrl(String pis) {
        if (TextUtils.isEmpty(pis)) {
            return "";
        }
        String downloadUrl = "";
        if (homeFilesLists != null && homeFilesLists.size() > 0) {
            // The loop does not stop on a match, so when several groups share the pass type the
            // last one with files wins; for groups A and B both of type "2", B's first file is
            // used.
            for (HomeFilesList files : homeFilesLists) {
                if (pis.equals(files.getPassType())) {
                    if (files.getHomeFiles() != null
                            && files.getHomeFiles().size() > 0) {
                        downloadUrl = ((HomeFiles) files.getHomeFiles().get(0)).getDownUrl();
                    }
                }
            }
        }
        return downloadUrl;
    }

    private VideoListAdapter videoAdapter;
    private HomeList homeList;

    /**
     * Reused buffer that showAds clears and refills on each call, holding only ads for the current
     * course.
     */
    private ArrayList<AppAD> courseAds = new ArrayList<>();

    /**
     * Supplies the banner with image loading and click handling; the carousel calls back here for
     * each slide.
     */
    private ImageCycleView.ImageCycleViewListener cycleListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, final ImageView imageView) {
            // Ad image paths are relative and get the server base URL prepended.
            imageLoader.displayImage(BcdStatic.URL_PAth
                    + imageURL, imageView, ImageOptions.getDefaultOptions());
        }

        @Override
        public void onImageClick(AppAD info, int position, View view) {
            // Ads whose URL is null or blank, spaces included, are not clickable.
            if (info.getAdUrl() != null
                    && !info.getAdUrl().trim().equals("")) {
                Intent intent_web = new Intent();
                intent_web.setClass(mActivity, AgreementWebView.class);
                intent_web.putExtra("Url", info.getAdUrl());
                startActivity(intent_web);
            }
        }
    };
    /**
     * Replaced by a new map on each request, so the home and material loads never share entries.
     */
    private Map<String, String> params = null;
    /**
     * Used both to post requests with the token and to parse their JSON replies.
     */
    private CourseService dataParser = new CourseApiImpl();

    /**
     * Handles the video and grid reply; any failure path ends in the loading helper's error view,
     * whose retry runs refreshData.
     */
    OkHttpClientManager.ResultCallback homeCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            loadingHelper.ShowError(
                    BaseApplication.getInstance().getString(R.string.main_server_exception));
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // The body is used only when ReJsonStr returns 1; any other value is treated like
                // an empty reply.
                if (EduolGetUtil.ReJsonStr(response) == 1) {
                    // The raw reply is replaced by the part ReJsonVtr extracts before parsing.
                    response = EduolGetUtil.ReJsonVtr(response);
                    homeList = dataParser.parseHomeList(response);
                    if (homeList != null) {
                        // An empty video or item list leaves that view's previous adapter in place
                        // instead of clearing it.
                        if (homeList.getHomeVideoList() != null && homeList.getHomeVideoList().size() > 0) {
                            videoAdapter = new VideoListAdapter(
                                    mActivity, homeList.getHomeVideoList());
                            home_video_list.setAdapter(videoAdapter);
                        }

                        if (homeList.getItemList() != null
                                && homeList.getItemList().size() > 0) {
                            final GridImageAdapter gridImgAdapter = new GridImageAdapter(
                                    mActivity,
                                    homeList.getItemList());
                            // Taking focus away from the grid stops it from grabbing focus when
                            // its adapter is set.
                            home_gridimg.setFocusable(false);
                            home_gridimg.setFocusableInTouchMode(false);
                            home_gridimg.setAdapter(gridImgAdapter);
                        }
                        // Loading is hidden whenever parsing yields a HomeList, even if both lists
                        // in it were empty.
                        loadingHelper.HideLoading(View.GONE);
                    } else {
                        loadingHelper.ShowError("");
                    }
                } else {
                    loadingHelper.ShowError("");
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    /**
     * Turns the materials reply into tabs: each group becomes a HomeFilesFgmt fed with its files
     * and a preview count.
     */
    OkHttpClientManager.ResultCallback filesCallback = new OkHttpClientManager.ResultCallback<String>() {

        @Override
        public void onError(Request call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                if (EduolGetUtil.ReJsonStr(response) == 1) {
                    String json = EduolGetUtil.ReJsonVstr(response, "V");
                    homeFilesLists = dataParser.parseHomeFilesListGroup(json);
                    // Cleared before rebuilding so repeated loads from lazyLoad, retry or refresh
                    // do not stack extra tabs on the old ones.
                    titles.clear();
                    fragments.clear();
                    // Shown before the loop and hidden again only if no groups were parsed.
                    MaterialLay.setVisibility(View.VISIBLE);
                    if (homeFilesLists != null && homeFilesLists.size() > 0) {
                        for (HomeFilesList files : homeFilesLists) {
                            // A group with no file list adds no tab but still rebuilds the pager.
                            if (files.getHomeFiles() == null) {
                                setupMaterialPager();
                                continue;
                            }
                            int total = files.getHomeFiles().size();
                            // Caps the preview count at three: a group with 5 files passes 3, one
                            // with 2 passes 2.
                            if (total >= 3) {
                                total = 3;
                            }
                            HomeFilesFgmt filesFgmt = new HomeFilesFgmt();
                            filesFgmt.setData(files, files.getHomeFiles(), total, true);
                            // Only the first three groups become tabs. Later groups are still
                            // built and still trigger setupMaterialPager, but they are not added.
                            if (fragments.size() < 3 && titles.size() < 3) {
                                fragments.add(filesFgmt);
                                titles.add(files.getName());
                            }
                            // setupMaterialPager runs once per group, so the adapter is rebuilt and the TabLayout
                            // re-linked after every group, not just once at the end.
                            setupMaterialPager();
                        }
                    } else {
                        MaterialLay.setVisibility(View.GONE);
                    }
                } else {
                    MaterialLay.setVisibility(View.GONE);
                }
            } else {
                MaterialLay.setVisibility(View.GONE);
            }
        }
    };
    // Material List
    private List<HomeFilesList> homeFilesLists;
    /**
     * tabLayout嵌套ViewPager的适配器
     - prject_tablayout
     */
    private MaterialPagerAdapter pagerAdapter;
    /**
     * Kept in step with fragments: the same index gives a tab's title and its page.
     */
    private List<String> titles; //tab名称列表
    private List<Fragment> fragments; //页卡视图集合

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all loading happens directly in this fragment.
        return null;
    }

    private TeacherWechatDialog popupWindow;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initLists must run first because initViews registers a retry listener on the loading
        // helper it creates.
        initLists();
        initViews();
    }

    /**
     * Builds a fresh adapter over the shared titles and fragments lists and re-links the tab bar
     * to the pager.
     */
    private void setupMaterialPager() {
        pagerAdapter = new MaterialPagerAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
        //viewpager加载adapter
        prjv_viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps pages up to two away alive, so with at most three tabs every page
        // stays loaded while switching.
        prjv_viewPager.setOffscreenPageLimit(2);
        prject_tablayout.setNeedSwitchAnimation(true);
        prject_tablayout.setIndicatorWidthWrapContent(true);
        prject_tablayout.setupWithViewPager(prjv_viewPager);
    }

    private void initLists() {
        loadingHelper = new LoadingHelper(mActivity, load_view);
        titles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        home_video_list.setDividerHeight(0);
        // The error view's retry runs refreshData, which checks the network before reloading.
        loadingHelper.SetListener(() -> {
            refreshData();
        });
        course = LocalityDataUtil.getInstance().getDeftCourse();
        popupWindow = new TeacherWechatDialog(mActivity, 1);
        mycourese.setOnTouchListener(new TouchAmin());
        prjv_tgbd.setOnTouchListener(new TouchAmin());
        coures_live_inter.setOnTouchListener(new TouchAmin());
        coures_zdian.setOnTouchListener(new TouchAmin());
        // Sizes the banner to a quarter of the window height minus 30; a 1920-tall window gives
        // 480 - 30 = 450.
        prjv_cycleview.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(mActivity) / 4 - 30;
        prjv_cycleview.requestLayout();
    }

    private void refreshData() {
        // Offline, nothing is requested and the error view stays with its retry.
        if (EduolGetUtil.isNetWorkConnected(mActivity)) {
            loadHomeData();
            loadAds();
            loadMaterials();
        } else {
            loadingHelper.ShowError("");
        }
    }

    private void loadMaterials() {
        if (course != null) {
            params = new HashMap<>();
            // The request uses the id from getCourseIdForApplication, not course.getId(), though
            // it still needs a course to be set.
            params.put("courseId", String.valueOf(EduolGetUtil.getCourseIdForApplication()));
            params.put("page", "1");
            params.put("rows", "10");
            dataParser.postWithToken(BcdStatic.HomeGetFilesList,
                    params, filesCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    /**
     * Static, so it outlives this fragment instance; once fetched it is never fetched again here,
     * only re-filtered by showAds.
     */
    public static List<AppAD> adList = null;

    public void loadAds() {
        if (adList != null) {
            showAds(adList);
        } else {
            // The fetch runs only while no list is cached; a failed or empty reply leaves adList
            // null, so the next call tries again.
            EduolGetUtil.GetImg(mActivity, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String jsonAds) {
                    AdParser adParser = new BookApiImpl();
                    if (jsonAds != null && !jsonAds.equals("")) {
                        jsonAds = EduolGetUtil.ReJsonVstr(jsonAds, "V");
                        adList = adParser
                                .parseAppADList(jsonAds, true);
                    }
                    if (adList != null) {
                        showAds(adList);
                    }
                }
            }, false);
        }
    }

    /**
     * Keeps only the ads whose course id equals the current course's id and shows them in the
     * banner.
     */
    public void showAds(List<AppAD> aclist) {
        courseAds.clear();
        for (int i = 0; i < aclist.size(); i++) {
            if (course != null && aclist.get(i).getCourseId().equals(course.getId())) {
                courseAds.add(aclist.get(i));
            }
        }
        // With no matching ad, or no course, one empty AppAD is added so the banner always gets at
        // least one item.
        if (courseAds.size() < 1) {
            courseAds.add(new AppAD());
        }
        prjv_cycleview.setImageResources(courseAds, cycleListener);
        // The banner asks for focus after its images are set.
        prjv_cycleview.setFocusable(true);
        prjv_cycleview.setFocusableInTouchMode(true);
        prjv_cycleview.requestFocus();
    }

    /**
     * Listener for the login prompt's buttons; each branch dismisses the shared prompt dialog.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(mActivity).dismiss();
                    break;
                case R.id.popgg_btn_No: // 登录
                    // Starts login with request code 10 before the dialog is closed.
                    startActivityForResult(new Intent(mActivity, LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(mActivity).dismiss();
                    break;
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(mActivity).dismiss();
                    break;
            }
        }
    };

    public void loadHomeData() {
        if (course != null) {
            // Only this load shows the loading view; the ad and material requests run without it.
            loadingHelper.ShowLoading();
            params = new HashMap<>();
            // Note the key spelling "courseID", which differs from the "courseId" used by
            // loadMaterials.
            params.put("courseID", course.getId() + "");
            dataParser.postWithToken(BcdStatic.HomeGetVideoList,
                    params, homeCallback);
        } else {
            loadingHelper.ShowError("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the login's, is passed on to the share SDK.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Runs the three loads without the network check refreshData makes.
        loadAds();
        loadHomeData();
        loadMaterials();
    }

    @Override
    public void onDestroy() {
        // Closes the teacher dialog if it is still showing before the fragment goes away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-applies the ads; once the list is cached this only re-filters it for the
        // course.
        loadAds();
    }

}
