/*
 * Binds course records to list rows: the first row is a wide banner with a heading, and later rows
 * put a small thumbnail beside the text. Each row's picture comes from a fixed drawable table
 * indexed by the record's course attribute. Its text joins the name and content, and its labels
 * are rebuilt from a comma-separated string. Tapping the trailing text view or the whole row opens
 * the course details screen for a result, passing the course attribute, the page address and a
 * flag that tells the two taps apart.
 */
package com.ixtavel.eduol.ui.adapter.home;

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

public class HomeListItemAdt extends BaseAdapter {
    private Activity mcontext;
    private LayoutInflater inflater;
    private List<HomeVideo> videoList;
    /**
     * Drawables are picked by courseAttr minus one, so courseAttr must parse to 1 through 4; any
     * other value makes parseInt or the array lookup throw.
     */
    private int[] imgs = new int[]{
            R.drawable.recommend_video_icon_1,
            R.drawable.recommend_video_icon_2,
            R.drawable.recommend_video_icon_2,
            R.drawable.recommend_video_icon_4};

    public HomeListItemAdt(Activity mcontext, List<HomeVideo> videoList) {
        this.mcontext = mcontext;
        this.videoList = videoList;
        this.inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final HomeVideo homeVideo = (HomeVideo) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Sizes are computed once per inflated row from the window width less 20 pixels. For a
            // 1080-pixel window the base is 1060: the thumbnail is 353 wide and 140 high (353 / 5
            // = 70, times 2), and the banner is 1060 wide and 424 high, both close to a 5:2 ratio
            // after integer division.
            int screenWidth = EduolGetUtil.getWindowsWidth(mcontext) - 20;
            convertView = inflater.inflate(R.layout.home_corse_item, parent,
                    false);
            viewHolder.main_video_titile = (LinearLayout) convertView
                    .findViewById(R.id.main_video_titile);
            viewHolder.home_news_view = (LinearLayout) convertView
                    .findViewById(R.id.home_news_view);
            viewHolder.home_news_roundimg = (ImageView) convertView
                    .findViewById(R.id.home_news_roundimg);
            viewHolder.video_image = (ImageView) convertView
                    .findViewById(R.id.home_news_img);
            viewHolder.video_introduction = (TextView) convertView
                    .findViewById(R.id.home_news_content);
            viewHolder.home_lable_wordwrapkm = (WordWrapViewGroup) convertView
                    .findViewById(R.id.home_lable_wordwrapvg);
            viewHolder.video_type_item_end = (TextView) convertView
                    .findViewById(R.id.video_type_item_end);
            viewHolder.video_image.getLayoutParams().width = screenWidth / 3;
            viewHolder.video_image.getLayoutParams().height = screenWidth / 3 / 5 * 2;
            viewHolder.video_image.requestLayout();
            viewHolder.home_news_roundimg.getLayoutParams().width = screenWidth;
            viewHolder.home_news_roundimg.getLayoutParams().height = screenWidth / 5 * 2;
            viewHolder.home_news_roundimg.requestLayout();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may have served either layout, so both branches set orientation, padding
        // and each visibility explicitly.
        if (position == 0) {
            viewHolder.home_news_view.setOrientation(LinearLayout.VERTICAL);
            viewHolder.home_news_view.setPadding(0, 0, 0, 20);
            viewHolder.main_video_titile.setVisibility(View.VISIBLE);
            viewHolder.home_news_roundimg.setVisibility(View.VISIBLE);
            viewHolder.video_image.setVisibility(View.GONE);
            // For courseAttr "2" the banner shows imgs[1].
            StaticUtils.setImageDrawablone(viewHolder.home_news_roundimg, imgs[Integer.parseInt(homeVideo.getCourseAttr()) - 1]);
        } else {
            viewHolder.home_news_view.setOrientation(LinearLayout.HORIZONTAL);
            viewHolder.home_news_view.setPadding(0, 20, 0, 20);
            viewHolder.main_video_titile.setVisibility(View.GONE);
            viewHolder.home_news_roundimg.setVisibility(View.GONE);
            viewHolder.video_image.setVisibility(View.VISIBLE);
            StaticUtils.setImageDrawablone(viewHolder.video_image, imgs[Integer.parseInt(homeVideo.getCourseAttr()) - 1]);
        }
        // The text reads "[ name ] content".
        viewHolder.video_introduction.setText("[ " + homeVideo.getName() + " ] " + homeVideo.getItemContent());
        // Splitting "a,b" yields two labels, and a string with no comma yields one label holding
        // the whole text.
        String[] kmarr = homeVideo.getCourseLabelName().split(",");
        // Clears the labels left by the previous record bound to a recycled row before adding the
        // new ones.
        viewHolder.home_lable_wordwrapkm.removeAllViews();
        for (String s : kmarr) {
            TextView homebj = (TextView) mcontext.getLayoutInflater().inflate(
                    R.layout.home_video_item_label, null);
            homebj.setGravity(Gravity.CENTER);
            homebj.setText(s);
            viewHolder.home_lable_wordwrapkm.addView(homebj);
        }

        // Both listeners are replaced on every bind so they capture the current record. This one
        // sends showpop "1" and the whole-row listener below sends "0"; both use request code 10,
        // which comes back to the activity's onActivityResult.
        viewHolder.video_type_item_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivityForResult(new Intent(mcontext,
                        HomeCourseDetailsAct.class)
                        .putExtra("courseAttr", homeVideo.getCourseAttr())
                        .putExtra("htmlAddr", homeVideo.getHtmlAddr())
                        .putExtra("showpop", "1"), 10);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivityForResult(new Intent(mcontext,
                        HomeCourseDetailsAct.class)
                        .putExtra("courseAttr", homeVideo.getCourseAttr())
                        .putExtra("htmlAddr", homeVideo.getHtmlAddr())
                        .putExtra("showpop", "0"), 10);
            }
        });
        return convertView;
    }

    /**
     * Decodes the drawable named imgName from the application's package into a Bitmap.
     */
    public Bitmap getBitmapByName(String imgName) {
        ApplicationInfo appInfo = BaseApplication.getInstance().getApplicationInfo();
        // Looks up the drawable resource by name. getIdentifier returns 0 when nothing matches.
        int resID = mcontext.getResources().getIdentifier(imgName, "drawable", appInfo.packageName);
        Bitmap bm = BitmapFactory.decodeResource(mcontext.getResources(), resID);
        return bm;
    }

    private class ViewHolder {
        LinearLayout main_video_titile;
        LinearLayout home_news_view;
        ImageView home_news_roundimg;
        ImageView video_image;
        TextView video_introduction;
        WordWrapViewGroup home_lable_wordwrapkm;
        TextView video_type_item_end;
    }
}
