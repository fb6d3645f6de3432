/*
 * Holds an activity and a raw list for a RecyclerView and reports the list size as the item count;
 * creating and binding views produce no content.
 */
package com.ixtavel.eduol.ui.adapter.home;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeMaterialesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List mDate;
    public Activity activity;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change the count;
     * a null list makes getItemCount throw.
     */
    public HomeMaterialesAdapter(Activity activity, List date) {
        super();
        this.activity = activity;
        this.mDate = new ArrayList<>();
        this.mDate.clear();
        this.mDate = date;
    }

    /**
     * Starts with an empty list, so the count is 0.
     */
    public HomeMaterialesAdapter(Activity activity) {
        this.activity = activity;
        this.mDate = new ArrayList<>();
        this.mDate.clear();
    }

    @Override
    public int getItemCount() {
        return mDate.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }
}
