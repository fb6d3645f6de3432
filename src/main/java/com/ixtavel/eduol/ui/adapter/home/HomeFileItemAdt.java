/*
 * Binds a list of file records to rows that show a title, a record time, a divider and a download
 * icon. getView looks for each record's cached copy on external storage through getCacheFile,
 * getFileName and getFileType, and swaps the icon when a non-empty copy exists. The row count
 * comes from the caller's ShowNumber, not from the list, so the list must hold at least that many
 * records for getItem to succeed.
 */
package com.ixtavel.eduol.ui.adapter.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import app.util2.Md5Utils;

import java.io.File;
import java.util.List;

public class HomeFileItemAdt extends BaseAdapter {
    private Activity mcontext;
    private LayoutInflater inflater;
    private List<HomeFiles> homeFiles;
    /**
     * Number of rows that getCount reports. The value 3 also turns on the divider-hiding rule in
     * getView.
     */
    private int ShowNumber = 0;

    public HomeFileItemAdt(Activity context, List<HomeFiles> homeFiles, int ShowNumber) {
        this.mcontext = context;
        this.ShowNumber = ShowNumber;
        this.homeFiles = homeFiles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ShowNumber;
    }

    @Override
    public Object getItem(int position) {
        return homeFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final HomeFiles item = (HomeFiles) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fgmt_home_files_item, parent, false);
            viewHolder.fgmt_home_files_item_line = (View) convertView.findViewById(R.id.fgmt_home_files_item_line);
            viewHolder.home_files_down_img = (ImageView) convertView.findViewById(R.id.prjce_file_item_down_img);
            // Captures the icon the layout sets, once per inflated row, so later binds can put it
            // back after a downloaded icon was shown.
            viewHolder.home_files_down_default = viewHolder.home_files_down_img.getDrawable();
            viewHolder.home_files_name = (TextView) convertView.findViewById(R.id.home_files_name);
            viewHolder.home_files_data = (TextView) convertView.findViewById(R.id.home_files_data);
            viewHolder.home_files_itemlay = (RelativeLayout) convertView.findViewById(R.id.home_files_itemlay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cache path is external storage + "/007/" + MD5 of the URL + the URL's extension; for
        // "a/b.pdf" the name is Md5Utils.md5OfString("a/b.pdf") + ".pdf".
        final File file = getCacheFile(item.getDownUrl());
        // A zero-length file counts as not downloaded. Otherwise the row's inflated icon is
        // restored, so a recycled row does not keep the icon from an earlier item.
        if (file != null && file.exists() && file.length() > 0) {
            StaticUtils.setImageDrawablone(viewHolder.home_files_down_img, R.drawable.icon_live_gg);
        } else {
            viewHolder.home_files_down_img.setImageDrawable(viewHolder.home_files_down_default);
        }

        // With ShowNumber 3, the divider is hidden on row 2 and on the row of the last list item,
        // so for a list of two records the row at position 1 loses it. Any other ShowNumber shows
        // the divider.
        if (ShowNumber == 3) {
            if (position == 2 || position == homeFiles.size() - 1) {
                viewHolder.fgmt_home_files_item_line.setVisibility(View.GONE);
            }
        } else {
            viewHolder.fgmt_home_files_item_line.setVisibility(View.VISIBLE);
        }
        viewHolder.home_files_name.setText(item.getTitle());
        viewHolder.home_files_data.setText(item.getRecordTime());

        return convertView;
    }


    private class ViewHolder {
        RelativeLayout home_files_itemlay;
        TextView home_files_name;
        TextView home_files_data;
        View fgmt_home_files_item_line;
        ImageView home_files_down_img;
        Drawable home_files_down_default;
    }

    /**
     * Builds the expected download location from the URL, and the file there may not exist.
     */
    private File getCacheFile(String url) {
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/" + getFileName(url));
    }

    private String getFileName(String str) {
        return Md5Utils.md5OfString(str) + "." + getFileType(str);
    }

    /**
     * Returns the text after the last dot, or an empty string for a null, empty or dotless URL;
     * for "x/y.tar.gz" it returns "gz". With no extension, getFileName still appends the dot,
     * giving the hash followed by ".".
     */
    private String getFileType(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        int separatorIndex = str.lastIndexOf('.');
        return separatorIndex < 0 ? "" : str.substring(separatorIndex + 1);
    }

}
