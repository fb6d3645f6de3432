/*
 * Lists home files with title and record time, and shows a download icon when a non-empty cached
 * copy of the file exists. The cached file is looked for at the external storage root plus
 * "/007/", named by the MD5 of the download URL plus the URL's extension. The row count is the
 * showCount given at construction, not the list size. Rows are read by position from the list, so
 * showCount must not exceed the list size.
 */
package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.home.HomeFiles;
import com.ixtavel.eduol.util.img.StaticUtils;
import app.util2.FileExtUtils;
import app.util2.Md5Utils;

import java.io.File;
import java.util.List;

public class HomeFilesAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeFiles> files;
    /**
     * Number of rows reported to the list view; each visible position must have an entry in files.
     */
    private int showCount = 0;

    public HomeFilesAdapter(Activity activity, List<HomeFiles> files, int
            ShowNumber) {
        super();
        this.activity = activity;
        this.showCount = ShowNumber;
        this.files = files;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Builds the expected cache path: a URL ending in "a.pdf" maps to "<external storage>/007/<md5
     * of the URL>.pdf". No directory or file is created here.
     */
    private File getCacheFile(String url) {
        StringBuilder builder = new StringBuilder();
        String fileDir = builder.append(Environment.getExternalStorageDirectory()
                .getAbsolutePath())
                .append("/007/").toString();
        StringBuilder filePath = new StringBuilder();
        String filePath2 = filePath.append(fileDir).append(buildFileName(url)).toString();
        return new File(filePath2);
    }

    private String buildFileName(String paramString) {
        // When no extension is found, the name ends with a bare dot after the MD5 string.
        return Md5Utils.md5OfString(paramString) + "." + getFileExtension(paramString);
    }

    /**
     * Returns the extension of the last path segment, without any query, or "" if there is none,
     * as HomeFilesBrowseActivity names the cached file.
     */
    private String getFileExtension(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return "";
        return FileExtUtils.getFileExtension(paramString);
    }

    @Override
    public int getCount() {
        // Fixed by the constructor; later changes to the files list do not change the row count.
        return showCount;
    }

    @Override
    public Object getItem(int position) {
        // Indexes into files without a bounds check, so positions must stay below the list size.
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeFilesViewHolder holder;
        HomeFiles file = (HomeFiles) getItem(position);
        if (convertView == null) {
            holder = new HomeFilesViewHolder();
            convertView = inflater.inflate(R.layout.fgmt_home_files_item, parent,
                    false);
            holder.lineView = convertView.findViewById(R.id.fgmt_home_files_item_line);
            holder.downIcon = (ImageView) convertView
                    .findViewById(R.id.prjce_file_item_down_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.home_files_name);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.home_files_data);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.home_files_itemlay);
            convertView.setTag(holder);
        } else {
            holder = (HomeFilesViewHolder) convertView.getTag();
        }
        // The cache path is rebuilt and checked on disk each time a row is bound, so the icon
        // reflects the current cache.
        File cache = getCacheFile(file.getDownUrl());
        // The download icon shows only when a non-empty cached copy exists; otherwise the row's
        // inflated, empty icon is restored.
        if (cache != null && cache.exists() && cache.length() > 0) {
            StaticUtils.setImageDrawablone(holder.downIcon, R.drawable.icon_live_gg);
        } else {
            holder.downIcon.setImageDrawable(null);
        }
        // When three rows are shown, the divider is hidden under the row at index 2 and under the
        // list's last entry. For any other showCount value the divider is made visible.
        if (showCount == 3) {
            if (position == 2 || position == files.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            }
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Title and record time are taken from the entry at this position on every bind.
        holder.nameText.setText(file.getTitle());
        holder.timeText.setText(file.getRecordTime());
        return convertView;
    }

    private class HomeFilesViewHolder {
        View lineView;
        TextView timeText;
        TextView nameText;
        ImageView downIcon;
        RelativeLayout itemLayout;
    }

}
