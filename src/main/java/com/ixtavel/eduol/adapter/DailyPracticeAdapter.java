/*
 * Binds AppDailyPractice entries to everyday_item rows that show the subject name, a status and a
 * summary of how many users did how many questions. Tapping a row opens
 * QuestionChallordayZproblemAct with request code 9 and then finishes the current activity. Rows
 * are reused through a DailyPracticeViewHolder kept in the view's tag. An entry that is null or
 * has no practice set is not dropped from the count; its row is hidden with GONE instead.
 */
package com.ixtavel.eduol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.AppDailyPractice;
import com.ixtavel.eduol.entity.AppDailyPracticeSet;
import com.ixtavel.eduol.ui.activity.question.QuestionChallordayZproblemAct;
import com.ixtavel.eduol.util.anim.TouchDark;

import java.util.List;

public class DailyPracticeAdapter extends BaseAdapter {

	private Activity activity;
	List<AppDailyPractice> practices;
	private LayoutInflater inflater;

	public DailyPracticeAdapter(Activity context,
			List<AppDailyPractice> dPractslist) {

		activity = context;
		inflater = (LayoutInflater) LayoutInflater.from(context);
		practices = dPractslist;
	}

	@Override
	public int getCount() {
		// practices must be non-null. The count includes null entries, and getView hides their
		// rows.
		return practices.size();
	}

	@Override
	public Object getItem(int position) {

		return practices.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		DailyPracticeViewHolder holder;

		if (converView == null) {
			holder = new DailyPracticeViewHolder();
			converView = inflater.inflate(R.layout.everyday_item, parent, false);
			holder.statusText = (TextView) converView
					.findViewById(R.id.every_item_isstate);
			holder.subcourseNameText = (TextView) converView
					.findViewById(R.id.every_item_cname);
			holder.imageText = (TextView) converView
					.findViewById(R.id.every_item_img);
			holder.summaryText = (TextView) converView
					.findViewById(R.id.every_item_messamgtxt);
			converView.setTag(holder);
		} else {
			holder = (DailyPracticeViewHolder) converView.getTag();
		}
		holder.imageText.setVisibility(View.VISIBLE);
		// ppSet stays null for a null entry, which sends the row to the hidden branch below.
		AppDailyPracticeSet ppSet = null;
		if(practices.get(position)!=null)
			ppSet = practices.get(position).getAppDailyPracticeSet();
		
		if(ppSet!=null){
			// a recycled row may have been hidden for an item without data
			converView.setVisibility(View.VISIBLE);
			// The status is reset to the "again" text and colour on every bind, so a recycled row
			// does not keep the finished look; state 1 then overrides both.
			holder.statusText.setText(BaseApplication.getContext()
					.getString(R.string.question_study_everyday_again));
			holder.statusText.setTextColor(ContextCompat.getColor(
					BaseApplication.getContext(), R.color.personal_report_analysis));
			// equals needs a non-null state, and only the value 1 counts as finished.
			if (practices.get(position).getState().equals(1)) {
				holder.statusText.setText(BaseApplication.getContext()
						.getString(R.string.question_study_everyday_over));
				holder.statusText.setTextColor(ContextCompat.getColor(
						BaseApplication.getContext(), R.color.progress_bg_color));
	
			}
	
			holder.subcourseNameText.setText(ppSet.getSubcourseName());
			// The summary reads: did-user count, first string, question count, last string. For
			// example, 120 users and 15 questions give 120 + question_everyday_item_first + 15 +
			// question_everyday_item_last.
			holder.summaryText.setText(ppSet.getDidUserNum()
					+ BaseApplication.getContext().getString(
							R.string.question_everyday_item_first)
					+ ppSet.getQuestionNum()
					+ BaseApplication.getContext().getString(
							R.string.question_everyday_item_last));
		
		}else{
			converView.setVisibility(View.GONE);
		}

		// A new click listener and a new TouchDark handler are set on every bind. They replace the
		// ones left from the item this recycled row showed before.
		converView.setOnClickListener(new DailyPracticeClickListener(practices
				.get(position)));
		converView.setOnTouchListener(new TouchDark(R.color.edu_prj_txt));
		return converView;
	}

	public class DailyPracticeClickListener implements View.OnClickListener {
		AppDailyPractice practice;

		public DailyPracticeClickListener(AppDailyPractice appDailyPractice) {
			practice = appDailyPractice;
		}

		@Override
		public void onClick(View v) {
			
			// Request code 9 and the DayId extra mark this as a daily practice, where a challenge
			// sends ChallId with code 0. finish() follows the launch, so the list's activity
			// closes once the practice opens.
			activity.startActivityForResult(new Intent(activity,
					QuestionChallordayZproblemAct.class).putExtra("Questionstr",
					practice.getAppDailyPracticeSet().getQuestionIdSet())
					.putExtra("SubcourseId",
							practice.getAppDailyPracticeSet().getSubcourseId())
					.putExtra("DayId", practice.getAppDailyPracticeSet().getId()), 9);
			activity.finish();

		}

	}

	/**
	 * Caches each row's views once at inflation so that rebinding a recycled row only sets text
	 * and colour.
	 */
	public class DailyPracticeViewHolder {
		/**
		 * 图片
		 */
		ImageView iconImage;

		/**
		 * 状态
		 */
		TextView statusText;

		/**
		 * 学科
		 */
		TextView subcourseNameText;

		/**
		 * 条目文本
		 */

		TextView imageText;

		/**
		 * 总结
		 */

		TextView summaryText;
	}

}
