/*
 * Binds a list of courses, each holding videos, to an expandable list: group rows show the course
 * name and child rows show one video with its title, optional upload day and month, a lock or
 * unlocked icon, a new badge and download state. getChildView decides for each video whether it is
 * playable, either by its state or by matching its materia property against purchase entries
 * loaded from LocalityDataUtil. It then wires the row click either to ChlickVidoe.TrueVidoePlay or
 * to FalseVidoePlay or a login prompt. The player and mfplayer flags let the first playable row
 * that is bound fire TrueVidoePlay once without a click, and the public selection fields, written
 * by the caller, choose which row is drawn highlighted.
 */
package com.ixtavel.eduol.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;

public class CourseExpandableListAdpt extends BaseExpandableListAdapter {
    /**
     * When true, binding the first playable row starts it through TrueVidoePlay; it is cleared
     * after that call so later rebinds do not start playback again.
     */
    private boolean player;
    /**
     * Chooses whether child rows show the upload day and month; when false the two date views are
     * hidden.
     */
    private boolean timeshow;
    /**
     * Starts true and is cleared together with player; the state-4 branch needs both flags to
     * auto-play, while the purchase branch checks only player.
     */
    private boolean mfplayer = true;
    private Activity mcontext;
    private List<Course> groupList;
    private LayoutInflater inflater;

    /**
     * Group and child position of the highlighted row, set from outside; with the defaults of 0
     * the first video of the first course is highlighted.
     */
    public int selchildpotions = 0;
    public int selgroupPosition = 0;
    /**
     * Purchase entries for the last subcourse id seen in getChildView; it is only reassigned when
     * a video carries a nonzero subcourse id, so a video without one is checked against the map
     * left by an earlier row.
     */
    Map<String, Integer> maplistMap;
    private ChlickVidoe chlick;
    private User user;

    /**
     * Callbacks to the hosting screen: TrueVidoePlay receives the chosen video and its positions,
     * and FalseVidoePlay is called when a logged-in user taps a locked row.
     */
    public interface ChlickVidoe {
        void TrueVidoePlay(Video video, int groupPosition, int childPosition);

        void FalseVidoePlay();
    }

