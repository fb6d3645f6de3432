/*
 * Lists AppQuestion titles in comproblems_item rows. Tapping a row opens AgreementWebView with a
 * page URL built from the question id. Each row is recycled through a QuestionViewHolder held in
 * its tag, and every bind attaches a new click listener for the question the row now shows.
 */
package com.ixtavel.eduol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppQuestion;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

	private Activity activity;
	List<AppQuestion> questions;
	private LayoutInflater inflater;

	public QuestionAdapter(Activity context, List<AppQuestion> appQuestlist) {
		activity = context;
		inflater = (LayoutInflater) LayoutInflater.from(context);
		questions = appQuestlist;
	}

	@Override
	public int getCount() {

		// questions must be non-null; an empty list simply yields no rows.
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		QuestionViewHolder holder;
		if (converView == null) {
			holder = new QuestionViewHolder();
			converView = inflater.inflate(R.layout.comproblems_item, parent,
					false);
			holder.titleText = (TextView) converView
					.findViewById(R.id.comproblens_item_context);
			
			converView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) converView.getTag();
		}
		/**
		 * 设置标题并添加监听
		 */
		holder.titleText.setText(""+questions.get(position).getTitle());
		// The listener is replaced on every bind so a recycled row opens its current question, not
		// the one it showed before.
		converView.setOnClickListener(new QuestionClickListener(questions
				.get(position)));
		return converView;
	}

	/**
	 * Keeps the question that was bound when the listener was made, so the URL is built from that
	 * question's id at click time.
	 */
	public class QuestionClickListener implements View.OnClickListener {
		AppQuestion question;

		public QuestionClickListener(AppQuestion appQuestion) {
			question = appQuestion;
		}

		@Override
		public void onClick(View v) {
			// The URL is URL_UrlHtml followed by "appQuestion_", the id and ".html"; id 42 gives
			// URL_UrlHtml + "appQuestion_42.html". The same string is logged at error level before
			// the page opens.
			Log.e("---123---", BcdStatic.URL_UrlHtml + "appQuestion_" + question.getId()
					+ ".html");
			activity.startActivity(new Intent(activity, AgreementWebView.class)
					.putExtra("Url",
							BcdStatic.URL_UrlHtml + "appQuestion_" + question.getId()
									+ ".html"));
		}
	}

	public class QuestionViewHolder {
		TextView titleText;
	}

}
