/*
 * Lists home videos in two layouts. Row 0 is a featured card with the title header visible and a
 * full-width image, and later rows are horizontal with a smaller image. Both images come from
 * iconRes, chosen by the video's courseAttr. Comma-separated label names become tags under the
 * text. Tapping the row or its type text opens HomeCourseDetailsAct with request code 10 and the
 * course attribute and HTML address; only the "showpop" extra differs.
 */
package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.home.HomeVideo;
import com.ixtavel.eduol.ui.activity.home.HomeCourseDetailsAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.img.StaticUtils;
import com.ixtavel.eduol.util.ui.WordWrapViewGroup;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeVideo> videos;
    /**
     * Indexed by courseAttr minus one, so courseAttr must parse to a number from 1 to 4: "3"
     * selects index 2.
     */
    private int[] iconRes={R.drawable.recommend_video_icon_1,R.drawable.recommend_video_icon_2,R.drawable.recommend_video_icon_2,R.drawable.recommend_video_icon_4};

    public VideoListAdapter(Activity activity, List<HomeVideo> videos) {
        super();
        this.activity = activity;
        this.videos = videos;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Looks up a drawable by its resource name in the application's package and decodes it into a
     * bitmap.
     */
    public Bitmap getBitmapByName(String Name) {
        ApplicationInfo appInfo = BaseApplication.getInstance().getApplicationInfo();
        int resID = activity.getResources().getIdentifier(Name, "drawable", appInfo.packageName);
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resID);
        return bmp;
    }

    @Override
    public int getCount() {
        // A null video list gives an empty list view instead of an error.
        if (videos != null)
            return videos.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomeVideo video = (HomeVideo) getItem(position);
        VideoViewHolder holder;
        if (convertView == null) {
            holder = new VideoViewHolder();
            // Sizes are computed once, when a row is first inflated. For a 1080-pixel window the
            // width is 1060, the small image is 353 by 353/5*2 = 140, and the full-width image is
            // 1060 by 424.
            int witdh = EduolGetUtil.getWindowsWidth(activity) - 20;
            convertView = inflater.inflate(R.layout.home_corse_item, parent, false);
            holder.titleLayout = convertView.findViewById(R.id.main_video_titile);
            holder.contentLayout = convertView
                    .findViewById(R.id.home_news_view);
            holder.roundImageView = convertView
                    .findViewById(R.id.home_news_roundimg);
            holder.imageView = convertView.findViewById(R.id.home_news_img);
            holder.contentText = convertView.findViewById(R.id.home_news_content);
            holder.labelGroup = (WordWrapViewGroup) convertView.findViewById(R.id.home_lable_wordwrapvg);
            holder.typeText = convertView.findViewById(R.id.video_type_item_end);
            holder.imageView.getLayoutParams().width = witdh / 3;
            holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width / 5 * 2;
            holder.imageView.requestLayout();
            holder.roundImageView.getLayoutParams().width = witdh;
            holder.roundImageView.getLayoutParams().height = holder.roundImageView.getLayoutParams().width / 5 * 2;
            holder.roundImageView.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        // Both branches set orientation, padding, visibility and image, so a recycled row is fully
        // switched to the layout for its position.
        if (position == 0) {
            holder.contentLayout.setOrientation(LinearLayout.VERTICAL);
            holder.contentLayout.setPadding(0, 0, 0, 20);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.roundImageView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            // Integer.parseInt throws on a courseAttr that is not a number, and values outside 1
            // to 4 fall outside iconRes.
            StaticUtils.setImageDrawablone(holder.roundImageView, iconRes[Integer.parseInt(video.getCourseAttr())-1]);
        } else {
            holder.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            holder.contentLayout.setPadding(0, 20, 0, 20);
            holder.titleLayout.setVisibility(View.GONE);
            holder.roundImageView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawablone(holder.imageView, iconRes[Integer.parseInt(video.getCourseAttr())-1]);
        }
        // Shown as "[ name ] content", for example "[ Math ] Intro lesson".
        holder.contentText.setText("[ " + video.getName()+" ] "+video.getItemContent());
        // A trailing comma adds no label; a string without commas gives one tag, and an empty
        // string gives one empty tag.
        String[] labels = video.getCourseLabelName().split(",");
        //设置标签
        holder.labelGroup.removeAllViews();
        for (String label : labels) {
            TextView view = (TextView) activity
                    .getLayoutInflater()
                    .inflate(R.layout.home_video_item_label, null);
            view.setGravity(Gravity.CENTER);
            view.setText(label);
            holder.labelGroup.addView(view);
        }
        // The type text passes "showpop" as "1", and the whole row passes "0"; request code 10
        // lets the activity recognise the result.
        holder.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, HomeCourseDetailsAct.class)
                        .putExtra("courseAttr", video.getCourseAttr())
                        .putExtra("htmlAddr", video.getHtmlAddr())
                        .putExtra("showpop", "1"), 10);
            }
        });
        // Set again on every bind so a recycled row opens the video it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, HomeCourseDetailsAct.class)
                        .putExtra("courseAttr", video.getCourseAttr())
                        .putExtra("htmlAddr", video.getHtmlAddr())
                        .putExtra("showpop", "0"), 10);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation and reused when the row is recycled.
     */
    private class VideoViewHolder {
        LinearLayout titleLayout;
        LinearLayout contentLayout;
        ImageView roundImageView;
        ImageView imageView;
        TextView contentText;
        TextView typeText;
        WordWrapViewGroup labelGroup;
    }

}
