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

import e.a.t0.g_2;

import java.util.ArrayList;

/**
 * 问答列表
 */
public class QuestionFragment extends Fragment implements QuestionListener {

    @BindView(R.id.chat_lv)
    ListView      questionLv;
    private Unbinder       unbinder;
    private QuestionAdapter adapter;
    private ArrayList<QuestionEntity> questions = new ArrayList<>();

    /**
     * Stored under "list", the key b1 reads back.
     */
    public static QuestionFragment newInstance(ArrayList<QuestionEntity> list) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle           bundle   = new Bundle();
        bundle.putSerializable("list", list);
        fragment.q2(bundle);
        return fragment;
    }

    @Override
    public void B1(@g_2 Bundle savedInstanceState) {
        super.B1(savedInstanceState);
        // Without saved state the list taken from the arguments in b1 stays in place.
        if (savedInstanceState == null) {
            return;
        }

        try {
            ArrayList<QuestionEntity> data = (ArrayList<QuestionEntity>) savedInstanceState.getSerializable("list");
            // A null or empty saved list keeps the current items, and nothing is applied before
            // the adapter exists.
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

            // Scrolls to the row just appended at the end.
            if (questionLv != null)
                questionLv.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Redraws the list each time the page becomes visible.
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

        adapter.clearItems();
    }

    @Override
    public void b1(@g_2 Bundle savedInstanceState) {
        super.b1(savedInstanceState);
        // If the key is absent, questions stays the empty list, so setItems never receives null
        // from here.
        if (V().getSerializable("list") != null) {
            questions = (ArrayList<QuestionEntity>) V().getSerializable("list");
        }
    }

    @Override
    public @g_2
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.zalrerex_livein_chat_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new QuestionAdapter(Q());
        questionLv.setAdapter(adapter);
        // The adapter starts from whatever questions holds: arguments, restored state or empty.
        adapter.setItems(questions);
        return view;
    }


    @Override
    public void i1() {
        super.i1();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that B1 and b1 read.
        outState.putSerializable("list", questions);
    }
}
