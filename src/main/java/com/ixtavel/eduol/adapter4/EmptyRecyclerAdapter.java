package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.h0;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Count follows data. The one-argument constructor leaves it empty, so it reports zero items.
 */
public class EmptyRecyclerAdapter extends RecyclerView.g_2<RecyclerView.d0> {
    public List data;
    public Activity activity;

    public EmptyRecyclerAdapter(Activity activity, List mData) {
        this.activity = activity;
        data = new ArrayList();
        data.clear();
        // The caller's list is kept itself, so later changes to it change the count.
        this.data = mData;
    }

    public EmptyRecyclerAdapter(Activity activity) {
        this.activity = activity;
        data = new ArrayList();
        data.clear();
    }

    @h0
    @Override
    public RecyclerView.d0 u(@h0 ViewGroup parent, int viewType) {
        RecyclerView.d0 holder = null;
        return holder;
    }

    @Override
    public void s(@h0 RecyclerView.d0 holder, int position) {
    }

    @Override
    public int c() {
        return data.size();
    }

    @Override
    public int e(int position) {
        return super.e(position);
    }
}
