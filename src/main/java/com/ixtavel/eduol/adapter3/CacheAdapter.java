/*
 * Feeds an ExpandableListView with cached course videos from the local database: groups are
 * subject rows for the course and section type, and children are that subject's videos.
 * getGroupCount reloads the subject list and getChildrenCount reloads one group's videos into
 * childrenCache, so getGroup and getChild depend on those calls having run first for the same
 * position. In normal mode tapping a row plays the downloaded file. In select mode it toggles the
 * row's checkbox; checks are tracked in the static checkedStates map keyed by section id and in
 * selectedSectionIds, and each change is reported to the CacheSelectionListener. allVideos is
 * refreshed from the database when the first child of the first group is fetched after a
 * load-count reset.
 */
package com.ixtavel.eduol.adapter3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.ui.activity.video.VideoPlayBlackActNew;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.message.BUG;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheAdapter extends BaseExpandableListAdapter {

    private Activity activity;

    private String courseId;
    private String sectionType;

    private List<VideoCacheT> subjects;
    private List<VideoCacheT> childList;
    private List<VideoCacheT> allVideos = new ArrayList<>();
    private List<VideoCacheT> cachedVideos = new ArrayList<>();
    /**
     * Keyed by the group position as a string, each entry holds the child list last queried for
     * that group in getChildrenCount; getChild reads from here rather than from the database.
     */
    private HashMap<String, List<VideoCacheT>> childrenCache;
    private DBManager dbManager;
    /**
     * Static, so one map is shared by every CacheAdapter instance and outlives any single adapter;
     * keys are section ids, and a missing key renders as unchecked.
     */
    private static HashMap<Integer, Boolean> checkedStates;
    private CacheSelectionListener listener;
    public boolean selectMode = false;
    /**
     * Keys and values are both the section id as a string; the whole map is passed to the listener
     * on each change.
     */
    private HashMap<String, String> selectedSectionIds = new HashMap<>();

    public interface CacheSelectionListener {
        void onItemSelected(VideoCacheT item, HashMap<String, String> selectedIds);
        void onItemDeselected(VideoCacheT item, HashMap<String, String> selectedIds);
    }

    /**
     * cachedVideos is loaded before the check map is built because resetCheckStates seeds one
     * false entry per cached video. A non-null checkedStates argument replaces the shared static
     * map as is, keeping earlier selections, while passing null clears whatever map is already
     * shared.
     */
    public CacheAdapter(Activity activity, CacheSelectionListener mOnItemSelectListener, String courseId,
                        String sectionType, DBManager dbManager, HashMap<Integer, Boolean> checkedStates) {
        this.dbManager = dbManager;
        this.activity = activity;
        this.courseId = courseId;
        this.sectionType = sectionType;
        this.listener = mOnItemSelectListener;
        childrenCache = new HashMap<>();
        childList = new ArrayList<>();

        loadAllVideos();
        if (checkedStates == null) {
            resetCheckStates();
        } else {
            this.checkedStates = checkedStates;
        }
    }

    /**
     * Clicking the row flips the checkbox, which fires the checked-change listener set in
     * getChildView, so the selection bookkeeping happens there and not here.
     */
    private void bindToggleClick(View lnlyDownloadItem, final CheckBox checkBox) {
        lnlyDownloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        });
    }

    private void bindPlayClick(View convertView, final VideoCacheT video) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCachedVideo(video);
            }
        });
    }

    /**
     * Clears in place rather than replacing the maps, so callers holding them through
     * getCheckedMap or setSelectedSectionIds see the reset. Every cached section starts as
     * unchecked.
     */
    private void resetCheckStates() {
        selectedSectionIds.clear();
        if (checkedStates == null) {
            checkedStates = new HashMap<>();
        } else {
            checkedStates.clear();
        }
        if (cachedVideos != null) {
            for (int i = 0; i < cachedVideos.size(); i++) {
                getCheckedMap().put(cachedVideos.get(i).getSection_id(), false);
            }
        }
    }

    /**
     * Looks for the section name plus ".mp4" in savePathString first, then in savePathString2;
     * when neither file exists, a toast reports the file as deleted instead of opening the player.
     */
    private void playCachedVideo(VideoCacheT videoCacheT) {
        File videoFile = new File(BcdStatic.savePathString, videoCacheT.getSection_name() + ".mp4");
        if (!videoFile.exists()) {
            videoFile = new File(BcdStatic.savePathString2, videoCacheT.getSection_name() + ".mp4");
        }

        if (activity != null && videoFile.exists()) {
            // From API 24 (N) the file is wrapped by FileProvider under the authority made of the
            // package name plus ".provider", then everything after the last "/" of that URI is
            // replaced with the raw section name plus ".mp4".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri videoUri = FileProvider.getUriForFile(
                        activity, activity.getApplicationContext().getPackageName() + ".provider", videoFile);
                String cacheFilePath = String.valueOf(videoUri);
                cacheFilePath = cacheFilePath.substring(0, cacheFilePath.lastIndexOf("/") + 1)
                        + videoCacheT.getSection_name() + ".mp4";
                activity.startActivity(new Intent(activity, VideoPlayBlackActNew.class)
                        .putExtra("sectionid", String.valueOf(videoCacheT.getSection_id()))
                        .putExtra("Videotitle", videoCacheT.getSection_name())
                        .putExtra("Videoid", "")
                        .putExtra("VideoUrl", cacheFilePath));
            } else {
                activity.startActivity(new Intent(activity, VideoPlayBlackActNew.class)
                        .putExtra("sectionid", String.valueOf(videoCacheT.getSection_id()))
                        .putExtra("Videotitle", videoCacheT.getSection_name())
                        .putExtra("Videoid", "")
                        .putExtra("VideoUrl", "file://" + videoCacheT.getSection_down_over_url()));
            }
        } else {
            BUG.showToast(activity, activity.getString(R.string.cache_down_file_delete));
        }
    }

    /**
     * Rebuilds allVideos in place with every cached video of courseId; getCacheList hands out this
     * same list, so its contents change after each reload.
     */
    private void reloadCourseVideos() {
        allVideos.clear();
        dbManager.Open();
        List<VideoCacheT> courseVideos = dbManager.SelectByCourseIdAll(courseId);
        for (VideoCacheT v : courseVideos) {
            allVideos.add(v);
        }
    }

    private void loadAllVideos() {
        dbManager.Open();
        cachedVideos = dbManager.SelectAll();
    }

    private void bindItemClick(CheckBox cbSelect, View convertView, VideoCacheT vt) {
        if (!selectMode) {
            bindPlayClick(convertView, vt);
        } else {
            bindToggleClick(convertView, cbSelect);
        }
    }

    /**
     * 为1时，取第一组第一个子项会重新加载课程视频
     */
    private int loadCount = 1;

    /**
     * Setting loadCount back to 1 and notifying makes the next fetch of child (0,0) reload
     * allVideos from the database once.
     */
    public void resetLoadCount() {
        this.loadCount = 1;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An empty VideoCacheT is returned while no group has been counted yet. Once childrenCache
        // holds anything, this group's list must already have been cached by getChildrenCount, or
        // the lookup returns null.
        VideoCacheT childVideo = new VideoCacheT();
        if (childrenCache.size() > 0) {
            childVideo = childrenCache.get(String.valueOf(groupPosition)).get(childPosition);
        }
        // Fetching child (0,0) with loadCount 1 bumps it to 2 and reloads allVideos, so the reload
        // runs once per resetLoadCount. Later fetches, including those made from the checkbox
        // listener, skip it.
        if (groupPosition == 0 && childPosition == 0) {
            if (loadCount == 1) {
                loadCount++;
                reloadCourseVideos();
            }
        }
        return childVideo;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final VideoCacheT videoC = (VideoCacheT) getChild(groupPosition, childPosition);
        DownloadChildHolder childHolder;

        if (convertView == null) {
            childHolder = new DownloadChildHolder();
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.course_group_childent, parent, false);
            childHolder.titleText = (TextView) convertView.findViewById(R.id.course_item_videostxt);
            childHolder.coverImage = (ImageView) convertView.findViewById(R.id.course_item_videosimg);
            childHolder.priceText = (TextView) convertView.findViewById(R.id.course_item_mf);
            childHolder.newBadge = (TextView) convertView.findViewById(R.id.course_item_new);
            childHolder.playIcon = (ImageView) convertView.findViewById(R.id.course_item_videosl);
            childHolder.lockIcon = (ImageView) convertView.findViewById(R.id.course_item_isvideosl);
            childHolder.rightText = (TextView) convertView.findViewById(R.id.course_item_rtxt);
            childHolder.selectBox = (CheckBox) convertView.findViewById(R.id.cache_cbSelect);
            convertView.setTag(childHolder);
        } else {
            childHolder = (DownloadChildHolder) convertView.getTag();
        }

        childHolder.titleText.setText(EduolGetUtil.DataForString(videoC.getSection_name()));

        if (!selectMode) {
            childHolder.selectBox.setVisibility(View.GONE);
        } else {
            childHolder.selectBox.setVisibility(View.VISIBLE);
        }

        // The listener is detached before setChecked because a recycled row still carries the
        // previous item's listener, which would otherwise record a selection change for that
        // earlier item.
        childHolder.selectBox.setOnCheckedChangeListener(null);
        boolean itemChecked = false;
        // Sections absent from the map, for example videos cached after the map was seeded, show
        // as unchecked.
        if (getCheckedMap().get(videoC.getSection_id()) != null) {
            itemChecked = getCheckedMap().get(videoC.getSection_id());
        }
        childHolder.selectBox.setChecked(itemChecked);

        childHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item is fetched again from childrenCache by position at click time, so it
                // reflects the group list as last counted rather than the item that was bound.
                VideoCacheT childItem = (VideoCacheT) getChild(groupPosition, childPosition);
                if (isChecked) {
                    selectedSectionIds.put(String.valueOf(childItem.getSection_id()),
                            String.valueOf(childItem.getSection_id()));
                    // The listener runs before checkedStates is updated, so during the callback
                    // the map still holds the old value while selectedSectionIds already holds the
                    // new one.
                    listener.onItemSelected(childItem, selectedSectionIds);
                    getCheckedMap().put(childItem.getSection_id(), true);
                } else {
                    selectedSectionIds.remove(String.valueOf(childItem.getSection_id()));
                    listener.onItemDeselected(childItem, selectedSectionIds);
                    getCheckedMap().put(childItem.getSection_id(), false);
                }
            }
        });

        // The click behaviour is fixed at bind time. setEditMode does not refresh, so rows keep
        // their old behaviour until they are rebound.
        bindItemClick(childHolder.selectBox, convertView, videoC);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        dbManager.Open();
        // Each call queries the database again and overwrites childList, so getChildList returns
        // the videos of whichever group was counted last.
        childList = dbManager.SelectBySubjectId(
                String.valueOf(subjects.get(groupPosition).getSubject_id()),
                subjects.get(groupPosition).getSection_type());
        childrenCache.put(String.valueOf(groupPosition), childList);
        return childList != null ? childList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjects.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        dbManager.Open();
        // subjects is replaced on every count; getGroup and getChildrenCount index into this list,
        // so they need getGroupCount to have run first.
        subjects = dbManager.SelectByCourseId(courseId, sectionType);
        return subjects.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        VideoCacheT downloadInfo = (VideoCacheT) getGroup(groupPosition);
        DownloadGroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new DownloadGroupHolder();
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.course_group, parent, false);
            groupHolder.titleText = (TextView) convertView.findViewById(R.id.course_group_contitle);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (DownloadGroupHolder) convertView.getTag();
        }
        groupHolder.titleText.setText(EduolGetUtil.DataForString(downloadInfo.getSubject_name()));
        return convertView;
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
     * Returns the shared static map itself, so writes through it affect every adapter and the
     * checkbox state of every row.
     */
    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedStates;
    }

    public List<VideoCacheT> getChildList() {
        return childList;
    }

    public List<VideoCacheT> getCacheList() {
        return allVideos != null ? allVideos : new ArrayList<>();
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    /**
     * Replaces the map reference; later checkbox changes write into the caller's map, and the
     * listener receives that map.
     */
    public void setSelectedSectionIds(HashMap<String, String> selectedIds) {
        this.selectedSectionIds = selectedIds;
    }

    private class DownloadChildHolder {
        TextView titleText;
        TextView priceText;
        TextView newBadge;
        ImageView playIcon;
        TextView rightText;
        ImageView lockIcon;
        ImageView coverImage;
        CheckBox selectBox;
    }

    private class DownloadGroupHolder {
        TextView titleText;
    }
}
