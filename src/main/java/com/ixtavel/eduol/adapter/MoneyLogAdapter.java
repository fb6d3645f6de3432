/*
 * Shows either money sources or money log entries in currency_item rows. The list type given to
 * the constructor picks between them: 0 selects sources, and any other value selects logs.
 * getCount, getItem and getView all branch on this same type, so only the selected list has to be
 * non-null.
 */
package com.ixtavel.eduol.adapter;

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

public class MoneyLogAdapter extends BaseAdapter {
	List<AppMoneySource> sources;
	List<AppMoneyLogs> logs;
	int type = 0;
	private Activity activity;
	private LayoutInflater inflater;

	public MoneyLogAdapter(Activity context, List<AppMoneySource> listMoneySources,
			List<AppMoneyLogs> appMoneyLogs, int listType) {
		activity = context;
		inflater = (LayoutInflater) LayoutInflater.from(context);
		sources = listMoneySources;
		type = listType;
		logs = appMoneyLogs;
	}

	@Override
	public int getCount() {
		// The list that is not selected is never read, so it may be null; the selected one must
		// not be.
		return type == 0 ? sources.size() : logs.size();
	}

	@Override
	public Object getItem(int position) {

		return type == 0 ? sources.get(position) : logs.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyViewHolder holder;
		if (convertView == null) {
			holder = new MoneyViewHolder();
			convertView = inflater.inflate(R.layout.currency_item, parent,
					false);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.currency_item_date);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.currency_item_name);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.currency_item_num);

			convertView.setTag(holder);
		} else {
			holder = (MoneyViewHolder) convertView.getTag();
		}
		// Source rows always get a leading plus and no date. The date view is hidden here and
		// shown again in the log branch because one recycled view can serve either kind.
		if (type == 0) {
			holder.nameText.setText( sources.get(position).getMemo());
			holder.amountText.setText( "+"+sources.get(position).getXkwMoney());
			holder.dateText.setVisibility(View.GONE);
		} else {
			holder.nameText.setText("" + logs.get(position).getTitle());
			// Log amounts get a plus only when above zero, and a negative amount keeps its own
			// minus sign: 5 shows as +5, -5 as -5 and 0 as 0.
			if (logs.get(position).getXkwMoney() > 0) {
				holder.amountText.setText("+" + logs.get(position).getXkwMoney());
			} else {
				holder.amountText.setText(logs.get(position).getXkwMoney() + "");
			}
			holder.dateText.setText(
					EduolGetUtil.TimeFormatForDay(logs.get(position).getDtime()));
			// Visibility is set explicitly because a recycled row may have been bound while the
			// date was hidden.
			holder.dateText.setVisibility(View.VISIBLE);
		}

		convertView.setOnClickListener(new MoneyClickListener());
		return convertView;
	}

	public class MoneyViewHolder {
		/**
		 * 货币日志时间
		 * 
		 */
		TextView dateText;
		/**
		 * 货币类型及途径
		 */
		TextView nameText;
		/**
		 * 货币数量
		 */
		TextView amountText;

	}

	public class MoneyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

}