    /**
     * Handles the buttons of the prompt dialog shown to logged-out users; every handled id
     * dismisses that dialog, and popgg_btn_No first opens LoginAct with request code 10 so the
     * result returns to mcontext.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(mcontext)
                            .dismiss();
                    break;
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(mcontext)
                            .dismiss();
                    break;
                case R.id.popgg_btn_No:
                    mcontext
                            .startActivityForResult(new Intent(mcontext,
                                    LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(mcontext)
                            .dismiss();
                    break;
            }
        }
    };

    public CourseExpandableListAdpt(Activity mcontext, List<Course> groupList,
                                    ChlickVidoe chlick, boolean player, boolean timeshow) {
        super();
        this.mcontext = mcontext;
        this.groupList = groupList;
        this.chlick = chlick;
        this.player = player;
        this.timeshow = timeshow;
        // The inflater is only created for a non-null activity, and both row builders use it, so a
        // null activity leaves the adapter unable to inflate rows.
        if (mcontext != null) {
            inflater = LayoutInflater.from(mcontext);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getVideos()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions inside the group, and groupPosition for groups, even though
        // hasStableIds reports true.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates the child layout and caches its views in a ChildHolder tag on first use; a
        // recycled convertView brings its holder along.
        ChildHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ChildHolder();
            view = inflater.inflate(R.layout.course_group_childent,
                    parent, false);

            holder.course_item_videostxt = (TextView) view
                    .findViewById(R.id.course_item_videostxt);
            holder.course_item_videosimg = (ImageView) view
                    .findViewById(R.id.course_item_videosimg);
            holder.course_item_mf = (TextView) view
                    .findViewById(R.id.course_item_mf);
            holder.course_item_new = (TextView) view
                    .findViewById(R.id.course_item_new);
            holder.course_item_videosl = (ImageView) view
                    .findViewById(R.id.course_item_videosl);
            holder.course_item_isvideosl = (ImageView) view
                    .findViewById(R.id.course_item_isvideosl);
            holder.course_item_rtxt = (TextView) view
                    .findViewById(R.id.course_item_rtxt);
            holder.video_time_day = (TextView) view
                    .findViewById(R.id.video_time_day);
            holder.video_time_mouth = (TextView) view
                    .findViewById(R.id.video_time_mouth);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
            view = convertView;
        }
        final Video video = (Video) getChild(groupPosition,
                childPosition);

        holder.course_item_videostxt.setText(EduolGetUtil.DataForString(video
                .getVideoTitle()));

        int subcourseId = 0;
        // Null and 0 both mean no subcourse, and in that case the purchase map is left untouched.
        if (video.getSubcourseId() != null
                && video.getSubcourseId() != 0) {
            subcourseId = video.getSubcourseId();
            maplistMap = LocalityDataUtil.getInstance().getMateriaBuy(subcourseId);
        }

        // Recycled rows keep state from their previous video, so the badges are hidden, the icon
        // is shown and its click handler removed before this video's branches decide what to show.
        holder.course_item_mf.setVisibility(View.GONE);
        holder.course_item_new.setVisibility(View.GONE);
        holder.course_item_rtxt.setVisibility(View.GONE);
        holder.course_item_videosimg.setVisibility(View.VISIBLE);
        holder.course_item_videosimg.setOnClickListener(null);
        String upTime = "";
        if (video.getUpLoadTime() != null) {
            upTime = video.getUpLoadTime();
        }
        if (timeshow) {
            String day = "01";
            String mouth = "01";
            // upload time starts with yyyy-MM-dd
            if (upTime != null && upTime.length() > 11) {
                // Characters 5–6 are the month and 8–9 the day; a shorter or missing time falls
                // back to 01 for both.
                mouth = upTime.substring(5, 7);
                day = upTime.substring(8, 10);
            }
            holder.video_time_day.setText(day);
            holder.video_time_mouth.setText("/" + mouth + BaseApplication.getInstance().getString(R.string.video_live_video_playback_mouth));
        } else {
            // The date views are only hidden here, never made visible again; timeshow is fixed for
            // the adapter, so recycled rows stay consistent.
            holder.video_time_day.setVisibility(View.GONE);
            holder.video_time_mouth.setVisibility(View.GONE);
        }

        // Videos with state 4 skip the purchase check: they show course_item_mf, the unlocked icon
        // and the playing click handler.
        if (video.getState().equals(4)
                ) {
            holder.course_item_mf.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawabl(holder.course_item_videosimg,
                    R.drawable.video_live_back_free);
            view.setOnClickListener(new MfItemclick(video, groupPosition,
                    childPosition));
            // Auto-plays the first such row bound while both flags hold; clearing them keeps
            // rebinding from restarting playback.
            if (player && mfplayer) {
                chlick.TrueVidoePlay(video, groupPosition,
                        childPosition);
                player = false;
                mfplayer = false;
            }
        } else {
            // The new badge appears when daysBetween from upload to today's yyyy-MM-dd is under 5,
            // e.g. an upload 3 days ago shows it and one 5 days ago does not; a parse failure just
            // leaves the badge hidden.
            if (!upTime.isEmpty()) {
                try {
                    int day = EduolGetUtil.daysBetween(upTime,
                            (new SimpleDateFormat("yyyy-MM-dd"))
                                    .format(new Date()));
                    if (day < 5) {
                        holder.course_item_new.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Each purchase entry is tested in turn and each test sets the icon and click handler,
            // so with several entries the last entry's result is what stays on the row; a match at
            // any entry can still trigger the one-time auto-play.
            if (maplistMap != null)
                for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
                    // Matches when either string contains the other, e.g. materia property ABC
                    // against key AB, or key ABC against property AB.
                    if (video.getMateriaProper().indexOf(entry.getKey()) > -1
                            || entry.getKey().indexOf(video.getMateriaProper()) > -1) {
                        StaticUtils.setImageDrawabl(holder.course_item_videosimg,
                                R.drawable.video_live_back_free);
                        view.setOnClickListener(new MfItemclick(video, groupPosition,
                                childPosition));
                        if (player) {
                            chlick.TrueVidoePlay(video, groupPosition,
                                    childPosition);
                            player = false;
                            mfplayer = false;
                        }
                    } else {
                        StaticUtils.setImageDrawabl(holder.course_item_videosimg,
                                R.drawable.icon_itemvideos_lock);
                        // Locked row: the account is read at click time, so a logged-in user gets
                        // FalseVidoePlay and a logged-out user gets the login prompt handled by
                        // listener.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                user = LocalityDataUtil.getInstance().getAccount();
                                if (user != null) {
                                    chlick.FalseVidoePlay();
                                } else {
                                    EduolGetUtil.ShowDialog(
                                            mcontext,
                                            mcontext.getResources()
                                                    .getString(R.string.person_course),
                                            mcontext.getResources().getString(
                                                    R.string.login_btn),
                                            mcontext.getResources().getString(R.string.cancel), listener);
                                }
                            }
                        });
                    }
                }
            else {
                // With no purchase map at all, every non-state-4 video is locked, with the same
                // click behaviour as an unmatched entry.
                StaticUtils.setImageDrawabl(holder.course_item_videosimg,
                        R.drawable.icon_itemvideos_lock);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        user = LocalityDataUtil.getInstance().getAccount();
                        if (user != null) {
                            chlick.FalseVidoePlay();
                        } else {
                            EduolGetUtil.ShowDialog(
                                    mcontext,
                                    mcontext.getResources().getString(R.string.person_course),
                                    mcontext.getResources().getString(R.string.login_btn),
                                    mcontext.getResources().getString(R.string.cancel), listener);
                        }
                    }
                });
            }
        }

        // Looks up the download record by video id; the vid check below makes sure the record
        // belongs to this video.
        VideoDown videodown = LocalityDataUtil.getInstance()
                .getVideodown(video.getId());
        if (videodown != null) {
            if (video.getId() == videodown.getVid()) {
                // Both cache flags true shows course_item_rtxt in place of the icon; iscachedown
                // alone only hides the icon.
                if (videodown.getCacheState() && videodown.getIscachedown()) {
                    holder.course_item_rtxt.setVisibility(View.VISIBLE);
                    holder.course_item_videosimg.setVisibility(View.GONE);
                } else {
                    if (videodown.getIscachedown()) {
                        holder.course_item_videosimg.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The highlighted row swaps course_item_videosl for course_item_isvideosl and recolours
        // the title; other rows get the reverse so recycled views do not keep a stale highlight.
        if (selchildpotions == childPosition
                && selgroupPosition == groupPosition) {
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext , R.color.personal_report_analysis));
            holder.course_item_videosl.setVisibility(View.GONE);
            holder.course_item_isvideosl.setVisibility(View.VISIBLE);
        } else {
            holder.course_item_videosl.setVisibility(View.VISIBLE);
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext , R.color.edu_fbu_message));
            holder.course_item_isvideosl.setVisibility(View.GONE);

        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new GroupHolder();
            view = inflater.inflate(R.layout.course_group, parent, false);
            holder.course_group_contitle = (TextView) view
                    .findViewById(R.id.course_group_contitle);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
            view = convertView;
        }
        holder.course_group_contitle.setText(EduolGetUtil
                .DataForString(groupList.get(groupPosition).getName()));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView course_group_contitle;
    }

    class ChildHolder {
        TextView course_item_videostxt;
        ImageView course_item_videosimg;
        ImageView course_item_videosl;
        ImageView course_item_isvideosl;
        TextView course_item_mf;
        TextView course_item_new;
        TextView course_item_rtxt;
        TextView video_time_day;
        TextView video_time_mouth;
    }

    /**
     * Click handler for playable rows; it keeps the video and positions of the row it was created
     * for and checks login only when clicked.
     */
    public class MfItemclick implements View.OnClickListener {

        Video selectvideo;
        int groupP;
        int childP;

        public MfItemclick(Video selectvideo, int groupP, int childP) {
            this.selectvideo = selectvideo;
            this.groupP = groupP;
            this.childP = childP;
        }

        @Override
        public void onClick(View v) {
            // Stores the account in the shared user field; logged-in users play the video and
            // others see the login prompt.
            user = LocalityDataUtil.getInstance().getAccount();
            if (user != null) {
                chlick.TrueVidoePlay(selectvideo, groupP, childP);
            } else {
                EduolGetUtil.ShowDialog(
                        mcontext,
                        mcontext.getResources().getString(
                                R.string.person_course),
                        mcontext.getResources().getString(
                                R.string.login_btn),
                        mcontext.getResources().getString(
                                R.string.cancel), listener);
            }
        }
    }

}
