/*
 * Adapts a list of courses, each holding videos, to an expandable list in which groups show course
 * names and children show video rows. For each child row, getChildView resets the recycled view
 * and fills the upload day and month. It then unlocks the row for state-4 videos or for purchased
 * material found in a per-subcourse map, and otherwise locks it, with download markers and the
 * selection highlight applied last. Unlocked rows route taps through ChildClickListener, which
 * calls ChildActionListener.onVideoSelected when an account is stored. Without an account, the
 * login prompt is handled by loginDialogListener. Auto-selection of the first playable row happens
 * at most once, during binding.
 */
package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.img.StaticUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description: 视频课程 课程列表的适配器
 */

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    // 课程组数据：每个课程包含多个章节
    private List<Course> courseGroups;

    // 上下文对象
    private Activity activity;

    // 布局加载器
    private LayoutInflater inflater;

    // 子项点击监听器
    private ChildActionListener childListener;

    // 是否自动播放第一个视频
    private boolean autoPlay;

    // 尚未进行首次自动播放时为 true
    private boolean hasAutoPlayed = true;

    // 是否显示时间相关UI
    private boolean showTime;

    // 子项点击事件监听接口
    public interface ChildActionListener {
        /**
         * 视频选中回调
         * @param video 选中的视频对象
         * @param groupPos 所在组位置
         * @param childPos 所在子项位置
         */
        void onVideoSelected(Video video, int groupPos, int childPos);

        /**
         * 已登录但未购买该视频时回调
         */
        void onLoginRequired();
    }

    // 当前选中的子项位置
    public int selectedChildPosition = 0;
    // 当前选中的组位置
    public int selectedGroupPosition = 0;
    // 当前用户信息
    private User currentUser;
    // 子课程的已购资料
    Map<String, Integer> materiaBuyMap;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param courseGroups 课程组数据
     * @param childListener 子项点击监听器
     * @param autoPlay 是否自动播放
     * @param showTime 是否显示时间相关UI
     */
    public CourseExpandableAdapter(Activity context, List<Course> courseGroups, ChildActionListener childListener, boolean autoPlay, boolean showTime) {
        // Only references are stored; the course list is read again on every adapter call, so it
        // must stay in step with what the list view was last told.
        this.activity = context;
        this.courseGroups = courseGroups;
        this.childListener = childListener;
        this.autoPlay = autoPlay;
        this.showTime = showTime;
        // With a null activity the inflater stays null, and inflating a new row would then fail.
        if(context != null)
            this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from Course.getVideos(), and an out-of-range index throws the list's index
        // exception.
        return courseGroups.get(groupPosition).getVideos().get(childPosition);
    }



    // 子项ViewHolder，避免重复查找视图组件
     class ChildViewHolder {
        TextView titleView;        // 视频标题
        ImageView coverView;       // 免费/锁定图标
        TextView freeLabel;       // 免费标签
        TextView newLabel;        // 新课程标签
        ImageView playIcon;        // 播放图标
        ImageView playingIcon;     // 正在播放图标
        TextView statusLabel;     // 状态标签(如已下载)
        TextView dayView;        // 上传日期(日)
        TextView monthView;       // 上传日期(月)
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        final Video video;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.course_group_childent, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.course_item_videostxt);
            holder.coverView = (ImageView) convertView.findViewById(R.id.course_item_videosimg);
            holder.freeLabel = (TextView) convertView.findViewById(R.id.course_item_mf);
            holder.newLabel = (TextView) convertView.findViewById(R.id.course_item_new);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.course_item_videosl);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.course_item_isvideosl);
            holder.statusLabel = (TextView) convertView.findViewById(R.id.course_item_rtxt);
            holder.dayView = (TextView) convertView.findViewById(R.id.video_time_day);
            holder.monthView = (TextView) convertView.findViewById(R.id.video_time_mouth);
            convertView.setTag(holder);
        } else {
            // A reused row still shows the previous video's labels and listeners until they are
            // reset below.
            holder = (ChildViewHolder) convertView.getTag();
        }
        video = (Video) getChild(groupPosition, childPosition);
        holder.titleView.setText(EduolGetUtil.DataForString(video.getVideoTitle()));
        // Only videos with a non-null, non-zero subcourse id reload the purchase map; other rows
        // see whatever map was loaded last.
        if (video.getSubcourseId() != null && video.getSubcourseId() != 0) {
            materiaBuyMap = LocalityDataUtil.getInstance().getMateriaBuy(video.getSubcourseId());
        }

        // Resets every label that a later branch may show, because recycled rows keep the
        // visibility set for their previous video.
        holder.freeLabel.setVisibility(View.GONE);
        holder.newLabel.setVisibility(View.GONE);
        holder.statusLabel.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
        // Clicks are handled on the whole row, so any listener left on the cover is removed.
        holder.coverView.setOnClickListener((OnClickListener) null);


        String day = "01";
        String mou = "01";
        // Mapping null to an empty string keeps the isEmpty check below from throwing.
        String upLoadTime = video.getUpLoadTime() != null ? video.getUpLoadTime() : "";
        if (showTime) {

            if (upLoadTime != null) {
                // Only text longer than 11 characters is split; for the shape yyyy-MM-dd HH:mm,
                // indexes 5 to 7 give the month and 8 to 10 the day, and otherwise both stay "01".
                if (upLoadTime.length() > 11) {
                    mou = upLoadTime.substring(5, 7);
                    day = upLoadTime.substring(8, 10);
                }
            }
            holder.dayView.setText(day);
            // Builds the month text as a slash, the two-digit month and a suffix from the string
            // resources.
            holder.monthView.setText("/" + mou + BaseApplication.getInstance().getString(R.string.video_live_video_playback_mouth));
        } else {
            // When showTime is false the date views are hidden, and nothing in this method makes
            // them visible again.
            holder.dayView.setVisibility(View.GONE);
            holder.monthView.setVisibility(View.GONE);
        }

        // The boxed state is compared with 4, so a null state throws here.
        if (video.getState().equals(4)) {// 免费观看的视频
            holder.freeLabel.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawabl(holder.coverView, R.drawable.video_live_back_free);
            convertView.setOnClickListener(new ChildClickListener(video, groupPosition, childPosition));
            // 自动播放第一个置顶视频
            if (autoPlay && hasAutoPlayed) {
                childListener.onVideoSelected(video, groupPosition, childPosition);
                autoPlay = false;
                hasAutoPlayed = false;
            }
        } else {
            // The new label appears when the upload date lies fewer than 5 days before today's
            // yyyy-MM-dd date; a ParseException leaves it hidden.
            if(!upLoadTime.isEmpty()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String endtime = formatter.format(date);
                try {
                    if (EduolGetUtil.daysBetween(upLoadTime, endtime) < 5) // 最近5天的视频
                        holder.newLabel.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (materiaBuyMap != null) {
                // The entry set is walked with raw types and each key cast to String; only the
                // keys are read, and the Integer values are ignored.
                Iterator it = materiaBuyMap.entrySet().iterator();
                while (it.hasNext()) {
                    @SuppressWarnings("rawtypes")
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    // A match is either string containing the other; for example, material "A1"
                    // with key "A12" gives indexB 0, so the row unlocks.
                    int indexA = video.getMateriaProper().indexOf(key);
                    int indexB = key.indexOf(video.getMateriaProper());
                    if (indexA > -1 || indexB > -1) {
                        StaticUtils.setImageDrawabl(holder.coverView,  R.drawable.video_live_back_free);
                        // The row listener replaces any earlier one, so a match overrides a lock
                        // set for a previous non-matching entry.
                        convertView.setOnClickListener(new ChildClickListener(video, groupPosition, childPosition));
                        // 自动播放第一个置顶视频
                        if (autoPlay) {
                            childListener.onVideoSelected(video, groupPosition, childPosition);
                            autoPlay = false;
                            hasAutoPlayed = false;
                        }
                        // Stops at the first match, so later non-matching entries cannot lock the
                        // row again.
                        break;
                    } else {
                        // Each non-matching entry sets the lock, so with no match the last entry's
                        // lock remains.
                        StaticUtils.setImageDrawabl(holder.coverView,R.drawable.icon_itemvideos_lock);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The stored account is looked up at click time, so the result
                                // follows the current login state.
                                currentUser = LocalityDataUtil.getInstance().getAccount();
                                if (currentUser != null) {
                                    // Logged-in users of a locked row are passed to the host
                                    // through onLoginRequired, while logged-out users get the
                                    // login prompt.
                                    childListener.onLoginRequired();
                                } else {
                                    EduolGetUtil.ShowDialog(activity, activity.getResources().getString(R.string.person_course), activity.getResources().getString(R.string.login_btn), activity.getResources().getString(R.string.cancel), loginDialogListener);
                                }
                            }
                        });
                    }
                }
            } else {
                // A null purchase map locks every video that is not in state 4.
                StaticUtils.setImageDrawabl(holder.coverView, R.drawable.icon_itemvideos_lock);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentUser = LocalityDataUtil.getInstance().getAccount();
                        if (currentUser != null) {
                            childListener.onLoginRequired();
                        } else {
                            EduolGetUtil.ShowDialog(activity, activity.getResources().getString(R.string.person_course), activity.getResources().getString(R.string.login_btn), activity.getResources().getString(R.string.cancel), loginDialogListener);
                        }
                    }
                });
            }
        }
        // Checked last so a download record can hide the cover regardless of the lock decision;
        // both cache flags show the status label, and getIscachedown alone only hides the cover.
        VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(video.getId());
        if (videodown != null) {
            // Guards that the record returned for this id belongs to the bound video before
            // changing any view.
            if (video.getId() == videodown.getVid()) {
                if (videodown.getCacheState() && videodown.getIscachedown()) {
                    holder.statusLabel.setVisibility(View.VISIBLE);
                    holder.coverView.setVisibility(View.GONE);
                } else if (videodown.getIscachedown()) {
                    holder.coverView.setVisibility(View.GONE);
                }
            }
        }
        // The selected pair is set from outside; only the matching row shows the playing icon and
        // the highlight color.
        if (selectedChildPosition == childPosition && selectedGroupPosition == groupPosition) {
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.personal_report_analysis));// 已点击字体的颜色
            holder.playIcon.setVisibility(View.GONE);
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows hide the play icon with INVISIBLE, so it keeps its layout space.
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.edu_fbu_message));// 未点击字体的颜色
            holder.playingIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return courseGroups.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courseGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return courseGroups.size();
    }


    /**
     * Click handler for the login prompt, keyed on the clicked view's id. The login id starts
     * LoginAct for result with request code 10 and dismisses the dialog, and the other two ids
     * only dismiss it. Unknown ids do nothing.
     */
    View.OnClickListener loginDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                case R.id.popgg_btn_No:// 登录
                    Intent intent = new Intent(activity, LoginAct.class);
                    activity.startActivityForResult(intent, 10);
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
                case R.id.popgg_btn_qq:// 暂不登录
                    EduolGetUtil.getCustomPromptsDalog(activity).dismiss();
                    break;
            }
        }
    };



    class GroupViewHolder {
        TextView groupTitleView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.course_group, parent, false);
            holder.groupTitleView = (TextView) convertView.findViewById(R.id.course_group_contitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Only the course name is bound, so expanded and collapsed groups look the same.
        holder.groupTitleView.setText(EduolGetUtil.DataForString(courseGroups.get(groupPosition).getName()));
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the child's index within its group, so they repeat across groups.
        return childPosition;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the video and the positions from bind time; each rebind of a playable row creates a
     * new instance.
     */
    public class ChildClickListener implements OnClickListener {

        int groupPosition;
        int childPosition;
        Video video;

        public ChildClickListener(Video selectvideo, int groupPosition, int childPosition) {
            this.video = selectvideo;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View view) {
            // Reading the account on each click lets a login that finishes after binding take
            // effect immediately.
            currentUser = LocalityDataUtil.getInstance().getAccount();
            if (currentUser != null) {
                childListener.onVideoSelected(video, groupPosition, childPosition);
            } else {
                EduolGetUtil.ShowDialog(activity, activity.getResources().getString(R.string.person_course), activity.getResources().getString(R.string.login_btn), activity.getResources().getString(R.string.cancel), loginDialogListener);
            }
        }

    }

}
