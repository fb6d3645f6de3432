/*
 * Shows courses as expandable groups and their videos as child rows, and lets the user start
 * caching a free or purchased video and watch its download state. Child rows are kept in
 * viewCache, keyed by the rewritten video URL. The download listener finds a row by its task URL
 * and updates the status text in place; if no row is found, it clears the cache and redraws the
 * whole list. A click on a playable icon starts a FileDownloader task, writes a cache record
 * through DBManager and redraws the list 500 ms later. Each row's state comes from that record,
 * and for unfinished records from the downloader's status for the stored task id.
 */
package com.ixtavel.eduol.adapter3;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.FileDownloader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.StringUtils;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.listener.FileDownloadLIsteners;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter state is touched from the list's getView calls and from download callbacks, which act on
 * viewCache and the shared materiaBuyMap field.
 */
public class VideoCacheAdapter extends BaseExpandableListAdapter {

    private Activity context;
    private List<Course> groupList;
    private RefreshCallback refreshCallback;
    private Course course;
    /**
     * Every call site calls Open() before each query or write, so the manager is reopened for each
     * step.
     */
    private DBManager dbManager;
    private LayoutInflater inflater;
    private FileDownloader videoDownloader;
    /**
     * Overwritten only when a video has a non-zero subcourse id; otherwise the map from the
     * previously bound child is reused.
     */
    private Map<String, Integer> materiaBuyMap;
    /**
     * The downloader library's own task database, used to look up a task model by id and to write
     * pending, connected and paused progress.
     */
    private com.liulishuo.filedownloader.database.FileDownloadDatabase fileDownloader;
    /**
     * Holds one inflated row per rewritten URL, so a row is reused by key rather than through
     * convertView; insertion order is kept.
     */
    private Map<String, View> viewCache = new LinkedHashMap<>();

    /**
     * A null course switches saveCacheRecord to the mode that files the video under its group
     * course and chapter.
     */
    public VideoCacheAdapter(Activity selectedVideoAct, List<Course> groupList, RefreshCallback chlick, Course course, DBManager dbManager) {
        this.context = selectedVideoAct;
        this.groupList = groupList;
        this.refreshCallback = chlick;
        this.course = course;
        this.dbManager = dbManager;
        this.inflater = LayoutInflater.from(selectedVideoAct);
        videoDownloader = FileDownloader.getImpl();
        // Reaches the library's database through its component holder so that models can be read
        // and written directly.
        fileDownloader = com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getDatabaseInstance();
    }

    /**
     * The file goes to BcdStatic.savePathString2 + fileName, the same path fillCacheRecord stores
     * as section_down_over_url. The returned id is what the cache table keeps as
     * section_down_frame_id.
     */
    private Integer startDownload(String url, String fileName, ChildViewHolder holder) {
        // The holder is set as the task tag and downloadListener as the listener, so the
        // listener's identity checks accept this task; setPath's false means the path is a file,
        // not a directory, and one automatic retry is allowed.
        return videoDownloader.create(url)
                .setPath(BcdStatic.savePathString2 + fileName, false)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(500).setMinIntervalUpdateSpeed(1000).setCallbackProgressMinInterval(1000)
                .setTag(holder)
                .setListener(downloadListener).start();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Dismissing the loading dialog is skipped once the activity is finishing.
        if (!context.isFinishing()) {
            DialogUtil.dismissLoadingDialog();
        }
        // Redrawing makes every child row reread its cache record and download status.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the group's video list at that index.
        return groupList.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within their group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Video selectvideo;
        if (getChild(groupPosition, childPosition) != null) {
            // getChild is read twice; when it is null an empty Video stands in.
            selectvideo = (Video) getChild(groupPosition, childPosition);
        } else {
            selectvideo = new Video();
        }

        // String.replace rewrites every occurrence of "tk", e.g. "tkx/tk.mp4" becomes
        // "s1.vx/s1.v.mp4"; the same rewrite is used as the download URL when no occ URL exists.
        String key = selectvideo.getVideoUrl().replace("tk", "s1.v");
        // An empty key drops any cached entry and yields no row.
        if (TextUtils.isEmpty(key)) {
            viewCache.remove(key);
            return null;
        }
        // Rows are looked up by URL key, so the passed convertView is never reused here.
        View view = viewCache.get(key);
        ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();
            view = inflater.inflate(R.layout.course_group_childent, parent, false);
            holder.titleText = (TextView) view.findViewById(R.id.course_item_videostxt);
            holder.statusIcon = (ImageView) view.findViewById(R.id.course_item_videosimg);
            holder.mfText = (TextView) view.findViewById(R.id.course_item_mf);
            holder.newText = (TextView) view.findViewById(R.id.course_item_new);
            holder.leftIcon = (ImageView) view.findViewById(R.id.course_item_videosl);
            holder.vipIcon = (ImageView) view.findViewById(R.id.course_item_isvideosl);
            holder.statusText = (TextView) view.findViewById(R.id.course_item_rtxt);
            view.setTag(holder);
            viewCache.put(key, view);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // The empty-string prefix turns a null title into the text "null" instead of throwing.
        holder.titleText.setText("" + selectvideo.getVideoTitle());

        // The icon is shown and the status text hidden first; bindDownloadStatus may then swap
        // them if a cache record exists.
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.GONE);

