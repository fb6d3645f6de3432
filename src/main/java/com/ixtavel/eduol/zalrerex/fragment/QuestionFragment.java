/*
 * Shows a list of questions in a ListView through a QuestionAdapter. newInstance stores the list
 * in the arguments, onCreate copies it into questions, and onCreateView hands it to a newly
 * created adapter. onViewStateRestored may then swap in the list saved by onSaveInstanceState.
 * addQuestion appends a single entry and scrolls to it, and clearQuestions empties the adapter.
 * The adapter exists only from onCreateView on, so both of these calls do nothing before then.
 */
package com.ixtavel.eduol.zalrerex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.common.listener.QuestionListener;
import com.ixtavel.eduol.zalrerex.adapter.QuestionAdapter;
import com.zalrerex.sdk.module.QuestionEntity;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

/**
 * 问答列表
 */
public class QuestionFragment extends Fragment implements QuestionListener {

    @BindView(R.id.chat_lv)
    ListView      questionLv;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder       unbinder;
    private QuestionAdapter adapter;
    private ArrayList<QuestionEntity> questions = new ArrayList<>();

    /**
     * Stored under "list", the key onCreate reads back.
     */
    public static QuestionFragment newInstance(ArrayList<QuestionEntity> list) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle           bundle   = new Bundle();
        bundle.putSerializable("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Without saved state the list taken from the arguments in onCreate stays in place.
        if (savedInstanceState == null) {
            return;
        }

        try {
            ArrayList<QuestionEntity> data = (ArrayList<QuestionEntity>) savedInstanceState.getSerializable("list");
            // A saved list replaces the current one only when it has entries and the adapter
            // already exists, so an empty saved list leaves the arguments' list shown.
            if (data != null && data.size() > 0 && adapter != null) {
                questions = data;
                adapter.setItems(data);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * 单个提问
     */
    @Override
    public void addQuestion(QuestionEntity question) {
        if (question != null) {
            if (adapter != null)
                adapter.addItem(question);

            // Jumps to the last row: with 5 items, row 4 is selected.
            if (questionLv != null)
                questionLv.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Redraws the rows each time the fragment becomes visible, but only once the adapter has
        // been built.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空消息
     */
    public void clearQuestions() {
        if (adapter == null)
            return;

        // Only the adapter's items are cleared; the questions field keeps the list it was last
        // given.
        adapter.clearItems();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the list that newInstance stored; if that entry is missing, questions stays as the
        // empty list it was given at construction.
        if (getArguments().getSerializable("list") != null) {
            questions = (ArrayList<QuestionEntity>) getArguments().getSerializable("list");
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.zalrerex_livein_chat_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new adapter is built for each new view and is filled again from questions.
        adapter = new QuestionAdapter(getActivity());
        questionLv.setAdapter(adapter);
        adapter.setItems(questions);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, since the view is gone after
        // this.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onViewStateRestored and onCreate read.
        outState.putSerializable("list", questions);
    }
}
