/*
 * Shows a summary panel over a list of questions: it groups the questions by their type name,
 * counts right, wrong and unanswered answers from the locally saved answers, and fills three
 * counters and a grouped list. The class extends PopupWindow but puts its content into a separate
 * inner window, and its dismiss and showAsDropDown overrides act on that inner window. LoadDate
 * runs once when the panel is built and again each time it is shown, so the counts pick up newly
 * saved answers.
 */
package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.ui.adapter.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactPopMenu extends PopupWindow {

    /**
     * Shared by all instances; the dismiss listener and the close handler both set it back to 1.
     */
    public static int tnum = 1;
    ListView mExpandableListView;
    TextView cnt_anwer, cnt_wrong, cnt_notanwer;
    Activity context;
    /**
     * LoadDate overwrites this with the comma-joined type names of the questions, so the value
     * passed to the constructor does not survive construction.
     */
    String questionType;
    List<QuestionLib> iproblemList;
    PopupWindow popupWindow;

    public ContactPopMenu(Activity context, List<QuestionLib> iproblemList, String questionType) {
        super();
        this.context = context;
        this.questionType = questionType;
        this.iproblemList = iproblemList;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.eduol_catcontact, null);

        TextView contentbtn = (TextView) view.findViewById(R.id.zuotik_close);

        cnt_anwer = (TextView) view.findViewById(R.id.cnt_anwer);
        cnt_wrong = (TextView) view.findViewById(R.id.cnt_wrong);
        cnt_notanwer = (TextView) view.findViewById(R.id.cnt_notanwer);
        mExpandableListView = (ListView) view.findViewById(R.id.expandableListView);

        contentbtn.setOnClickListener(new ShaiXuan());
        // Must come after the view lookups above, because LoadDate writes into the counters and
        // the list view; it does not use the inner window, so running it before that window exists
        // works.
        LoadDate();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The inner window spans the full display width and is only as tall as its content.
        popupWindow = new PopupWindow(view, manager.getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucence)));
        // Any dismissal of the inner window, including a touch outside it, resets the shared
        // counter.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                tnum = 1;
            }
        });
    }


    /**
     * Handles the close control: it resets the shared counter and closes the inner window through
     * dismiss().
     */
    class ShaiXuan implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tnum = 1;
            switch (v.getId()) {
                case R.id.zuotik_close:
                    dismiss();
                    break;
            }

        }

    }


    // 将问题分类
    public void LoadDate() {

        // Each call starts from zero: the counters restart and the groups are rebuilt from
        // iproblemList and the saved answers.
        int wnum = 0;
        int rnum = 0;
        int noanw = 0;
        List<List<QuestionLib>> list = new ArrayList<>(0);

        // Joins every question's type name with a comma after each one, e.g. three questions of
        // types A, B, A give "A,B,A,".
        String questionType = "";
        for (int k = 0; k < iproblemList.size(); k++) {
            questionType += iproblemList.get(k).getQuestionType().getName() + ",";
        }
        this.questionType = questionType;

        List<String> cate = new ArrayList<>(0);
        // Splitting and keeping only first occurrences gives the distinct names in first-seen
        // order, e.g. "A,B,A," yields [A, B], because the trailing comma adds no entry. An empty
        // question list gives an empty string, which splits to one empty name, so one empty group
        // is still created.
        for (int i = 0; i < questionType.split(",").length; i++) {
            if (!cate.contains(questionType.split(",")[i]))
                cate.add(questionType.split(",")[i]);
        }

        // For each distinct name, collects the questions of that type in their original order, so
        // list.get(h) lines up with cate.get(h).
        for (int h = 0; h < cate.size(); h++) {
            List<QuestionLib> lis = new ArrayList<>(0);
            for (int j = 0; j < iproblemList.size(); j++) {
                if (cate.get(h)
                        .equals(iproblemList.get(j).getQuestionType().getName())) {
                    lis.add(iproblemList.get(j));
                }
            }
            list.add(lis);
        }

        // Answer codes 1 and 2 count as right and 4 as wrong; any other code counts toward
        // neither.
        List<SaveProblem> psp = LocalityDataUtil.getInstance().getsetProblem();
        if (psp != null) {
            noanw = 0;
            for (SaveProblem b : psp) {
                if (b.getAnswerCorrect().equals(2)
                        || b.getAnswerCorrect().equals(1)) {
                    rnum += 1;
                } else if (b.getAnswerCorrect().equals(4)
                ) {
                    wnum += 1;
                }
            }
        }
        // Unanswered is derived, not counted: 10 questions with 3 right and 2 wrong leave 5. With
        // no saved answers both counts are zero and every question counts as unanswered.
        noanw = iproblemList.size() - rnum - wnum;

        cnt_anwer.setText(rnum + "");
        cnt_wrong.setText(wnum + "");
        cnt_notanwer.setText(noanw + "");

        // The adapter also receives the saved answers, which are null when none are stored.
        ChannelAdapter adapter = new ChannelAdapter(context, cate, list, psp);
        mExpandableListView.setAdapter(adapter);

    }

    @Override
    public void dismiss() {
        // Acts only on the inner window, and only while it is showing, so a call when the panel is
        // already closed does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    @Override
    public void showAsDropDown(View parent) {
        // Recomputes the counts before display so they reflect answers saved since the last
        // showing.
        LoadDate();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The inner window is centred in the anchor's window; the anchor supplies the window, not
        // the position.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.update();
        super.showAsDropDown(parent);
    }


}
