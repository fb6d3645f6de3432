/*
 * Shows an expandable list of courses and their videos, fetched from the server for the default
 * course, and opens a player activity for the tapped video. lazyLoad triggers loadCourses, whose
 * success builds the CourseAdapter and a CourseDownloadPopup that shares the fragment's DBManager.
 * The adapter's listener hands a selection to playVideo, which checks the local cache table and
 * picks a local file URL or a remote URL before startPlayActivity sends the chosen values as
 * extras. initData must run before lazyLoad, since it creates the service, database manager and
 * loading helper those steps use.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.adapter4.CourseAdapter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.dialog.CourseDownloadPopup;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoLiveBackUpListFgmt extends BaseFragment implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.live_hgu_coursegroup)
    PinnedHeaderExpandableListView mycourse_explist;

    @BindView(R.id.load_view)
    View load_view;

    @BindView(R.id.live_hgu_id)
    View live_hgu_id;

    @BindView(R.id.vidos_listcahe)
    TextView vidos_listcahe;

    /**
     * Filled by loadCourses on a type 1 response; the adapter and popup are built from it only
     * when it is non-null.
     */
    private List<Course> courses;
    private CourseAdapter courseAdapter;
    private CourseDownloadPopup popupWindow;
    private Course currentCourse;

    Video selectedVideo;
    private int playPosition = 0;

    String playUrl;

    /**
     * Sent unchanged as the materiaProperId request parameter on every list request.
     */
    private int materiaProperId = 4;
    private LoadingHelper loadingHelper;
    private Map<String, String> requestParams = null;

    private CourseService courseService;

    ShareDialog progressDialog;

    private DBManager dbManager;

    @Override
    public int getLayoutId() {
        return R.layout.fgmt_live_hg;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        currentCourse = LocalityDataUtil.getInstance().getDeftCourse();
        progressDialog = new ShareDialog(getActivity());
        dbManager = new DBManager(getActivity());
        courseService = new CourseApiImpl();
        // Leaves the manager open for the download popup, which receives this same instance;
        // playVideo reopens it before each cache query.
        dbManager.Close();
        dbManager.Open();
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        // Retry reruns the whole request, resetting the loading view before the network check.
        loadingHelper.SetListener(new LoadingHelper.LoadingListener(){
            @Override
            public void OnRetryClick() {
                loadCourses();
            }
        });
        mycourse_explist.setOnChildClickListener(this);
        mycourse_explist.setOnGroupClickListener(this);
        mycourse_explist.setOnHeaderUpdateListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK first, whatever the request code.
        UMShareAPI.get(getActivity()).onActivityResult( requestCode, resultCode, data);
        // When a list has loaded, the open popup is replaced by a fresh one over the same courses
        // and database manager and shown again below the cache button; its close callback
        // refreshes the list.
        if (popupWindow != null&&courses!=null) {
            popupWindow.dismissPopup();
            popupWindow = null;
            popupWindow = new CourseDownloadPopup(getActivity(), new CourseDownloadPopup.CloseListener() {
                @Override
                public void close() {
                    if (courseAdapter != null) {
                        courseAdapter.notifyDataSetChanged();
                    }
                }
            }, courses, null,dbManager);
            popupWindow.showAsDropDown(vidos_listcahe);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (currentCourse!=null){
            loadCourses();
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflating with a null parent drops the layout's root parameters, so full-width,
        // wrap-height params are set by hand.
        View headerView = getLayoutInflater().inflate(R.layout.course_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Reads selectedVideo and playUrl, so both must be set first; the section id is sent as a
     * string and needOcc is always 1.
     */
    private void startPlayActivity(){
        getActivity().startActivity(new Intent(getActivity(), VideoPlayBlackActNew.class)
                .putExtra("sectionid", String.valueOf(selectedVideo.getId()))
                .putExtra("needOcc", 1)
                .putExtra("videoMajorId", selectedVideo.getMateriaProper())
                .putExtra("Videotitle", selectedVideo.getVideoTitle())
                .putExtra("VideoUrl", playUrl));
    }
    private void playVideo(Video selectvideo) {
        dbManager.Open();
        // Download rows keep the title in section_name; the video id is looked up in section_id.
        VideoCacheT sectionInfo = dbManager.SelectBySectionName(String.valueOf(selectvideo.getId()));
        // Only a cache row whose section_down_status equals "1" takes the local branch; a missing
        // row, a null status or any other value streams instead. section_paly_time must be a
        // decimal integer, since parseInt throws otherwise.
        if (sectionInfo!=null&&sectionInfo.getSection_down_status()!=null&&sectionInfo.getSection_down_status().equals("1")) {
            playPosition = Integer.parseInt(sectionInfo.getSection_paly_time());
            // The file is looked for as section_name plus .mp4 in the first save directory, then
            // in the second.
            File file = new File(BcdStatic.savePathString, sectionInfo.getSection_name()
                    + ".mp4");
            if (!file.exists()) {
               file = new File(BcdStatic.savePathString2, sectionInfo.getSection_name()
                                + ".mp4");
            }
            if (file.exists()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    String path = String.valueOf(FileProvider.getUriForFile(getActivity(),
                            getActivity().getApplicationContext().getPackageName() + ".provider",
                            file));
                    int  index= path.lastIndexOf("/");
                    playUrl= path.substring(0,index+1)+sectionInfo.getSection_name()+".mp4";
                } else {
                    playUrl="file://"+sectionInfo.getSection_down_over_url();
                }
                startPlayActivity();
            }else {
                // A cache row whose file is gone falls back to the remote URL, with each tk in it
                // replaced by s1.v, as in the non-cached branch.
                playUrl=selectedVideo.getVideoUrl().replace("tk","s1.v");
                startPlayActivity();
            }
        } else {
            // Without a completed download, a stored record for this id only supplies the play
            // position; the URL is always remote here.
            if (LocalityDataUtil.getInstance().getVideodown(selectedVideo.getId())!=null) {
                playPosition = LocalityDataUtil.getInstance().getVideodown(selectedVideo.getId()).getPlaytime();
            }
            playUrl=selectedVideo.getVideoUrl().replace("tk","s1.v");
            startPlayActivity();
        }
    }

    /**
     * 请求课程列表
     */
    public void loadCourses() {
        requestParams = new HashMap<>();
        requestParams.put("courseId", "" + currentCourse.getId());
        requestParams.put("materiaProperId", "" + materiaProperId);
        loadingHelper.ShowLoading();
        // With no connection the error view appears at once and no request is sent.
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            courseService.postWithToken(BcdStatic.EduLiveVidoesList, requestParams, new OkHttpClientManager.ResultCallback<String>() {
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
                    if (response != null && !response.equals("")) {
                        // Type 1 builds the list, 2000 shows the no-video message, and any other
                        // type leaves the loading view as it is.
                        int i_type = EduolGetUtil.ReJsonStr(response);
                        if (i_type==1) {
                            courses = courseService.parseCourseList(response,true);
                            if (courses != null) {
                                courseAdapter = new CourseAdapter(getActivity(), courses, courseVideoClickListener, false,true);
                                popupWindow = new CourseDownloadPopup(getActivity(), new CourseDownloadPopup.CloseListener() {
                                    @Override
                                    public void close() {
                                        if (courseAdapter != null) {
                                            courseAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, courses, null,dbManager);
                                // Marks the first video of the first group as selected before the
                                // adapter is attached.
                                courseAdapter.selectedChildPosition = 0;
                                courseAdapter.selectedGroupPosition = 0;
                                mycourse_explist.setAdapter(courseAdapter);
                                mycourse_explist.setDividerHeight(0);
                            }
                            // Hidden even when parsing returned null, which leaves the list
                            // without an adapter.
                            loadingHelper.HideLoading(View.GONE);
                        }else if(i_type==2000){
                            loadingHelper.ShowEmptyData(getString( R.string.live_no_livevideo));
                        }
                    }else{
                        loadingHelper.ShowError("");
                    }
                }
            });
        } else {
            loadingHelper.ShowError("");
        }
    }

    /**
     * The tapped row is resolved from courses by group and child index rather than from the passed
     * video, and its positions are stored on the adapter to mark it selected.
     */
    CourseAdapter.AdapterListener courseVideoClickListener = new CourseAdapter.AdapterListener() {
        @Override
        public void onVideoSelected(Video video, int groupPosition, int childPosition) {
            selectedVideo = courses.get(groupPosition).getVideos().get(childPosition);
            if (selectedVideo != null) {
                courseAdapter.selectedChildPosition = childPosition;
                courseAdapter.selectedGroupPosition = groupPosition;
                playVideo(selectedVideo);
            }
        }

        @Override
        public void onLoginRequired() {
            EduolGetUtil.GetBug(getActivity());
        }
    };

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning false lets the list still expand or collapse the group after selecting it.
        mycourse_explist.setSelectedGroup(groupPosition);
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        // Child taps are handled through the adapter's listener, so this returns false and does
        // nothing else.
        return false;
    }

    @Override
    public void updatePinnedHeader(View headerView, int i) {
        // -1 means no group is pinned, and the header keeps its previous text.
        if (i != -1) {
            Course group = (Course) courseAdapter.getGroup(i);
            TextView course_context=headerView.findViewById(R.id.course_group_contitle);
            course_context.setText(group.getName());
        }
    }
}
