/*
 * Shows courses as expandable groups with their videos as child rows, and drives and displays each
 * video's offline download. getChildView keeps one row View per rewritten video url in
 * mConvertViews, so download callbacks can find the row by the task url and update its status
 * text. IsToBuy picks the play or lock icon and the click handlers, and IsDownloadStatus reads the
 * VideoCacheT table and the live FileDownloader status. Tapping a playable icon runs Itemclick: it
 * starts a download, stores a cache row keyed by the download id, and refreshes the list after a
 * short delay. The shared listener writes progress to the downloader database and tells the host
 * through ChlickVidoe.UpDownView.
 */
package com.ixtavel.eduol.ui.adapter.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.listener.FileDownloadLIsteners;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideosDwonExbleListAdt extends BaseExpandableListAdapter {
    /**
     * Shared cache-table access; every query or write below calls Open() on it first.
     */
    private DBManager dbManager;
    private LayoutInflater inflater;
    private List<Course> groupList;
    private Course vCourse;
    /**
     * Purchase map for the last bound video with a non-zero subcourse id; as a field it carries
     * over to later rows whose subcourse id is null or 0.
     */
    private Map<String, Integer> maplistMap;
    /**
     * Host callback, called when a download goes pending and when one completes.
     */
    private ChlickVidoe chlick;
    private Activity mcontext;
    /**
     * Downloader singleton used to create tasks; the database below is its storage and may be
     * null, which every use checks.
     */
    private FileDownloader fileDownloader;
    private FileDownloadDatabase database;

    /**
     * Row views keyed by the video url after the "tk" to "s1.v" replacement, the same string given
     * to FileDownloader.create, so task.getUrl() in Upshow finds the row.
     */
    private Map<String, View> mConvertViews = new LinkedHashMap<String, View>();

    public VideosDwonExbleListAdt(Activity mcontext, List<Course> groupList, ChlickVidoe chlick, Course vCourse, DBManager dbManager) {
        super();
        this.mcontext = mcontext;
        this.groupList = groupList;
        this.chlick = chlick;
        this.vCourse = vCourse;
        this.dbManager = dbManager;
        inflater = LayoutInflater.from(mcontext);
        fileDownloader = FileDownloader.getImpl();
        database = CustomComponentHolder.getImpl().getDatabaseInstance();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes getVideos() is non-null for every course in groupList.
        return groupList.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groupList.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child ids are just childPosition, so rows in different groups share the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.course_group, parent, false);
            groupHolder.course_group_contitle = (TextView) convertView.findViewById(R.id.course_group_contitle);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.course_group_contitle.setText(EduolGetUtil.DataForString(groupList.get(groupPosition).getName()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        Video child;
        // A null child becomes a new Video, and its url then decides whether it reaches the
        // blank-row branch below.
        if (getChild(groupPosition, childPosition) != null) {
            child = (Video) getChild(groupPosition, childPosition);
        } else {
            child = new Video();
        }
        // Child views are cached per download url so download callbacks can find them
        String key = child.getVideoUrl() == null ? "" : child.getVideoUrl().replace("tk","s1.v");
        // An empty url gives no cache key, and the row is then returned as a blank, uncached view.
        if (TextUtils.isEmpty(key)) {
            mConvertViews.remove(key);
            return inflater.inflate(R.layout.course_group_childent, parent, false);
        }
        // Reuses the view cached for this url, e.g. a url "a/tk/b" is looked up under "a/s1.v/b"
        // because replace changes every occurrence.
        convertView = mConvertViews.get(key);
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.course_group_childent, parent, false);
            childHolder.course_item_videostxt = (TextView) convertView.findViewById(R.id.course_item_videostxt);
            childHolder.course_item_videosimg = (ImageView) convertView.findViewById(R.id.course_item_videosimg);
            childHolder.course_item_mf = (TextView) convertView.findViewById(R.id.course_item_mf);
            childHolder.course_item_new = (TextView) convertView.findViewById(R.id.course_item_new);
            childHolder.course_item_videosl = (ImageView) convertView.findViewById(R.id.course_item_videosl);
            childHolder.course_item_isvideosl = (ImageView) convertView.findViewById(R.id.course_item_isvideosl);
            childHolder.course_item_rtxt = (TextView) convertView.findViewById(R.id.course_item_rtxt);
            convertView.setTag(childHolder);
            // Registering here is what lets Upshow reach this row when a callback for the same url
            // arrives.
            mConvertViews.put(key, convertView);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The cached view may still show an earlier status, so the icon is made visible and the
        // status text hidden before the two binders below run.
        childHolder.course_item_videostxt.setText("" + child.getVideoTitle());
        childHolder.course_item_videosimg.setVisibility(View.VISIBLE);
        childHolder.course_item_rtxt.setVisibility(View.GONE);
        // IsToBuy runs first because it sets the click handlers and icon; IsDownloadStatus then
        // may hide the icon and show status text over it.
        IsToBuy(groupPosition, childPosition, convertView, childHolder, child);
        IsDownloadStatus(childHolder, child);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView course_group_contitle;

    }

    /**
     * Views of one video row; course_item_rtxt shows the download status and takes the place of
     * course_item_videosimg whenever it is shown.
     */
    class ChildHolder {
        TextView course_item_videostxt;
        ImageView course_item_videosimg;
        TextView course_item_mf;
        TextView course_item_new;
        ImageView course_item_videosl;
        ImageView course_item_isvideosl;
        TextView course_item_rtxt;
    }

    /**
     * Implemented by the host to refresh its own download display.
     */
    public interface ChlickVidoe {
        void UpDownView();
    }

    /**
     * Click handler for a playable video's icon; the group index is later used to read the course
     * that is stored in the cache row.
     */
    private class Itemclick implements View.OnClickListener {

        Video selectvideo;
        int group;
        int child;
        VideoDown vdwonDown;
        ChildHolder childHolder;

        private Itemclick(Video selectvideo, int group, int child, ChildHolder childHolder) {
            super();
            this.selectvideo = selectvideo;
            this.group = group;
            this.child = child;
            this.childHolder = childHolder;

            // Reads the locally stored download record for this video id when the handler is
            // created, at bind time.
            vdwonDown = LocalityDataUtil.getInstance().getVideodown(selectvideo.getId());


        }

        @Override
        public void onClick(final View v) {
            final Course course = (Course) VideosDwonExbleListAdt.this
                    .getGroup(group);
            DialogUtil.showLoadingDialog(mcontext);
            // Same url rewrite as getChildView, so the task url matches the row's key in
            // mConvertViews and section_down_url in the table.
            String url = selectvideo.getVideoUrl().replace("tk","s1.v");
            // File name is the video title plus ".mp4", so two videos with the same title get the
            // same target path.
            String FileName = selectvideo.getVideoTitle() + ".mp4";
            // Java evaluates the arguments first, so CreateDownload starts the task before the row
            // is inserted, and the returned download id is stored as the frame id string.
            InsertVideoCacheT(selectvideo, course, FileName, (Course) VideosDwonExbleListAdt.this
                            .getGroup(group),
                    String.valueOf(CreateDownload(url, FileName, childHolder)));
            // onClick runs on the main thread, so this Handler posts to the main looper and
            // DismissLoad can touch views.
            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    DismissLoad();
                    super.handleMessage(msg);
                }
            };
            // The 500 ms delay gives the insert and first callbacks time before the list is
            // rebuilt.
            handler.sendEmptyMessageDelayed(1, 500);

        }
    }

    /**
     * 将视频加入缓存表
     *
     * @param selectvideo selectvideo
     * @param course      course
     * @param FileName    FileName
     */
    private void InsertVideoCacheT(Video selectvideo, Course course, String FileName, Course course1, String section_down_frame_id) {
        VideoCacheT videoCacheT = new VideoCacheT();
        if (vCourse == null) {
            videoCacheT.course_id = course1.getId();
            videoCacheT.course_name = course1.getName();
            videoCacheT.subject_id = selectvideo.getChapterId();
            videoCacheT.subject_name = mcontext.getString(R.string.cache_video_vip_name);
            setTableValue(selectvideo, FileName, videoCacheT, section_down_frame_id);
        } else {
            videoCacheT.course_id = vCourse.getId();
            videoCacheT.course_name = vCourse.getName();
            videoCacheT.subject_id = course.getId();
            videoCacheT.subject_name = course.getName();
            setTableValue(selectvideo, FileName, videoCacheT, section_down_frame_id);
        }
        dbManager.Open();
        dbManager.InsertVideoCacheT(videoCacheT);
        dbManager.Open();
        dbManager.DeleteRepeatTheMessage();
    }

    /**
     * Status "0" marks a started but unfinished download; IsDownloadStatus reads "1" as completed.
     * The finished path is the same savePathString2 + fileName that CreateDownload writes to.
     */
    private void setTableValue(Video selectvideo, String fileName, VideoCacheT videoCacheT, String section_down_frame_id) {
        videoCacheT.section_id = selectvideo.getId();
        videoCacheT.section_name = selectvideo.getVideoTitle();
        videoCacheT.section_type = String.valueOf(selectvideo.getMateriaProper());
        videoCacheT.section_down_url = selectvideo.getVideoUrl().replace("tk","s1.v");
        videoCacheT.section_down_status = "0";
        videoCacheT.section_paly_time = "0";
        videoCacheT.section_down_over_url = BcdStatic.savePathString2 + fileName;
        videoCacheT.section_down_frame_id = section_down_frame_id;
    }

    /**
     * Skips the dialog dismiss when the activity is finishing, but always rebinds rows so the new
     * cache row shows its status.
     */
    private void DismissLoad() {
        if (!mcontext.isFinishing()) {
            DialogUtil.dismissLoadingDialog();
        }
        notifyDataSetChanged();
    }

    /**
     * One listener is shared by every download started here; each callback except warn first
     * checks that the task still uses this listener and ignores it otherwise.
     */
    FileDownloadLIsteners downloadLIsteners = new FileDownloadLIsteners() {
        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
            super.pending(task, soFar, total);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            // Writes a full snapshot of the pending task, with soFar and total, to the downloader
            // database before the host refreshes.
            FileDownloadModel model = setFileDownLoadMode(task, soFar, total);
            if (database != null) {
                database.update(model);
            }
            // Pending does not call Upshow, so the row text changes only after started or a
            // rebind.
            chlick.UpDownView();
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            Upshow(task, BaseApplication.getInstance().getString(R.string.ToDownload_tip));
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFar, int total) {
            super.connected(task, etag, isContinue, soFar, total);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            Upshow(task, BaseApplication.getInstance().getString(R.string.main__getting_resource));
            if (database != null) {
                // Records total size, etag and file name once the server answers, so the download
                // can be resumed later.
                database.updateConnected(task.getId(), total, task.getEtag(), task.getFilename());
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            super.progress(task, soFar, total);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            Upshow(task, BaseApplication.getInstance().getString(R.string.ToDownload_tip));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFar, int total) {
            super.paused(task, soFar, total);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            if (database != null) {
                // Saves the byte offset reached at pause time for later resume.
                database.updatePause(task.getId(), soFar);
            }
            Upshow(task, BaseApplication.getInstance().getString(R.string.main__paused));
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            // Notifies the host, shows a toast, marks the row, then updates the cache row found by
            // the task url, which equals section_down_url because both use the rewritten url.
            chlick.UpDownView();
            BUG.showToast(BaseApplication.getInstance().getString(R.string.main__download_completed));
            Upshow(task, BaseApplication.getInstance().getString(R.string.main__download_completed));
            dbManager.Open();
            dbManager.UpdateBySectionDownUrl(task.getUrl());

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (task.getListener() != downloadLIsteners) {
                return;
            }
            String strError;
            // Maps the error cause to a code: 1, 2 and 5 have their own messages, while 3, 4, -1
            // and any other code show cache_down_error34; e.g. code 2 shows cache_down_error2.
            int dow_error = EduolGetUtil.DownloadError(task.getErrorCause());

            strError = BaseApplication.getInstance().getString(R.string.cache_down_error34);
            if (dow_error != -1)
                switch (dow_error) {
                    case 1:
                        strError = BaseApplication.getInstance().getString(R.string.cache_down_error1);
                        break;
                    case 2:
                        strError = BaseApplication.getInstance().getString(R.string.cache_down_error2);
                        break;
                    case 3:
                        strError = BaseApplication.getInstance().getString(R.string.cache_down_error34);
                        break;
                    case 4:
                        strError = BaseApplication.getInstance().getString(R.string.cache_down_error34);
                        break;
                    case 5:
                        strError = BaseApplication.getInstance().getString(R.string.cache_down_error5);
                        break;
                    default:
                        break;
                }
            else
                strError = BaseApplication.getInstance().getString(R.string.cache_down_error34);
            BUG.showToast(strError);
            Upshow(task, strError);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
            // Shows the "existed" text on the row; this callback does not check the task's
            // listener.
            Upshow(task, BaseApplication.getInstance().getString(R.string.main__existed));
        }
    };


    /**
     * Looks up the row by task url. Completed text uses edu_fbu_message, any other status uses
     * edu_text_solid, the icon is hidden, and the row click is rebound to the current status. Null
     * tasks are ignored.
     */
    public void Upshow(BaseDownloadTask task, String str) {
        if (task == null)
            return;
        View ConvertView = mConvertViews.get(task.getUrl());
        if (ConvertView != null) {
            ChildHolder tag = (ChildHolder) ConvertView.getTag();
            if (task.getStatus() == FileDownloadStatus.completed) {
                tag.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
            } else {
                tag.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_text_solid));
            }
            tag.course_item_rtxt.setText(str);
            tag.course_item_rtxt.setVisibility(View.VISIBLE);
            tag.course_item_videosimg.setVisibility(View.GONE);
            setBackgroundOnClickListeners(ConvertView, task.getStatus());
        } else {
            // No cached row for this url, so the whole cache is dropped and the list is rebuilt;
            // each visible row is inflated again and registered afresh.
            mConvertViews.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 判断是否付费
     *
     * @param groupPosition groupPosition
     * @param childPosition childPosition
     * @param convertView   convertView
     * @param childHolder   childHolder
     */
    private void IsToBuy(int groupPosition, int childPosition, View convertView, ChildHolder childHolder, final Video video) {

        dbManager.Open();

        VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(video.getId()));

        FileDownloadModel fileDownloadModel = null;
        if (null != videoCacheT && null != videoCacheT.getSection_down_frame_id() && !videoCacheT.getSection_down_frame_id().equals("")) {
            if (null != database) {
                fileDownloadModel = database.find(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
            }
        }
        try {

            // Day count from the upload date to today in yyyy-MM-dd; under 4 shows the "new"
            // label, which this method only ever makes visible, and a ParseException leaves it as
            // it was.
            int days = EduolGetUtil.daysBetween(video.getUpLoadTime() != null ? video.getUpLoadTime() : "", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            if (days < 4) {
                childHolder.course_item_new.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only a non-null, non-zero subcourse id refreshes the purchase map; otherwise the
        // previous row's map stays in the field.
        if (video.getSubcourseId() != null && video.getSubcourseId() != 0) {
            maplistMap = LocalityDataUtil.getInstance().getMateriaBuy(video.getSubcourseId());
        }
        // State 4 shows the free label, the play icon and the download click on the icon; a row
        // with an existing download also gets a status toast on row click.
        if (video.getState().equals(4)) {
            childHolder.course_item_mf.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawabl(childHolder.course_item_videosimg, R.drawable.icon_itemvideos_play_def);
            childHolder.course_item_videosimg.setOnClickListener(new Itemclick(video, groupPosition, childPosition, childHolder));

            if (fileDownloadModel != null) {
                setBackgroundOnClickListeners(convertView, fileDownloadModel.getStatus());
            }

        } else if (null != maplistMap) {
            // Each entry is a match when either string contains the other, e.g. materiaProper "12"
            // matches key "1" but not "3". Every entry resets the icon, so the last entry in the
            // map's iteration order decides the final icon.
            for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
                if (video.getMateriaProper().indexOf(entry.getKey()) > -1
                        || entry.getKey().indexOf(video.getMateriaProper()) > -1) {
                    StaticUtils.setImageDrawabl(childHolder.course_item_videosimg, R.drawable.icon_itemvideos_play_def);
                    childHolder.course_item_videosimg.setOnClickListener(new Itemclick(video, groupPosition, childPosition, childHolder));
                    if (fileDownloadModel != null) {
                        setBackgroundOnClickListeners(convertView, fileDownloadModel.getStatus());
                    }
                } else {
                    // A non-matching entry shows the lock icon and makes the whole row open the
                    // purchase dialog.
                    StaticUtils.setImageDrawabl(childHolder.course_item_videosimg, R.drawable.icon_itemvideos_lock);
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ShowToBuy();

                        }

                    });
                }
            }

        } else {
            // With no purchase map at all, the video is locked and a row tap opens the purchase
            // dialog.
            StaticUtils.setImageDrawabl(childHolder.course_item_videosimg, R.drawable.icon_itemvideos_lock);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ShowToBuy();

                }

            });
        }
    }


    /*
     * 下载状态
     * **/

    private void IsDownloadStatus(ChildHolder childHolder, Video video) {
        if (video.getId() != null) {
            dbManager.Open();
            VideoCacheT videoCacheT = dbManager.SelectBySectionId(String.valueOf(video.getId()));
            if (null != videoCacheT && null != videoCacheT.getSection_down_status()) {
                if (videoCacheT.getSection_down_status().equals("1")) {
                    DownLoadOver(childHolder, mcontext.getString(R.string.main__download_completed));
                } else if (videoCacheT.getSection_down_status().equals("0")) {
                    setValueForStatue(childHolder, videoCacheT);
                }
            } else {
                dbManager.Open();
                // Second lookup passes the video title to the same section-id query.
                VideoCacheT videoCacheT2 = dbManager.SelectBySectionId(video.getVideoTitle());
                if (null != videoCacheT2 && null != videoCacheT2.getSection_down_status()) {
                    if (videoCacheT2.getSection_down_status().equals("1")) {
                        DownLoadOver(childHolder, mcontext.getString(R.string.main__download_completed));
                    } else if (videoCacheT2.getSection_down_status().equals("0")) {
                        setValueForStatue(childHolder, videoCacheT2);
                    }
                }
            }
        }
    }

    private void setValueForStatue(ChildHolder childHolder, VideoCacheT videoCacheT) {
        // Reads the live status by the stored download id, ignoring the completed state; parseInt
        // throws if the frame id is not numeric.
        byte status = FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.parseInt(videoCacheT.getSection_down_frame_id()));
        childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_text_solid));
        childHolder.course_item_rtxt.setVisibility(View.VISIBLE);
        childHolder.course_item_videosimg.setVisibility(View.GONE);
        if (status == FileDownloadStatus.pending) {
            // replaceListener returns 0 when no task has that id, which is shown as paused;
            // otherwise the running task is rebound to this adapter's listener so its later
            // callbacks reach this row.
            if (FileDownloader.getImpl().replaceListener(Integer.parseInt(videoCacheT.getSection_down_frame_id()), downloadLIsteners) == 0) {
                childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
            } else {
                childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__pending));
            }
        } else if (status == FileDownloadStatus.started) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
        } else if (status == FileDownloadStatus.progress) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__downloading));
        } else if (status == FileDownloadStatus.paused) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
        } else if (status == FileDownloadStatus.error) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__download_disk));
        } else if (status == FileDownloadStatus.warn) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.cache_down_warn));
        } else if (status == FileDownloadStatus.retry) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__retrying_connect_resource));
        } else if (status == FileDownloadStatus.blockComplete) {
            DownLoadOver(childHolder, mcontext.getString(R.string.cache_down_load_over));
        } else if (status == FileDownloadStatus.completed) {
            DownLoadOver(childHolder, mcontext.getString(R.string.main__download_completed));
        } else if (status == FileDownloadStatus.INVALID_STATUS) {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__paused));
        } else {
            childHolder.course_item_rtxt.setText(mcontext.getString(R.string.main__existed));
        }
    }

    /**
     * The status is captured when the listener is set, so the toast keeps showing that status
     * until Upshow or a rebind sets a new listener; INVALID_STATUS and unknown values show no
     * toast.
     */
    private void setBackgroundOnClickListeners(View convertView, final byte status) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == FileDownloadStatus.pending) {
                    BUG.showToast(mcontext.getString(R.string.main__pending));
                } else if (status == FileDownloadStatus.started) {
                    BUG.showToast(mcontext.getString(R.string.main__downloading));
                } else if (status == FileDownloadStatus.progress) {
                    BUG.showToast(mcontext.getString(R.string.main__downloading));
                } else if (status == FileDownloadStatus.paused) {
                    BUG.showToast(mcontext.getString(R.string.main__paused));
                } else if (status == FileDownloadStatus.error) {
                    BUG.showToast(mcontext.getString(R.string.main__download_disk));
                } else if (status == FileDownloadStatus.warn) {
                    BUG.showToast(mcontext.getString(R.string.main__existed));
                } else if (status == FileDownloadStatus.retry) {
                    BUG.showToast(mcontext.getString(R.string.main__retrying_connect_resource));
                } else if (status == FileDownloadStatus.blockComplete) {
                    BUG.showToast(mcontext.getString(R.string.main__download_completed));
                } else if (status == FileDownloadStatus.completed) {
                    BUG.showToast(mcontext.getString(R.string.main__download_completed));
                }
            }
        });
    }

    /**
     * 下载完成
     *
     * @param childHolder childHolder
     */
    private void DownLoadOver(ChildHolder childHolder, String mess) {
        childHolder.course_item_rtxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
        childHolder.course_item_rtxt.setVisibility(View.VISIBLE);
        childHolder.course_item_videosimg.setVisibility(View.GONE);
        childHolder.course_item_rtxt.setText(mess);
    }

    /**
     * Purchase prompt: the cancel button only closes it, and the unlock button opens
     * HomePrjectCourseMoreAct and closes it.
     */
    private void ShowToBuy() {
        EduolGetUtil.EduAlertDialog(mcontext, mcontext.getString(R.string.video_cache_download), mcontext.getString(R.string.cancel), mcontext.getString(R.string.Unlocked),
                new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                },
                new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {

                        mcontext.startActivity(new Intent(mcontext, HomePrjectCourseMoreAct.class));
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Starts a task writing to savePathString2 + FileName as a file path, not a directory. It
     * retries once, limits progress callbacks to 500 in total and at least 1000 ms apart, and uses
     * the shared listener. start() returns the download id, which FileDownloader derives from the
     * url and path, so the same video gives the same id.
     */
    private Integer CreateDownload(String url, String FileName, ChildHolder childHolder) {
        return fileDownloader.create(url)
                .setPath(BcdStatic.savePathString2 + FileName, false)
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(500)
                .setMinIntervalUpdateSpeed(1000)
                .setCallbackProgressMinInterval(1000)
                .setTag(childHolder)
                .setListener(downloadLIsteners).start();
    }

    @NonNull
    private FileDownloadModel setFileDownLoadMode(BaseDownloadTask task, int soFar, int total) {
        FileDownloadModel model = new FileDownloadModel();
        model.setId(task.getId());
        model.setUrl(task.getUrl());
        model.setPath(task.getPath(), task.isPathAsDirectory());
        model.setStatus(task.getStatus());
        model.setFilename(task.getFilename());
        model.setSoFar(soFar);
        model.setTotal(total);
        if (task.getErrorCause() != null)
            model.setErrMsg(task.getErrorCause().toString());
        model.setETag(task.getEtag());
        return model;
    }
}
