/*
 * Lists the challenge papers of one course. The course arrives through newInstance as both a field
 * and an argument, and onCreate restores it from the arguments. onCreateView inflates the list and
 * loading helper and, if a course is set, calls ChallengepagerLoading. That method sends
 * subcourseId through iproblem.ProblemMethods to the BcdStatic.EduChangeList endpoint, and
 * resultCallback parses the reply, fills the list adapter and updates the loading helper. Any
 * "msg" in the reply is stored in the static QuestionChallengeAct.ruleText.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.IProblem;
import com.ixtavel.eduol.api.impl.ProblemImpl;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppChallenge;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.question.QuestionChallengeAct;
import com.ixtavel.eduol.ui.adapter.challenge.ChallengeListAdt;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengePaperFgmt extends Fragment {

    ListView challenge_fmt_listview;
    View view;
    private LoadingHelper lohelper;
    List<AppChallenge> apchallenges;
    /**
     * The callback uses lohelper and challenge_fmt_listview, which are only set in onCreateView,
     * so a request must not start before the view exists.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowEmptyData(BaseApplication.getInstance().getString(
                    R.string.crash_toast));
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // Only when ReJsonStr gives 1 is the "V" field parsed into a new list.
                if (EduolGetUtil.ReJsonStr(response) == 1) {
                    apchallenges = iproblem.AppChangelist(EduolGetUtil.ReJsonVstr(response, "V"), false);
                }
                // The message is read and stored whatever the status, so a non-empty "msg"
                // overwrites ruleText even on a failed reply.
                String errorMsg = (String) EduolGetUtil.ReObjJsonStr(response, "msg");
                if (errorMsg != null && !errorMsg.equals("")) {
                    QuestionChallengeAct.ruleText = errorMsg;
                }
                // When the status is not 1, apchallenges keeps the list from the previous load.
                // ChallengepagerLoading has already cleared it, so the adapter then shows an empty
                // list.
                if (apchallenges != null) {
                    ChallengeListAdt challengedt = new ChallengeListAdt(
                            getActivity(), apchallenges);
                    challenge_fmt_listview.setAdapter(challengedt);
                }
                // Loading is hidden for every non-empty reply, including one that produced no
                // list.
                lohelper.HideLoading(View.GONE);
            } else {
                // A null or empty body shows the error state rather than the empty-data state used
                // in onError.
                lohelper.ShowError("");
            }
        }
    };
    IProblem iproblem;
    Course subcourse;
    Map<String, String> pMap = null;

    public ChallengePaperFgmt(){//必须声明一个公共的无参构造，不然恢复数据的时候  会找不到该fragement
        iproblem = new ProblemImpl();
    }
    /***
     * 重新创建Fragment
     */
    public ChallengePaperFgmt newInstance(Course subcourse) {
        final ChallengePaperFgmt fragment = new ChallengePaperFgmt();
        // The field gives the new fragment its course at once, before onCreate runs.
        fragment.subcourse = subcourse;
        // Kept in the arguments too, which the system hands back to a fragment it restores.
        Bundle args = new Bundle();
        args.putSerializable("subcourse", subcourse);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps subcourse alive across rotation; after the process is
        // killed it comes back from the arguments.
        this.setRetainInstance(true);
        // Without arguments, subcourse keeps whatever value it already holds.
        if (getArguments() != null) {
            subcourse = (Course) getArguments().getSerializable("subcourse");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.eduol_challenge_fagment, container,
                false);
        challenge_fmt_listview = (ListView) view
                .findViewById(R.id.challenge_fmt_listview);
        lohelper = new LoadingHelper(getActivity(), view.findViewById(R.id.load_view));
        // With no course, no request is made and the loading view stays as inflated.
        if (subcourse != null) {
            ChallengepagerLoading();
        }
        return view;
    }

    public void ChallengepagerLoading() {
        // A fresh map is built on each call, so parameters from an earlier call never carry over.
        pMap = new HashMap<>();
        if (apchallenges != null) {
            apchallenges.clear();
        }
        // A null course sends subcourseId "0"; onCreateView only calls this method when the course
        // is set.
        int subcourseId = ((subcourse != null) ? subcourse.getId() : 0);
        pMap.put("subcourseId", subcourseId + "");
        lohelper.ShowLoading();
        // When offline, the error state is shown and no request is sent.
        if (EduolGetUtil.isNetWorkConnected(ChallengePaperFgmt.this
                .getActivity())) {
            this.iproblem.ProblemMethods(BcdStatic.EduChangeList, pMap,
                    resultCallback);
        } else {
            lohelper.ShowError("");
        }
    }

}