        // State binding must run before download binding so that status text can override the icon
        // set here.
        bindVideoState(groupPosition, childPosition, view, holder, selectvideo);

        // 绑定是否下载中
        bindDownloadStatus(holder, selectvideo);
        return view;
    }


    /**
     * VideoClickListener passes the same group course as both childCourse and groupCourse.
     */
    private void saveCacheRecord(Video video, Course childCourse, String fileName, Course groupCourse, String downloadid) {
        VideoCacheT videoCacheT = new VideoCacheT();
        // With no adapter course, the group course becomes the course and the video's chapter id
        // the subject, under a fixed VIP subject name.
        if (course == null) {
            videoCacheT.course_id = groupCourse.getId();
            videoCacheT.course_name = groupCourse.getName();
            videoCacheT.subject_id = video.getChapterId();
            videoCacheT.subject_name = context.getString(R.string.cache_video_vip_name);
            fillCacheRecord(video, fileName, videoCacheT, downloadid);
        } else {
            videoCacheT.course_id = course.getId();
            videoCacheT.course_name = course.getName();
            videoCacheT.subject_id = childCourse.getId();
            videoCacheT.subject_name = childCourse.getName();
            fillCacheRecord(video, fileName, videoCacheT, downloadid);
        }
        // The record is inserted first and duplicates are removed after, so each click leaves at
        // most what DeleteRepeatTheMessage keeps.
        dbManager.Open();
        dbManager.InsertVideoCacheT(videoCacheT);

        dbManager.Open();
        dbManager.DeleteRepeatTheMessage();
    }

    private void fillCacheRecord(Video video, String fileName, VideoCacheT videoCacheT, String downloadid) {
        videoCacheT.section_id = video.getId();// 表2 视频ID
        videoCacheT.section_name = video.getVideoTitle();// 表2 视频名称
        videoCacheT.section_type = String.valueOf(video.getMateriaProper());// 表2 视频来源

        // The URL choice matches VideoClickListener, so section_down_url equals the task URL that
        // completed() later uses to find this row.
        if (!StringUtils.isEmpty(video.getOcc_video_url())) {
            videoCacheT.section_down_url = video.getOcc_video_url();// 下载网址
        } else {
            videoCacheT.section_down_url = video.getVideoUrl().replace("tk", "s1.v");// 下载网址
        }
        // "0" is read by bindDownloadStatus as in progress and "1" as completed.
        videoCacheT.section_down_status = "0";// 下载状态(是否完成)
        videoCacheT.section_paly_time = "0";// 表2 播放记录
        // The same path startDownload writes to, for example savePathString2 + "Lesson 1.mp4".
        videoCacheT.section_down_over_url = BcdStatic.savePathString2 + fileName;// 下载完成路径
        videoCacheT.section_down_frame_id = downloadid; // 下载任务ID
    }

    /**
     * 绑定是否下载中
     */
    private void bindDownloadStatus(ChildViewHolder holder, Video selectvideo) {
        // Videos without an id get no download status.
        if (selectvideo.getId() != null) {
            dbManager.Open();
            // Lookup is by the video id as text; a record with a null status is treated as
            // missing.
            VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(selectvideo.getId()));
            if (videoCacheT != null && videoCacheT.getSection_down_status() != null) { // 判断是否在下载列表中
                if (videoCacheT.getSection_down_status().equals("1")) {
                    showChildMessage(holder, context.getString(R.string.main__download_completed));
                } else if (videoCacheT.getSection_down_status().equals("0")) {
                    showTaskStatus(holder, videoCacheT);
                }
            } else {
                // Falls back to querying with the video title through the same section-id lookup.
                dbManager.Open();
                videoCacheT = dbManager.SelectBySectionId(selectvideo.getVideoTitle());
                if (videoCacheT != null) {
                    if (videoCacheT.getSection_down_status() != null) {
                        if (videoCacheT.getSection_down_status().equals("1")) {
                            showChildMessage(holder, context.getString(R.string.main__download_completed));
                        } else if (videoCacheT.getSection_down_status().equals("0")) {
                            showTaskStatus(holder, videoCacheT);
                        }
                    }
                }
            }
        }
    }

    private void bindVideoState(final int groupPosition, final int childPosition, View convertView, ChildViewHolder holder, Video selectvideo) {
        VideoCacheT videoCacheT;
        com.liulishuo.filedownloader.model.FileDownloadModel model = null;
        dbManager.Open();
        videoCacheT = dbManager.SelectBySectionId(String.valueOf(selectvideo.getId()));
        // The stored task id is only parsed when present and non-empty.
        if (videoCacheT != null && videoCacheT.getSection_down_frame_id() != null
                && !videoCacheT.getSection_down_frame_id().equals("")) {
            // Finds the downloader's model for that id, whose status is used for the row's click
            // toast.
            if (fileDownloader != null)
                model = fileDownloader.find(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        }

        // 判断新课是否显示NEW
        try {
            // A null upload time becomes an empty string, and a ParseException from daysBetween is
            // caught and printed.
            String upLoadTime = "";
            if (selectvideo.getUpLoadTime() != null) {
                upLoadTime = selectvideo.getUpLoadTime();
            }
            int days = EduolGetUtil.daysBetween(upLoadTime,
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            // NEW is shown for fewer than 4 days since upload, e.g. 3 days shows it and 4 does
            // not; this code never hides it.
            if (days < 4) {
                holder.newText.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null or zero subcourse id leaves the map from an earlier row in place.
        if (selectvideo.getSubcourseId() != null && selectvideo.getSubcourseId() != 0) {
            // 获取当前专业已购买的科目
            materiaBuyMap = LocalityDataUtil.getInstance().getMateriaBuy(selectvideo.getSubcourseId());
        }

        // State 4 marks a free video, which always gets the play icon and download click.
        if (selectvideo.getState().equals(4)) {
            // 是免费课程
            holder.mfText.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawabl(holder.statusIcon, R.drawable.icon_itemvideos_play_def);
            // 点击的时候 弹出
            holder.statusIcon.setOnClickListener(new VideoClickListener(selectvideo, groupPosition, childPosition, holder));
            if (model != null) {
                // The whole row then toasts the task status captured at binding time.
                setDownloadClick(convertView, model.getStatus());
            }
        } else {

            if (materiaBuyMap != null) {
                // Each entry overwrites the icon, so the final icon comes from the last entry in
                // the map's order.
                for (Map.Entry<String, Integer> entry : materiaBuyMap.entrySet()) {

                    // Matching is by substring in either direction, e.g. key "ab" matches proper
                    // "abc", and key "abc" matches proper "b".
                    if (selectvideo.getMateriaProper().indexOf(entry.getKey()) > -1
                            || entry.getKey().indexOf(selectvideo.getMateriaProper()) > -1) {
                        StaticUtils.setImageDrawabl(holder.statusIcon, R.drawable.icon_itemvideos_play_def);
                        // 点击的时候 弹出
                        holder.statusIcon.setOnClickListener(new VideoClickListener(selectvideo, groupPosition, childPosition, holder));// 绑定下载监听事件
                        if (model != null) {
                            setDownloadClick(convertView, model.getStatus());
                        }
                    } else {
                        StaticUtils.setImageDrawabl(holder.statusIcon, R.drawable.icon_itemvideos_lock);
                        // 点击的时候 弹出
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLockDialog();
                            }
                        });
                    }
                }
            } else {
                // With no purchase map at all, the row is locked and tapping it offers the unlock
                // dialog.
                StaticUtils.setImageDrawabl(holder.statusIcon, R.drawable.icon_itemvideos_lock);
                // 点击的时候 弹出
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLockDialog();
                    }
                });
            }
        }
    }

    private void showLockDialog() {
        // The first button only dismisses; the second opens the course purchase screen and then
        // dismisses.
        new com.lxj.xpopup.XPopup.Builder(context).asCustom(
                EduolGetUtil.EduAlertDialog(context, context.getString(R.string.video_cache_download), context.getString(R.string.cancel), context.getString(R.string.Unlocked),
                        new SweetAlertDialogNew.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }, new SweetAlertDialogNew.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                                context.startActivity(new Intent(context, HomePrjectCourseMoreAct.class));
                                sweetAlertDialog.dismiss();
                            }
                        }))
                .show();
    }

    /**
     * The status is captured when the listener is set, so the toast shows that status, not the
     * task's current one.
     */
    private void setDownloadClick(final View lnlyDownloadItem, final byte status) {
        lnlyDownloadItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Codes follow the downloader's status constants (1 pending, 6 started, 3
                // progress, -2 paused, -1 error, -4 warn, 5 retry, 4 block complete, -3
                // completed); any other code, such as 2, shows no toast.
                if (status == 1)
                    BUG.showToast(context.getString(R.string.main__pending));
                else if (status == 6)
                    BUG.showToast(context.getString(R.string.main__downloading));
                else if (status == 3)
                    BUG.showToast(context.getString(R.string.main__downloading));
                else if (status == -2)
                    BUG.showToast(context.getString(R.string.main__paused));
                else if (status == -1)
                    BUG.showToast(context.getString(R.string.main__download_disk));
                else if (status == -4)
                    BUG.showToast(context.getString(R.string.main__existed));
                else if (status == 5)
                    BUG.showToast(context.getString(R.string.main__retrying_connect_resource));
                else if (status == 4)
                    BUG.showToast(context.getString(R.string.main__download_completed));
                else if (status == -3)
                    BUG.showToast(context.getString(R.string.main__download_completed));

            }
        });
    }

    /**
     * 获取下载模型
     */
    @NonNull
    private FileDownloadModel buildDownloadModel(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Snapshots the task's id, URL, path, status, name, byte counts and etag so pending() can
        // write them to the downloader database.
        FileDownloadModel model = new FileDownloadModel();
        model.setId(task.getId());
        model.setUrl(task.getUrl());
        model.setPath(task.getPath(), task.isPathAsDirectory());
        model.setStatus(task.getStatus());
        model.setFilename(task.getFilename());
        model.setSoFar(soFarBytes);
        model.setTotal(totalBytes);
        // Only set when the task has a value for getErrorCause(), which is stored as text.
        if (task.getErrorCause() != null) {
            model.setErrMsg(task.getErrorCause().toString());
        }

        model.setETag(task.getEtag());
        return model;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Count comes from the same video list getChild indexes.
        return groupList.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // One group per course in groupList.
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Group rows use normal convertView recycling, unlike child rows.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.course_group, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.course_group_contitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The group name is passed through DataForString before display.
        String gtitles = EduolGetUtil.DataForString(groupList.get(groupPosition).getName());
        holder.titleText.setText(gtitles);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child row is selectable.
        return true;
    }

    /**
     * Holds the group title view so recycled group rows skip findViewById.
     */
    class GroupViewHolder {
        TextView titleText;
    }

    /**
     * Stored as the row's tag and as the download task tag, so callbacks and rebinding reach the
     * same views.
     */
    class ChildViewHolder {

        TextView titleText;
        ImageView statusIcon;
        TextView mfText;
        TextView newText;

        ImageView leftIcon;
        ImageView vipIcon;

        TextView statusText;
    }

    /**
     * Bound to a playable icon; it keeps the video and its positions from binding time.
     */
    private class VideoClickListener implements View.OnClickListener {
        Video video;
        int groupPosition;
        int childPosition;
        VideoDown videoDown;
        ChildViewHolder holder;

        private VideoClickListener(Video video, int groupPosition, int childPosition, ChildViewHolder holder) {
            this.video = video;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.holder = holder;
            videoDown = LocalityDataUtil.getInstance().getVideodown(video.getId());
        }

        @Override
        public void onClick(View v) {

            // The group course here serves as both course arguments of saveCacheRecord.
            Course selectcourse = groupList.get(groupPosition);

            // Dismissed by refreshList once the delayed redraw runs.
            DialogUtil.showLoadingDialog(context);

            String url;
            // The occ URL wins when non-empty; otherwise the rewritten video URL is used.
            if (!StringUtils.isEmpty(video.getOcc_video_url())) {
                url = video.getOcc_video_url();
            } else {
                url = video.getVideoUrl().replace("tk", "s1.v");
            }

            // The title plus ".mp4" is the file name, e.g. "Lesson 1" becomes "Lesson 1.mp4", so
            // videos with equal titles share a path.
            String fileName = video.getVideoTitle() + ".mp4";

            // The task is started before the record is saved because the record stores the
            // returned task id.
            Integer downloadid = startDownload(url, fileName, holder);

            saveCacheRecord(video, selectcourse, fileName, groupList.get(groupPosition),
                    String.valueOf(downloadid));

            // The handler uses the click thread's looper and redraws after 500 ms, after the
            // insert above has run.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refreshList();
                    super.handleMessage(msg);
                }
            }.sendEmptyMessageDelayed(1, 500);

        }
    }

    /**
     * Called from download callbacks to update one row without a full redraw.
     */
    public void updateTaskView(com.liulishuo.filedownloader.BaseDownloadTask task, String state) {
        if (task == null) {
            return;
        }
        // The row is found only when the task URL equals its rewritten-URL key.
        View view = viewCache.get(task.getUrl());
        if (view != null) {
            ChildViewHolder tag = (ChildViewHolder) view.getTag();

            // Completed tasks (-3) use the message color; all others use the solid text color.
            if (task.getStatus() == -3) {
                tag.statusText.setTextColor(ContextCompat.getColor(context, R.color.edu_fbu_message));
            } else {
                tag.statusText.setTextColor(ContextCompat.getColor(context, R.color.edu_text_solid));
            }
            tag.statusText.setText(state);
            tag.statusText.setVisibility(View.VISIBLE);
            tag.statusIcon.setVisibility(View.GONE);
            // The row's click toast follows the status of this callback.
            setDownloadClick(view, task.getStatus());
        } else {
            // When no row matches, every cached row is discarded and the list redrawn, so rows are
            // inflated again.
            viewCache.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * 显示正在下载的任务状态
     */
    private void showTaskStatus(ChildViewHolder holder, VideoCacheT videoCacheT) {
        // 判断下载任务状态 下载 等待 暂停操作

        byte status = FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        // Text replaces the icon for any record still marked "0".
        holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.edu_text_solid));
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusIcon.setVisibility(View.GONE);
        if (status == 1) {// 等待中
            // replaceListener returns how many running tasks took the listener; 0 means no task
            // with that id is active, so it shows as paused.
            if (FileDownloader.getImpl().replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), downloadListener) == 0) {
                holder.statusText.setText(context.getString(R.string.main__paused));
            } else {
                holder.statusText.setText(context.getString(R.string.main__pending));
            }
        } else if (status == 6) {// 准备下中
            holder.statusText.setText(context.getString(R.string.main__downloading));
        } else if (status == 3) {// 下载中
            holder.statusText.setText(context.getString(R.string.main__downloading));
        } else if (status == -2) {// 暂停
            holder.statusText.setText(context.getString(R.string.main__paused));
        } else if (status == -1) {// 磁盘错误
            holder.statusText.setText(context.getString(R.string.main__download_disk));
        } else if (status == -4) {// 与其它 任务【URL和targetPath相同】冲突
            holder.statusText.setText(context.getString(R.string.cache_down_warn));
        } else if (status == 5) {// 重试中
            holder.statusText.setText(context.getString(R.string.main__retrying_connect_resource));
        } else if (status == 4) {
            showChildMessage(holder, context.getString(R.string.cache_down_load_over));
        } else if (status == -3) {// 已经完成
            showChildMessage(holder, context.getString(R.string.main__download_completed));
        } else if (status == 0) {// 未知
            // Status 0 is shown as paused.
            holder.statusText.setText(context.getString(R.string.main__paused));
        } else {// 未知
            // Codes not listed, such as 2, show the existed text.
            holder.statusText.setText(context.getString(R.string.main__existed));
        }
    }

    /**
     * Uses the completed-state color, unlike the solid color of showTaskStatus.
     */
    private void showChildMessage(ChildViewHolder holder, String message) {
        holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.edu_fbu_message));
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.statusText.setText(message);
    }

    /**
     * Each callback except warn ignores tasks whose listener is not this instance.
     */
    FileDownloadLIsteners downloadListener = new FileDownloadLIsteners() {

        @Override
        protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            // Tasks whose listener was replaced elsewhere are skipped here.
            if (task.getListener() != downloadListener) {
                return;
            }

            FileDownloadModel model = buildDownloadModel(task, soFarBytes, totalBytes);

            // Writes the snapshot so the row's later find() sees the task.
            if (fileDownloader != null)
                fileDownloader.update(model);
            // The owner is asked to refresh when a task becomes pending and when it completes.
            refreshCallback.refresh();
        }

        @Override
        protected void started(com.liulishuo.filedownloader.BaseDownloadTask task) {
            super.started(task);
            if (task.getListener() != downloadListener) {
                return;
            }
            updateTaskView(task, BaseApplication.getContext().getString(R.string.ToDownload_tip));

        }

        @Override
        protected void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) {
                return;
            }

            updateTaskView(task, BaseApplication.getContext().getString(R.string.main__getting_resource));

            // Saves the total size, etag and file name once the connection is made.
            if (fileDownloader != null)
                fileDownloader.updateConnected(task.getId(), totalBytes, task.getEtag(), task.getFilename());

        }

        @Override
        protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (task.getListener() != downloadListener) {
                return;
            }

            updateTaskView(task, BaseApplication.getContext().getString(R.string.ToDownload_tip));
        }

        @Override
        protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadListener) {
                return;
            }
            // Types -1, 3, 4 and any unlisted type keep the shared message; 1, 2 and 5 have their
            // own.
            int type = EduolGetUtil.DownloadError(task.getErrorCause());
            String msg = BaseApplication.getContext().getString(R.string.cache_down_error34);
            switch (type) {
                case -1:
                    msg = BaseApplication.getContext().getString(R.string.cache_down_error34);
                    break;
                case 1:
                    msg = BaseApplication.getContext().getString(R.string.cache_down_error1);
                    break;
                case 2:
                    msg = BaseApplication.getContext().getString(R.string.cache_down_error2);
                    break;
                case 3:
                    msg = BaseApplication.getContext().getString(R.string.cache_down_error34);
                    break;
                case 4:
                    msg = BaseApplication.getContext().getString(R.string.cache_down_error34);
                    break;
                case 5:
                    msg = BaseApplication.getContext().getString(R.string.cache_down_error5);
                    break;
            }
            // The error is shown both as a toast and as the row's status text.
            BUG.showToast(msg);
            updateTaskView(task, msg);

        }

        @Override
        protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);

            if (task.getListener() != downloadListener) {
                return;
            }
            if (fileDownloader != null)
                fileDownloader.updatePause(task.getId(), soFarBytes);
            updateTaskView(task, BaseApplication.getContext().getString(R.string.main__paused));
        }

        @Override
        protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
            super.completed(task);

            if (task.getListener() != downloadListener) {
                return;
            }
            // The owner refreshes before the row text is set to completed.
            refreshCallback.refresh();
            BUG.showToast(BaseApplication.getContext().getString(R.string.main__download_completed));
            updateTaskView(task, BaseApplication.getContext().getString(R.string.main__download_completed));

            dbManager.Open();
            // Updates the cache row whose section_down_url equals the task URL, the same URL
            // fillCacheRecord stored.
            dbManager.UpdateBySectionDownUrl(task.getUrl());
        }

        @Override
        protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
            super.warn(task);
            // Unlike the other callbacks, no listener check is made before updating the row.
            updateTaskView(task, BaseApplication.getContext().getString(R.string.main__existed));
        }
    };

    /**
     * Implemented by the owner and called from the pending and completed callbacks.
     */
    public interface RefreshCallback {
        /**
         * 刷新下载列表
         */
        void refresh();
    }
}
