/*
 * Shows screening-type names from ScreeningState items, reusing recycled rows through a view
 * holder, and can mark one position as selected by painting it white and setting it selected while
 * the other rows get the normal text color.
 */
package com.ixtavel.eduol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.ScreeningState;

import java.util.List;

public class ChapterTypeAdapter extends BaseAdapter {

    List<ScreeningState> states;
    /**
     * -1 means no selection; while it stays -1, getView leaves each label's selected state and
     * color as they already were.
     */
    int selectedPosition = -1;
    private LayoutInflater inflater;
    private Context context;

    public ChapterTypeAdapter(Context context, List<ScreeningState> states) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.states = states;
    }

    /**
     * Only stores the index; rows change their look on their next getView, so the list has to
     * redraw to show the new selection.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChapterTypeViewHolder holder = null;
        if (convertView == null) {
            holder = new ChapterTypeViewHolder();
            convertView = inflater.inflate(R.layout.chapter_selecttype_item, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.typoe_txt);
            convertView.setTag(holder);
        } else {
            holder = (ChapterTypeViewHolder) convertView.getTag();
        }
        // The + "" turns any name, including null, into text, so a null name shows as the word
        // null.
        holder.label.setText(states.get(position).getTname() + "");
        // Once a selection exists, both branches reset selected state and color, so a recycled row
        // never keeps the highlight of the position it showed before.
        if (selectedPosition != -1) {
            if (position != selectedPosition) {
                holder.label.setSelected(false);
                holder.label.setTextColor(context.getResources().getColor(R.color.edu_prj_txt));
            } else {
                holder.label.setSelected(true);
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }

    public class ChapterTypeViewHolder {
        TextView label;
    }

}
