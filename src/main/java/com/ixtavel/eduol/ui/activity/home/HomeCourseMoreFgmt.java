/*
 * Shows a list of course items in a ListView through ItemGridAdapter. The list travels as a
 * Serializable argument under "ItemCourse": newInstance stores it, and onCreateView binds the
 * views, reads it back and builds the adapter, in that order, because the adapter needs both the
 * ListView and the list. onDestroyView releases the view bindings.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter4.ItemGridAdapter;
import com.ixtavel.eduol.entity.Item;

import java.io.Serializable;
import java.util.List;

public class HomeCourseMoreFgmt extends Fragment {

    @BindView(R.id.home_files_list)
    ListView home_files_list;

    private ItemGridAdapter adapter;
    private List<Item> itemList;
    private Unbinder unbinder;

    private void initAdapter() {
        adapter = new ItemGridAdapter(getActivity(), itemList);
        home_files_list.setAdapter(adapter);
    }

    private void readArguments() {
        // Needs the arguments that newInstance sets, and the stored list must be a List of Item
        // for later use.
        itemList = (List<Item>) getArguments().getSerializable("ItemCourse");
    }

    /**
     * An instance method that returns a new, separate fragment; the list passed in must also
     * implement Serializable, or the cast throws.
     */
    public Fragment newInstance(List<Item> itemList) {
        Fragment fragment = new HomeCourseMoreFgmt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ItemCourse", (Serializable) itemList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgmt_course_more, container, false);
        unbinder = ButterKnife.bind(this, v);
        readArguments();
        initAdapter();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ListView reference when the view goes away; the fragment itself may outlive
        // its view.
        unbinder.unbind();
    }
}
