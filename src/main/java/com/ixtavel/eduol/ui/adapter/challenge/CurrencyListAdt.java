/*
 * Shows one of two lists through the same row layout, chosen by type. With type 0 it shows money
 * sources as a memo and a plus-prefixed amount, with the date hidden. With any other type it shows
 * money logs as a title, a signed amount and a day-formatted date. Only the list that type selects
 * is read, so the other may be null.
 */
package com.ixtavel.eduol.ui.adapter.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.AppMoneyLogs;
import com.ixtavel.eduol.entity.AppMoneySource;
import com.ixtavel.eduol.util.EduolGetUtil;

import java.util.List;

public class CurrencyListAdt extends BaseAdapter {
	private Activity mcontext;
	private LayoutInflater inflater;
	List<AppMoneySource> prList;
	List<AppMoneyLogs> appMoneyLogs;

	/**
	 * 0 selects prList; every other value selects appMoneyLogs in count, item and binding alike.
	 */
	int type = 0;

	public CurrencyListAdt(Activity mcontext, List<AppMoneySource> prList,
			List<AppMoneyLogs> appMoneyLogs, int type) {
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(mcontext);
		this.prList = prList;
		this.type = type;
		this.appMoneyLogs = appMoneyLogs;
	}

	@Override
	public int getCount() {
		return type == 0 ? prList.size() : appMoneyLogs.size();
	}

	@Override
	public Object getItem(int position) {
		return type == 0 ? prList.get(position) : appMoneyLogs.get(position);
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
			convertView = inflater.inflate(R.layout.currency_item, parent,
					false);
			holder.currency_item_date = convertView
					.findViewById(R.id.currency_item_date);
			holder.currency_item_name = convertView
					.findViewById(R.id.currency_item_name);
			holder.currency_item_num = convertView
					.findViewById(R.id.currency_item_num);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		if (type == 0) {
			holder.currency_item_name.setText(prList.get(position).getMemo());
			// Source amounts always get a plus sign, whatever their value.
			holder.currency_item_num.setText("+"
					+ prList.get(position).getXkwMoney());
			holder.currency_item_date.setVisibility(View.GONE);
		} else {
			holder.currency_item_name.setText(""
					+ appMoneyLogs.get(position).getTitle());
			// Only positive amounts get a plus: 5 shows as +5, while 0 and -3 show as 0 and -3.
			if (appMoneyLogs.get(position).getXkwMoney() > 0) {
				holder.currency_item_num.setText("+"
						+ appMoneyLogs.get(position).getXkwMoney());
			} else {
				holder.currency_item_num.setText(appMoneyLogs.get(position)
						.getXkwMoney() + "");
			}
			holder.currency_item_date.setText(EduolGetUtil
					.TimeFormatForDay(appMoneyLogs.get(position).getDtime()));
			// Made visible explicitly, because type 0 binding hides this same view.
			holder.currency_item_date.setVisibility(View.VISIBLE);
		}

		convertView.setOnClickListener(new CurrencyOnclick());
		return convertView;
	}

	public class ViewHolder {
		TextView currency_item_name;
		TextView currency_item_date;
		TextView currency_item_num;
	}

	public class CurrencyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

		}
	}

}
