/*
 * Builds the rows of a two-level expandable list in which each group is a Course and each child is
 * one of that course's videos. getChildView decides for each video whether it can be played or is
 * shown locked. A video can be played when its state is 4 or when a purchased-material entry
 * loaded for its subcourse matches its material string. Clicks on playable rows go through
 * ChildClickListener to the AdapterListener, or to a login prompt handled by loginDialogListener
 * when no account is stored. The first playable row bound while autoPlay is set is reported once
 * to onVideoSelected. The public selected positions decide which row gets the playing icon and
 * highlight color.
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

public class CourseAdapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference and read on every adapter call, so the caller's list is the single source
     * for group and child counts.
     */
    private List<Course> courseGroups;
    private Activity activity;
    /**
     * Stays null when the constructor receives a null activity, so rows can only be inflated once
     * a non-null activity was given.
     */
    private LayoutInflater inflater;
    private AdapterListener childListener;
    /**
     * Cleared after the first auto-selection so later bindings do not report another video to
     * onVideoSelected.
     */
    private boolean autoPlay;
    /**
     * True until a video has been auto-selected; only the state-4 branch checks it, while the
     * purchased branch checks autoPlay alone, and both branches clear both flags together.
     */
    private boolean hasAutoPlayed = true;
    private boolean showTime;

    /**
     * Callbacks to the hosting screen: onVideoSelected receives a playable video with its group
     * and child index, and onLoginRequired is called from locked rows when an account is already
     * stored.
     */
    public interface AdapterListener {
        void onVideoSelected(Video video, int groupPos, int childPos);
        void onLoginRequired();
    }

    /**
     * Public so the host can move the highlight and then refresh the list; the default 0/0
     * highlights the first child of the first group.
     */
    public int selectedChildPosition = 0;
    public int selectedGroupPosition = 0;
    private User currentUser;
    /**
     * Shared across rows: it is reloaded only when the bound video has a non-null, non-zero
     * subcourse id, otherwise it keeps the map loaded for an earlier row.
     */
    Map<String, Integer> materiaBuyMap;

    public CourseAdapter(Activity context, List<Course> courseGroups, AdapterListener childListener, boolean autoPlay, boolean showTime) {
        this.activity = context;
        this.courseGroups = courseGroups;
        this.childListener = childListener;
        this.autoPlay = autoPlay;
        this.showTime = showTime;
        if(context != null)
            this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes through Course.getVideos(), so an out-of-range group or child index fails with the
        // list's index exception.
        return courseGroups.get(groupPosition).getVideos().get(childPosition);
    }



    /**
     * Caches the row's subviews and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ChildViewHolder {
        TextView titleView;
        ImageView coverView;
        TextView freeLabel;
        TextView newLabel;
        ImageView playIcon;
        ImageView playingIcon;
        TextView statusLabel;
        TextView dayView;
        TextView monthView;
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
            // A recycled row already carries its holder; the view state left from the previous
            // video is reset further down.
            holder = (ChildViewHolder) convertView.getTag();
        }
        video = (Video) getChild(groupPosition, childPosition);
        holder.titleView.setText(EduolGetUtil.DataForString(video.getVideoTitle()));
        if (video.getSubcourseId() != null && video.getSubcourseId() != 0) {
            materiaBuyMap = LocalityDataUtil.getInstance().getMateriaBuy(video.getSubcourseId());
        }

        // Recycled rows keep the labels and cover state of the video they showed before, so each
        // is reset here and the branches below only switch on what applies.
        holder.freeLabel.setVisibility(View.GONE);
        holder.newLabel.setVisibility(View.GONE);
        holder.statusLabel.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
        // Clicks are attached to the whole row, so any cover listener is removed to keep taps from
        // being taken by the icon.
        holder.coverView.setOnClickListener((OnClickListener) null);


        String day = "01";
        String mou = "01";
        // A null upload time becomes an empty string so the isEmpty check in the locked branch
        // cannot throw.
        String upLoadTime = video.getUpLoadTime() != null ? video.getUpLoadTime() : "";
        if (showTime) {

            if (upLoadTime != null) {
                // Needs more than 11 characters; for text shaped like yyyy-MM-dd HH:mm,
                // substring(5,7) yields MM and substring(8,10) yields dd, while shorter text keeps
                // the "01" defaults.
                if (upLoadTime.length() > 11) {
                    mou = upLoadTime.substring(5, 7);
                    day = upLoadTime.substring(8, 10);
                }
            }
            holder.dayView.setText(day);
            // The month is shown after a slash and followed by a suffix from the string resources.
            holder.monthView.setText("/" + mou + BaseApplication.getInstance().getString(R.string.video_live_video_playback_mouth));
        } else {
            holder.dayView.setVisibility(View.GONE);
            holder.monthView.setVisibility(View.GONE);
        }

        // getState() is compared with the boxed value 4, so a null state throws a
        // NullPointerException here.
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
            // The day difference between the upload time and today's date, formatted as
            // yyyy-MM-dd, must be below 5 to show the new label; a ParseException leaves the label
            // hidden.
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
                // Each purchased key is compared with the video's material string in both
                // directions; for example, key "AB" with material "ABC" gives indexA 0 and counts
                // as a match, while key "XY" gives -1 both ways.
                Iterator it = materiaBuyMap.entrySet().iterator();
                while (it.hasNext()) {
                    @SuppressWarnings("rawtypes")
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    int indexA = video.getMateriaProper().indexOf(key);
                    int indexB = key.indexOf(video.getMateriaProper());
                    // A match unlocks the row and ends the loop, so no later entry can put the
                    // lock back.
                    if (indexA > -1 || indexB > -1) {
                        StaticUtils.setImageDrawabl(holder.coverView,  R.drawable.video_live_back_free);
                        convertView.setOnClickListener(new ChildClickListener(video, groupPosition, childPosition));
                        // 自动播放第一个置顶视频
                        if (autoPlay) {
                            childListener.onVideoSelected(video, groupPosition, childPosition);
                            autoPlay = false;
                            hasAutoPlayed = false;
                        }
                        break;
                    } else {
                        StaticUtils.setImageDrawabl(holder.coverView,R.drawable.icon_itemvideos_lock);
                        convertView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The account is read at click time, so logging in after the row
                                // was bound changes what a tap does without a rebind.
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
            } else {
                // Without a purchase map the row is always locked, whatever its material string
                // is.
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
        // Applied after the lock logic, so a download record can hide the cover on any row; when
        // both flags are true the status label is shown as well.
        VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(video.getId());
        if (videodown != null) {
            if (video.getId() == videodown.getVid()) {
                if (videodown.getCacheState() && videodown.getIscachedown()) {
                    holder.statusLabel.setVisibility(View.VISIBLE);
                    holder.coverView.setVisibility(View.GONE);
                } else if (videodown.getIscachedown()) {
                    holder.coverView.setVisibility(View.GONE);
                }
            }
        }
        // Only the row whose group and child index both equal the selected pair gets the highlight
        // color and the playing icon, and every other row gets the normal color and the play icon.
        if (selectedChildPosition == childPosition && selectedGroupPosition == groupPosition) {
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.personal_report_analysis));// 已点击字体的颜色
            holder.playIcon.setVisibility(View.GONE);
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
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
     * Passed to ShowDialog for the login prompt; it switches on the clicked view id and dismisses
     * the dialog for each of the three known ids. The login id also starts LoginAct with request
     * code 10, which the host activity receives in onActivityResult, and any other id is ignored.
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
        // Only the course name is bound; the expanded state is not used.
        holder.groupTitleView.setText(EduolGetUtil.DataForString(courseGroups.get(groupPosition).getName()));
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its index within its group, so children of different groups share ids.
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
     * Captures the video and its positions when the row is bound, so a click reports that row's
     * values.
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
            currentUser = LocalityDataUtil.getInstance().getAccount();
            // With an account the video is reported to the host; without one the login prompt
            // opens and nothing is selected.
            if (currentUser != null) {
                childListener.onVideoSelected(video, groupPosition, childPosition);
            } else {
                EduolGetUtil.ShowDialog(activity, activity.getResources().getString(R.string.person_course), activity.getResources().getString(R.string.login_btn), activity.getResources().getString(R.string.cancel), loginDialogListener);
            }
        }

    }

}
