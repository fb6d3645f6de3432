/*
 * Feeds a list of AppChallenge items into a ListView, one challenge_item row per entry. Tapping a
 * row or its start button opens QuestionChallordayZproblemAct for a result, with request code 0.
 * Rows are recycled through a ChallengeViewHolder stored as the view's tag, so getView rebinds
 * every changing field on each call. Each challenge's state (0, 1 or 2) decides what the failure
 * label and the start button show.
 */
package com.ixtavel.eduol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.AppChallenge;
import com.ixtavel.eduol.ui.activity.question.QuestionChallordayZproblemAct;

import java.util.List;

public class ChallengeAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private List<AppChallenge> challenges;

	/**
	 * When the activity is null the constructor returns at once and leaves activity, inflater and
	 * challenges null; getCount then returns 0, so getView is never asked for a row.
	 */
	public ChallengeAdapter(Activity context, List<AppChallenge> apchallenges) {

		if (context == null) {
			return;
		}
		this.activity = context;
		challenges = apchallenges;
		this.inflater = (LayoutInflater) LayoutInflater.from(context);

	}

	@Override
	public Object getItem(int position) {
		return challenges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {

		return challenges != null ? challenges.size() : 0;
	
	}

	/**
	 * Holds the challenge that was bound when the listener was made. On click it passes that
	 * challenge's question id set, subcourse id and set id as extras; request code 0 lets the
	 * activity tell this launch apart in onActivityResult.
	 */
	class ChallengeClickListener implements View.OnClickListener {
		AppChallenge challenge;

		public ChallengeClickListener(AppChallenge appchallenge) {
			challenge = appchallenge;
		}

		@Override
		public void onClick(View v) {

			activity.startActivityForResult(new Intent(activity,
					QuestionChallordayZproblemAct.class)
					.putExtra("Questionstr", challenge.getAppChallengeSet().getQuestionIdSet())
					.putExtra("SubcourseId", challenge.getAppChallengeSet().getSubcourseId())
					.putExtra("ChallId", challenge.getAppChallengeSet().getId())
					, 0);
		}
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		ChallengeViewHolder holder;
		if (converView == null) {
			holder = new ChallengeViewHolder();
			converView = inflater.inflate(R.layout.challenge_item, arg2, false);
			holder.challengeContent = (TextView) converView
					.findViewById(R.id.challenge_item_context);
			holder.questionCountText = (TextView) converView
					.findViewById(R.id.challenge_item_qusnum);
			holder.difficultyText = (TextView) converView
					.findViewById(R.id.challenge_item_ndu);
			holder.startButton = (TextView) converView
					.findViewById(R.id.challenge_item_start);
			holder.failedText = (TextView) converView
					.findViewById(R.id.challenge_item_deflstart);
			// Saves the label's text from the freshly inflated layout, before any state changes
			// it, so that a state-2 row can put it back after a recycled view showed the failure
			// caption.
			holder.passedText = holder.failedText.getText();
			holder.ratingBar = (RatingBar) converView
					.findViewById(R.id.appraise);
			converView.setTag(holder);

		} else {
			holder = (ChallengeViewHolder) converView.getTag();
		}
		// Each caption is prefix string, then number, then suffix string; for example, 10
		// questions gives change_total, then 10, then change_question.
		holder.questionCountText.setText(activity.getString(R.string.change_total)
				+challenges.get(position).getAppChallengeSet() .getQuestionNum() + activity.getString(R.string.change_question));
		holder.difficultyText.setText(activity.getString(R.string.change_difficulty)
				+challenges.get(position).getAppChallengeSet().getLevel() + activity.getString(R.string.change_level));


		// The difficulty level is used directly as the star count, so level 3 fills three stars.
		holder.ratingBar.setRating(challenges.get(position).getAppChallengeSet()
				.getLevel());
		// Prepending an empty string means a null rule reaches Html.fromHtml as the text "null"
		// rather than as null.
		holder.challengeContent.setText(Html.fromHtml(""
				+ challenges.get(position).getAppChallengeSet().getRule()));

		converView.setOnClickListener(new ChallengeClickListener(challenges
				.get(position)));

		// The state is compared with equals, so getState must return a non-null value. A state
		// other than 0, 1 or 2 leaves the label and the button as the recycled row last had them.
		if (challenges.get(position).getState().equals(0)) {
			holder.failedText.setVisibility(View.GONE);
			holder.startButton.setOnClickListener(new ChallengeClickListener(
					challenges.get(position)));
			holder.startButton.setText(activity.getString(R.string.change_Start_challenging));
		} else if (challenges.get(position).getState().equals(1)) {
			holder.failedText.setVisibility(View.VISIBLE);
			holder.failedText.setText(activity.getString(R.string.change_challenging_failed));
			holder.startButton.setText(activity.getString(R.string.change_continue_challenge));
			holder.startButton.setOnClickListener(new ChallengeClickListener(
					challenges.get(position)));
		} else if (challenges.get(position).getState().equals(2)) {
			// State 2 shows the label again but restores the saved layout text instead of the
			// failure caption.
			holder.failedText.setVisibility(View.VISIBLE);
			holder.failedText.setText(holder.passedText);
			holder.startButton.setText(activity.getString(R.string.change_continue_challenge));
			holder.startButton.setOnClickListener(new ChallengeClickListener(
					challenges.get(position)));
		}
		return converView;
	}

	/**
	 * Holds the views that are looked up once for each inflated row, so recycled rows skip
	 * findViewById.
	 */
	public class ChallengeViewHolder {
		/**
		 * 挑战规则说明
		 */

		TextView challengeContent;
		/**
		 * 图片
		 */
		ImageView challengeImage;

		/**
		 * 总共题目的数量
		 */

		TextView questionCountText;

		/**
		 * 难度等级
		 */

		TextView difficultyText;

		/**
		 * 开始按钮
		 */

		TextView startButton;
		/**
		 * 挑战失败的文本
		 */
		TextView failedText;
		/** The layout's own text, shown for state 2. */
		CharSequence passedText;
		/**
		 * 难易程度
		 */
		RatingBar ratingBar;
	}

}
