/*
 * Reports the size of its data list as the item count, but onCreateViewHolder returns null and
 * onBindViewHolder draws nothing.
 */
package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EmptyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List data;
    public Activity activity;

    public EmptyRecyclerAdapter(Activity activity, List mData) {
        this.activity = activity;
        data = new ArrayList();
        data.clear();
        // The caller's list replaces the empty list created above, so the count follows the
        // caller's list.
        this.data = mData;
    }

    public EmptyRecyclerAdapter(Activity activity) {
        this.activity = activity;
        data = new ArrayList();
        data.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With the constructor that takes only an Activity, data stays an empty list and the count
        // is 0.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
