/*
 * Binds a list of Course groups, each holding Video children, into an expandable list. Group rows
 * show the course name. Child rows show the video title, an optional upload day and month, a free
 * or lock icon, a "new" badge and download-cache marks. A child is playable when its state is 4,
 * or when its materia string matches a key of the map fetched per subcourse; playable rows get an
 * MfItemclick, and the others get a listener that calls FalseVidoePlay or shows a login dialog.
 * The player flag makes the first playable row that is bound call TrueVidoePlay once. The public
 * selection fields pick the highlighted row each time rows are bound.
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

public class CourseDetailExpandableListAdpt extends BaseExpandableListAdapter {
    private Activity mcontext;
    private List<Course> groupList;
    private LayoutInflater inflater;
    private ChlickVidoe chlick;
    /**
     * player asks getChildView to auto-play the first playable child it binds, and is cleared
     * afterwards so that rebinding does not play it again. mfplayer gates only the state-4 branch,
     * while both branches clear both flags. timeshow switches the day and month labels on.
     */
    private boolean player, timeshow,mfplayer=true;
    private User user;
    /**
     * Group and child positions of the highlighted row; both start at 0, so the first child of the
     * first group is highlighted until they are changed.
     */
    public int selchildpotions = 0, selgroupPosition = 0;

    /**
     * Holds the map from the most recent child with a non-null, non-zero subcourse id. It is not
     * cleared between rows, so a row without such an id reuses the map loaded for an earlier row.
     */
    Map<String, Integer> maplistMap;

    public CourseDetailExpandableListAdpt(Activity mcontext, List<Course> groupList, ChlickVidoe chlick, boolean player, boolean timeshow) {
        this.mcontext = mcontext;
        this.groupList = groupList;
        this.chlick = chlick;
        this.player = player;
        this.timeshow = timeshow;
        // With a null Activity no inflater is created, so row views can only be inflated when an
        // Activity is supplied.
        if (mcontext != null)
            this.inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the course's video list, which must be non-null.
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
        // Child ids are positions within their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder holder;

        // View-holder pattern: a new row inflates its layout and caches its TextView in the tag,
        // and a recycled row reads the holder back.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.course_group, parent, false);
            holder.course_group_contitle = (TextView) convertView.findViewById(R.id.course_group_contitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.course_group_contitle.setText(EduolGetUtil.DataForString(groupList.get(groupPosition).getName()));
        return convertView;
    }

    class GroupHolder {

        TextView course_group_contitle;

    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.course_group_childent, parent, false);

            holder.course_item_videostxt = (TextView) convertView.findViewById(R.id.course_item_videostxt);

            holder.course_item_videosimg = (ImageView) convertView.findViewById(R.id.course_item_videosimg);

            holder.course_item_mf = (TextView) convertView.findViewById(R.id.course_item_mf);

            holder.course_item_new = (TextView) convertView.findViewById(R.id.course_item_new);
            holder.course_item_videosl = (ImageView) convertView.findViewById(R.id.course_item_videosl);
            holder.course_item_isvideosl = (ImageView) convertView.findViewById(R.id.course_item_isvideosl);

            holder.course_item_rtxt = (TextView) convertView.findViewById(R.id.course_item_rtxt);
            holder.video_time_day = (TextView) convertView.findViewById(R.id.video_time_day);
            holder.video_time_mouth = (TextView) convertView.findViewById(R.id.video_time_mouth);
            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final Video videos = (Video) getChild(groupPosition, childPosition);
        holder.course_item_videostxt.setText(EduolGetUtil.DataForString(videos.getVideoTitle()));
        if (videos.getSubcourseId() != null && videos.getSubcourseId() != 0) {
            maplistMap = LocalityDataUtil.getInstance().getMateriaBuy(videos.getSubcourseId());
        }

        // Recycled rows keep the state of the row they last showed, so badges, icon visibility and
        // the click listener are reset before this video's state is applied.
        holder.course_item_mf.setVisibility(View.GONE);
        holder.course_item_new.setVisibility(View.GONE);
        holder.course_item_rtxt.setVisibility(View.GONE);
        holder.course_item_videosimg.setVisibility(View.VISIBLE);
        holder.course_item_videosimg.setOnClickListener(null);
        // A null upload time becomes "", which lets the later isEmpty check skip the date
        // arithmetic.
        String upLoadTime = videos.getUpLoadTime() != null ? videos.getUpLoadTime() : "";
        if (timeshow) {
            String day = "01";
            String mouth = "01";
            // Expects text laid out like "YYYY-MM-DD hh:mm": characters 5 to 6 give the month and
            // 8 to 9 the day. Anything of 11 characters or fewer keeps "01" for both.
            if (upLoadTime != null && upLoadTime.length() > 11) {
                mouth = upLoadTime.substring(5, 7);
                day = upLoadTime.substring(8, 10);
            }
            holder.video_time_day.setText(day);
            holder.video_time_mouth.setText("/" + mouth + BaseApplication.getInstance().getString(R.string.video_live_video_playback_mouth));
        } else {
            holder.video_time_day.setVisibility(View.GONE);
            holder.video_time_mouth.setVisibility(View.GONE);

        }

        // State value 4 takes the free-icon branch, which needs no purchase lookup.
        if (videos.getState().equals(4)) {
            holder.course_item_mf.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawabl(holder.course_item_videosimg, R.drawable.video_live_back_free);
            // Auto-play fires only when both flags are still set, so at most the first free row
            // bound triggers it.
            if (player && mfplayer) {
                chlick.TrueVidoePlay(videos, groupPosition, childPosition);
                player = false;
                mfplayer=false;
            }

            convertView.setOnClickListener(new CourseDetailExpandableListAdpt.MfItemclick(videos, groupPosition, childPosition));

        } else {
            if (!upLoadTime.isEmpty()) {
                try {
                    // Counts the days between the upload date and today's date in yyyy-MM-dd.
                    // Fewer than 5 shows the "new" badge; a parse failure is logged and the badge
                    // stays hidden.
                    long days = EduolGetUtil.daysBetween(upLoadTime, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    if (days < 5) {
                        holder.course_item_new.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // A row matches when the video's materia string contains the key or the key contains
            // it; for example, the key "AB" matches "ABC". Each entry overwrites the icon and
            // listener, so the last entry iterated decides the row's final state.
            if (maplistMap != null) {
                for (Map.Entry<String, Integer> entry : maplistMap.entrySet()) {
                    if (videos.getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(videos.getMateriaProper()) > -1) {
                        StaticUtils.setImageDrawabl(holder.course_item_videosimg, R.drawable.video_live_back_free);
                        // Unlike the state-4 branch, this check ignores mfplayer, so a bought row
                        // can still auto-play if player is set.
                        if (player) {
                            chlick.TrueVidoePlay(videos, groupPosition, childPosition);
                            player=false;
                            mfplayer=false;
                        }
                        convertView.setOnClickListener(new CourseDetailExpandableListAdpt.MfItemclick(videos, groupPosition, childPosition));
                    } else {
                        StaticUtils.setImageDrawabl(holder.course_item_videosimg, R.drawable.icon_itemvideos_lock);
                        // Locked row: the account is read at click time. A logged-in user gets
                        // FalseVidoePlay, and a guest gets the login prompt wired to listener.
                        convertView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                user = LocalityDataUtil.getInstance().getAccount();
                                if (user != null) {
                                    chlick.FalseVidoePlay();
                                } else {
                                    EduolGetUtil.ShowDialog(mcontext, mcontext.getResources().getString(R.string.person_course), mcontext.getResources().getString(R.string.login_btn), mcontext.getResources().getString(R.string.cancel), listener);
                                }

                            }
                        });
                    }
                }

            } else {
                // With no purchase map at all, every non-state-4 row is shown locked.
                StaticUtils.setImageDrawabl(holder.course_item_videosimg, R.drawable.icon_itemvideos_lock);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        user = LocalityDataUtil.getInstance().getAccount();
                        if (user != null) {
                            chlick.FalseVidoePlay();
                        } else {
                            EduolGetUtil.ShowDialog(mcontext, mcontext.getResources().getString(R.string.person_course), mcontext.getResources().getString(R.string.login_btn), mcontext.getResources().getString(R.string.cancel), listener);
                        }

                    }
                });
            }
        }
        // Cache marks: when both the cache state and the downloaded flag are set, rtxt is shown
        // and the play icon is hidden; the downloaded flag alone only hides the icon. These marks
        // override the icon visibility set above.
        VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(videos.getId());
        if (videodown != null) {
            if (videos.getId() == videodown.getVid()) {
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
        // Highlights the row at the stored selection with a different title color and marker
        // image.
        if (selchildpotions == childPosition && selgroupPosition == groupPosition) {
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext, R.color.personal_report_analysis));
            holder.course_item_videosl.setVisibility(View.GONE);
            holder.course_item_isvideosl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so unselected titles stay
            // aligned with the selected one.
            holder.course_item_videosl.setVisibility(View.INVISIBLE);
            holder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext, R.color.edu_fbu_message));
            holder.course_item_isvideosl.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ChildHolder {
        TextView course_item_videostxt;
        ImageView course_item_videosimg, course_item_videosl, course_item_isvideosl;
        TextView course_item_new, course_item_rtxt, course_item_mf;
        TextView video_time_day;
        TextView video_time_mouth;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Shared handler for the login dialog buttons. popgg_btn_No starts LoginAct for result with
     * request code 10 before dismissing; the other two ids only dismiss the dialog.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
                    break;
                case R.id.popgg_btn_No:
                    mcontext.startActivityForResult(new Intent(mcontext, LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
                    break;

                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(mcontext).dismiss();
                    break;
            }
        }
    };

    /**
     * Callback to the hosting screen. TrueVidoePlay receives the video and its group and child
     * positions, and FalseVidoePlay signals that a logged-in user tapped a locked video.
     */
    public interface ChlickVidoe {

        public void TrueVidoePlay(Video video, int grouppotions, int childpotions);

        public void FalseVidoePlay();

    }

    /**
     * Click handler for playable rows. It captures the video and its positions at bind time, so a
     * recycled row gets a fresh instance on each bind.
     */
    public class MfItemclick implements View.OnClickListener {
        Video selectvideo;
        int groupP, childP;

        public MfItemclick(Video selectvideo, int groupPosition, int childPosition) {
            this.selectvideo = selectvideo;
            this.groupP = groupPosition;
            this.childP = childPosition;
        }

        @Override
        public void onClick(View v) {
            // The account is checked when the row is clicked, not when it is bound, so a login
            // made after binding lets the click reach TrueVidoePlay.
            user = LocalityDataUtil.getInstance().getAccount();
            if (user != null) {
                chlick.TrueVidoePlay(selectvideo, groupP, childP);
            } else {
                EduolGetUtil.ShowDialog(mcontext, mcontext.getResources().getString(R.string.person_course), mcontext.getResources().getString(R.string.login_btn), mcontext.getResources().getString(R.string.cancel), listener);
            }
        }
    }
}
