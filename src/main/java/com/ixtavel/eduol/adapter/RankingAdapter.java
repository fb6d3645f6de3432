/*
 * Renders a ranking in ranking_item rows from one of two sources: the AppRankingList entries when
 * that list is non-null, otherwise the User list. Positions 0 to 2 get medal backgrounds and every
 * later row gets a numbered badge. Avatars are loaded asynchronously by the shared ImageLoader
 * with fixed display options. Rank type 1 changes the unit caption.
 */
package com.ixtavel.eduol.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.entity.AppRankingList;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.img.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	private Activity activity;
	List<User> users;
	List<AppRankingList> rankings;
	private LayoutInflater inflater;
	int rankType = 0;
	DisplayImageOptions options = ImageOptions.getDisplayOptions();
	long pendingId = 0;
	ImageLoader imageLoader;

	public RankingAdapter(Activity context, List<User> xkbuserlist,
			List<AppRankingList> rankinglist, int rktype) {
		activity = context;
		imageLoader = ImageLoader.getInstance();
		inflater = (LayoutInflater) LayoutInflater.from(context);
		users = xkbuserlist;
		rankType = rktype;
		rankings = rankinglist;
	}

	@Override
	public int getCount() {
		// A non-null rankings list takes precedence over users for the count and for item lookup;
		// when rankings is null, users must be non-null.
		return rankings == null ? users.size() : rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return rankings == null ? users.get(position) : rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		RankingViewHolder holder;
		if (converView == null) {
			holder = new RankingViewHolder();
			converView = inflater.inflate(R.layout.ranking_item, parent, false);
			holder.rankIcon = (TextView) converView
					.findViewById(R.id.rnak_item_limg);
			holder.userName = (TextView) converView
					.findViewById(R.id.rank_item_ursename);
			holder.scoreUnitText = (TextView) converView
					.findViewById(R.id.rank_item_muntxt);
			holder.scoreText = (TextView) converView
					.findViewById(R.id.rank_item_mun);
			holder.avatar = (RoundImageView) converView
					.findViewById(R.id.rank_item_userimg);
			// The avatar is sized once per inflated row to a square one ninth of the window width;
			// a 1080 px wide window gives 120 px. Recycled rows keep that size.
			int m = EduolGetUtil.getWindowsWidth(activity);
			holder.avatar.getLayoutParams().height = m / 9;
			holder.avatar.getLayoutParams().width = m / 9;
			holder.avatar.requestLayout();

			converView.setTag(holder);
		} else {
			holder = (RankingViewHolder) converView.getTag();
		}
		// The badge text is cleared first so that a recycled numbered badge does not leave its
		// number on a medal row. From position 3 on, the badge shows position + 1, so the fourth
		// row reads 4.
		holder.rankIcon.setText("");
		if (position == 0) {
			holder.rankIcon.setBackgroundResource(R.drawable.icon_top1);
		} else if (position == 1) {
			holder.rankIcon.setBackgroundResource(R.drawable.icon_top2);
		} else if (position == 2) {
			holder.rankIcon.setBackgroundResource(R.drawable.icon_top3);
		} else {
			holder.rankIcon.setText((position + 1) + "");
			holder.rankIcon.setBackgroundResource(R.drawable.icon_topb);
			
		}
		if (rankings!=null) {
			holder.userName.setText("" + rankings.get(position).getUserName());
			holder.scoreText.setText("" + rankings.get(position).getDidQuestionNum());
			// The image address is URL_PAth followed by the stored photo path, for both the
			// ranking and the user source.
			imageLoader.displayImage(BcdStatic.URL_PAth + rankings.get(position).getUserPhoto(), holder.avatar, options);

		}else if (users!=null) {
			holder.userName.setText("" + users.get(position).getNickName());
			holder.scoreText.setText("" +users.get(position).getXkwMoney());
			imageLoader.displayImage(BcdStatic.URL_PAth +  users.get(position).getSmalImageUrl(), holder.avatar, options);

		}
		// rankType is fixed for the adapter, so every row shows either this unit or the layout's
		// own text.
		if (rankType == 1) {
			holder.scoreUnitText.setText("个");

		}
		return converView;
	}

	/**
	 * Keeps each row's badge, name, score, unit and avatar views, found once when the row is
	 * inflated.
	 */
	public class RankingViewHolder {
		/**
		 * 排名的标识
		 */
		TextView rankIcon;
		/**
		 * 用户名
		 */
		TextView userName;
		/**
		 * 学习币或做题数量
		 */
		TextView scoreText;

		/**
		 * 数量的单位文字
		 */

		TextView scoreUnitText;

		/**
		 * 用户头像
		 */
		RoundImageView avatar;
	}

}
