/*
 * Backs a ListView of live questions: getView fills a zalrerex_question_item row with an item's
 * nickname and content, reusing convertView when one is given. Every mutator changes the list and
 * then calls notifyDataSetChanged so the list redraws.
 */
package com.ixtavel.eduol.zalrerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间问答列表：提问人与问题
 */
public class QuestionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<QuestionEntity> items = new ArrayList<>();

    public QuestionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<QuestionEntity> list) {
        // Null becomes an empty list; any other list is kept by reference, so addItem and
        // clearItems also change the caller's list.
        items = list != null ? list : new ArrayList<QuestionEntity>();
        notifyDataSetChanged();
    }

    public void addItem(QuestionEntity question) {
        items.add(question);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, not stable per item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row only gets its two texts rewritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zalrerex_question_item, parent, false);
        }
        QuestionEntity question = items.get(position);
        ((TextView) convertView.findViewById(R.id.question_nickname)).setText(question.getNickname());
        ((TextView) convertView.findViewById(R.id.question_content)).setText(question.getContent());
        return convertView;
    }
}
