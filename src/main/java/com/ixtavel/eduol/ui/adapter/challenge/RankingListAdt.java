/*
 * Fills each leaderboard row from one of two lists: the AppRankingList list when it is non-null,
 * otherwise the User list. getCount, getItem and getView all pick the source the same way, so
 * counts and rows stay in step. getView reuses recycled rows through a ViewHolder. It draws a
 * medal background for the first three positions and a numbered badge after that, then sets the
 * name, the number and the avatar. The type passed in only changes the unit label.
 */
package com.ixtavel.eduol.ui.adapter.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppRankingList;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.zalrerex.imageload.GlideImageLoader;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 排行榜Adapter
 */
public class RankingListAdt extends BaseAdapter {

    /**
     * Used only when rankinglist is null, and then it must be non-null or getCount throws.
     */
    List<User> prList;
    List<AppRankingList> rankinglist;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Activity mcontext;
    /**
     * Display mode. A value of 1 makes getView set the unit label text beside the number; other
     * values leave the label text from the layout.
     */
    int rktype;

    public RankingListAdt(Activity context, List<User> pr, List<AppRankingList> appRankList, int type) {
        rktype = 0;
        this.mcontext = context;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
        this.prList = pr;
        rktype = type;
        this.rankinglist = appRankList;
    }


    @Override
    public int getCount() {
        // Same precedence as getView: a non-null rankinglist wins even when it is empty, so a list
        // of size 0 gives no rows whatever prList holds.
        int count = rankinglist != null ? rankinglist.size() : prList.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object bean = rankinglist != null ? rankinglist.get(position) : prList.get(position);
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Built once per adapter and reused for every avatar load.
     */
    DisplayImageOptions options = GlideImageLoader.optionsAvatar();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ranking_item, parent, false);
            holder.rnak_item_limg = (TextView) convertView.findViewById(R.id.rnak_item_limg);
            holder.rank_item_ursename = (TextView) convertView.findViewById(R.id.rank_item_ursename);
            holder.rank_item_muntxt = (TextView) convertView.findViewById(R.id.rank_item_muntxt);
            holder.rank_item_mun = (TextView) convertView.findViewById(R.id.rank_item_mun);
            holder.rank_item_userimg = (RoundImageView) convertView.findViewById(R.id.rank_item_userimg);

            // The avatar is sized to a ninth of the window width, and only when the row is first
            // inflated; a 1080 px window gives 120 by 120 px.
            int width = EduolGetUtil.getWindowsWidth(mcontext);
            holder.rank_item_userimg.getLayoutParams().height = width / 9;
            holder.rank_item_userimg.getLayoutParams().width = width / 9;
            holder.rank_item_userimg.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cleared first because a recycled row may still carry a number from a lower position.
        holder.rnak_item_limg.setText("");
        if (position == 0) {
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top1);
        } else if (position == 1) {
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top2);
        } else if (position == 2) {
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_top3);
        } else {

            // Positions count from zero, so position 3 is shown as rank "4" on the plain badge.
            holder.rnak_item_limg.setText("" + (position + 1));
            holder.rnak_item_limg.setBackgroundResource(R.drawable.icon_topb);
        }
        if (rankinglist != null) {
            holder.rank_item_ursename.setText("" + rankinglist.get(position).getUserName());
            holder.rank_item_mun.setText("" + rankinglist.get(position).getDidQuestionNum());
            // The entry's photo path is appended to the shared base URL. The ranking source shows
            // getDidQuestionNum here, while the User source below shows getXkwMoney instead.
            imageLoader.displayImage(BcdStatic.URL_PAth + rankinglist.get(position).getUserPhoto(), holder.rank_item_userimg, options);
        } else if (prList != null) {
            holder.rank_item_ursename.setText("" + prList.get(position).getNickName());
            holder.rank_item_mun.setText(""+prList.get(position).getXkwMoney());
            imageLoader.displayImage(BcdStatic.URL_PAth + prList.get(position).getSmalImageUrl(), holder.rank_item_userimg, options);
        }

        if (rktype == 1) {
            holder.rank_item_muntxt.setText("个");
        }

        return convertView;
    }

    public class ViewHolder {
        TextView rnak_item_limg;
        TextView rank_item_ursename;
        TextView rank_item_muntxt;
        TextView rank_item_mun;
        RoundImageView rank_item_userimg;
    }

    long lastClick = 0;
}
