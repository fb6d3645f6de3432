/*
 * Lists questions by title and opens a web page for the one tapped. Each row's click listener
 * builds the page address from BcdStatic.URL_UrlHtml, the text appQuestion_, the question id and
 * .html. It logs that address and passes it as the Url extra to AgreementWebView, so for id 15 the
 * address ends in appQuestion_15.html.
 */
package com.ixtavel.eduol.ui.adapter.challenge;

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

public class ComproblemsListAdt extends BaseAdapter {
	private Activity mcontext;
	private LayoutInflater inflater;
	List<AppQuestion> prList;

	public ComproblemsListAdt(Activity mcontext, List<AppQuestion> prList) {
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.prList = prList;
	}

	@Override
	public int getCount() {
		// The list passed in must be non-null, since size is called on it directly.
		return prList.size();
	}

	@Override
	public Object getItem(int position) {
		return prList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comproblems_item, parent,
					false);
			holder.comproblens_item_context = (TextView) convertView
					.findViewById(R.id.comproblens_item_context);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.comproblens_item_context
				.setText(prList.get(position).getTitle()+"");
		// A fresh listener on each bind keeps a recycled row tied to the question now at its
		// position.
		convertView.setOnClickListener(new EveryOnclick(prList.get(position)));
		return convertView;
	}

	public class ViewHolder {
		TextView comproblens_item_context;
	}

	public class EveryOnclick implements View.OnClickListener {
		AppQuestion aq;

		public EveryOnclick(AppQuestion aq) {
			this.aq = aq;
		}

		@Override
		public void onClick(View v) {
			Log.e("---123---", BcdStatic.URL_UrlHtml + "appQuestion_"
					+ aq.getId() + ".html");
			mcontext.startActivity(new Intent(mcontext,AgreementWebView.class)
					.putExtra("Url", BcdStatic.URL_UrlHtml + "appQuestion_"
							+ aq.getId() + ".html"));
		}

	}

}
