/*
 * Shows the challenge list for one subcourse. onCreateView inflates the layout, builds the
 * LoadingHelper over the load view and, when a subcourse has been set, calls loadChallenges. That
 * method posts the subcourse id with the token and hands the reply to resultCallback, which parses
 * the list, stores any rule message on QuestionChallengeAct and fills the ListView. listView and
 * loadingHelper must exist before loadChallenges runs, because both the request path and the
 * callback use them.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.adapter.ChallengeAdapter;
import com.ixtavel.eduol.api.EduolApi;
import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.entity.AppChallenge;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.question.QuestionChallengeAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeListFragment extends Fragment {
    ListView listView;

    Course subcourse;

    List<AppChallenge> challengeList;

    private LoadingHelper loadingHelper;

    View rootView;

    /**
     * Runs on each reply to loadChallenges. A null or empty body shows the error view; any other
     * body hides the loading view, even when no list was parsed.
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {


		@Override
		public void onError(Request request, Exception e) {
			loadingHelper.ShowEmptyData(BaseApplication.getInstance().getString(R.string.crash_toast));
		}

		@Override
		public void onResponse(String response) {
			if (response != null && !response.equals("")) {
				// The list is replaced only when ReJsonStr reports 1. Otherwise challengeList
				// keeps whatever loadChallenges left in it, which is an empty list after an
				// earlier load.
				if (EduolGetUtil.ReJsonStr(response) == 1) {
					challengeList = api.parseAppChallengeList(
							EduolGetUtil.ReJsonVstr(response, "V"), false);
				}
				// msg is read whatever the status code. An empty or missing msg leaves the earlier
				// value of the static ruleText in place.
				String msg = (String) EduolGetUtil.ReObjJsonStr(response, "msg");
				if (msg != null && !msg.equals("")) {
					QuestionChallengeAct.ruleText = msg;
				}
				if(challengeList!=null){
					ChallengeAdapter adapter = new ChallengeAdapter(getActivity(),challengeList);
					listView.setAdapter(adapter);
				}
				loadingHelper.HideLoading(View.GONE);
			} else {
				loadingHelper.ShowError("");
			}
		}
	};

	Map<String, String> params = null;

	EduolApi api = new ExamApiImpl();

	public void loadChallenges(){
		params = new HashMap<String, String>();

		// The old entries are removed before the new request is sent.
		if (challengeList != null) {
			challengeList.clear();
		}

		// With no subcourse the id sent is 0, so params becomes subcourseId mapped to the string
		// "0".
		int cours = 0;
		if (subcourse != null) {
			cours = subcourse.getId();
		}
		params.put("subcourseId", cours + "");

		loadingHelper.ShowLoading();

		// Without a network no request is made, and the error view replaces the loading view.
		if (EduolGetUtil.isNetWorkConnected(getActivity())) {
			api.postWithToken(BcdStatic.EduChangeList, params, resultCallback);
		} else {
			loadingHelper.ShowError("");
		}
	};

	/**
	 * Returns a new fragment whose subcourse is written straight to the field rather than to
	 * arguments; the instance this is called on is left unchanged.
	 */
	public ChallengeListFragment newInstance(Course couse) {
		ChallengeListFragment f = new ChallengeListFragment();
		f.subcourse = couse;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps subcourse and challengeList across configuration changes,
		// since subcourse lives only in a field.
		this.setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.eduol_challenge_fagment, container, false);

		listView = (ListView) rootView.findViewById(R.id.challenge_fmt_listview);

		loadingHelper = new LoadingHelper(getActivity(), rootView.findViewById(R.id.load_view));

		// Without a subcourse no request is started from here.
		if (subcourse != null) {

			loadChallenges();

		}

		return rootView;
	}
}
