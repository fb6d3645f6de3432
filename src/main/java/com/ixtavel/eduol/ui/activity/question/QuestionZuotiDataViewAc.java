package com.ixtavel.eduol.ui.activity.question;

import android.os.Bundle;
import android.view.View;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.util.rictextview.XRichText;

/**
 * The case material ("查看材料") of a question: the question pages open it with the question in
 * the "QuestionLib" extra when its situation data has content.
 */
public class QuestionZuotiDataViewAc extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.question_zuoti_data_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra may be absent. The page then shows only the layout and a working back button.
        QuestionLib questionLib = (QuestionLib) getIntent().getSerializableExtra("QuestionLib");
        findViewById(R.id.main_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a question or without situation data, the rich-text view keeps its layout
        // content.
        if (questionLib != null && questionLib.getSituationData() != null) {
            ((XRichText) findViewById(R.id.zuoti_data_content)).text(questionLib.getSituationData().getContent() + "");
        }
    }
}
