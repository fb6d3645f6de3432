/*
 * Sends form requests to the server and turns the JSON replies into entity beans and typed lists.
 * ProblemMethods adds the xkwphone and token parameters, prefixes the endpoint with
 * BcdStatic.URL_PAth and hands the map and callback to OkHttpClientManager.postAsyn; the parse
 * methods then take the reply text. Each parse method builds a fresh JsonData. Some always run the
 * text through EduolGetUtil.ReJsonVtr first, some parse it as given, and the list methods choose
 * by their flag, so a caller must know which form its text is in.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.IProblem;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppChallenge;
import com.ixtavel.eduol.entity.AppDailyPractice;
import com.ixtavel.eduol.entity.AppMoneyLogs;
import com.ixtavel.eduol.entity.AppMoneySource;
import com.ixtavel.eduol.entity.AppQuestion;
import com.ixtavel.eduol.entity.AppRankingList;
import com.ixtavel.eduol.entity.ExpertsSuggest;
import com.ixtavel.eduol.entity.Paper;
import com.ixtavel.eduol.entity.PaperRepot;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.RecordGet;
import com.ixtavel.eduol.entity.Report;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.WrongOrColltion;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every method works only on its arguments and on static values from BcdStatic
 * and EduolGetUtil.
 */
public class ProblemImpl implements IProblem {

	@Override
	public void ProblemMethods(String URLPath, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
		// Only a null map is replaced with a new HashMap so the two fixed parameters can still be
		// sent; a map the caller passes is changed in place and keeps the added keys after the
		// call.
		if(map==null){
			map = new HashMap<String, String>();
		}
		// put replaces any value the caller already stored under these keys, so xkwphone is always
		// sent as BcdStatic.XKWPHONES.
		map.put(BcdStatic.XKWPHONE, BcdStatic.XKWPHONES);
		// The token is fetched anew from EduolGetUtil on each call and is never stored here.
		map.put(BcdStatic.TOKEN, EduolGetUtil.getTimeStampToMd5());
		// URLPath is appended to URL_PAth as is, so the slash between them comes only from
		// URL_PAth's trailing slash plus any leading slash in the path constant.
		OkHttpClientManager.postAsyn(BcdStatic.URL_PAth+URLPath,
				callback,
				map);
	}

	@Override
	public Paper ProblemDate(String data) {
		// Unlike PaperRepot and RecordGetpot, the single Paper is always parsed from the ReJsonVtr
		// result, never from data itself.
		String json = EduolGetUtil.ReJsonVtr(data);
		JsonData jsonData = new JsonData();
		 Paper paper =(Paper) jsonData.jsonToBean(json,
					Paper.class);
		return paper;
	}

	@Override
	public List<Paper> ListProblemDate(String data, boolean flag) {
		List<Paper> list = null;
		String json = null;
		// When flag is true, data goes through EduolGetUtil.ReJsonVtr first; when it is false,
		// data is passed to jsonToList unchanged. Every list method in this class uses the same
		// switch.
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		// The anonymous TypeToken subclass keeps the List<Paper> type argument at run time so the
		// parser can build Paper elements; the cast to List<Paper> is unchecked.
		list= (List<Paper>) jsonData.jsonToList(json, new TypeToken<List<Paper>>() {
		}.getType());
		return list;
	}

	@Override
	public List<QuestionLib> ListQuestionLibDate(String data, boolean flag) {
		List<QuestionLib> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<QuestionLib>) jsonData.jsonToList(json, new TypeToken<List<QuestionLib>>() {
		}.getType());
		return list;
	}

	@Override
	public PaperRepot PaperRepot(String data) {
		// Parses data directly with no ReJsonVtr step, so the caller must pass the bean's JSON
		// text itself.
		JsonData jsonData = new JsonData();
		 PaperRepot paperRepot =(PaperRepot) jsonData.jsonToBean(data,
					PaperRepot.class);
		return paperRepot;
	}

	@Override
	public List<Report> Reportpot(String data, boolean flag) {
		List<Report> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<Report>) jsonData.jsonToList(json, new TypeToken<List<Report>>() {
		}.getType());
		return list;
	}

	@Override
	public RecordGet RecordGetpot(String data) {
		// Assigning null and then data has the same effect as using data directly; the text is
		// parsed without ReJsonVtr.
		String json = null;
		json = data;
		JsonData jsonData = new JsonData();
		RecordGet recordget= (RecordGet) jsonData.jsonToBean(json, RecordGet.class);
		return recordget;
	}

	@Override
	public List<ExpertsSuggest> ExpertsSuggestList(String data, boolean flag) {
		List<ExpertsSuggest> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<ExpertsSuggest>) jsonData.jsonToList(json, new TypeToken<List<ExpertsSuggest>>() {
		}.getType());
		return list;
	}

	@Override
	public List<WrongOrColltion> WrongOrColltionlist(String data, boolean flag) {
		List<WrongOrColltion> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list = (List<WrongOrColltion>) jsonData.jsonToList(json, new TypeToken<List<WrongOrColltion>>() {
		}.getType());
		return list;
	}

	@Override
	public QuestionLib uestionLib(String data) {
		// Returns one QuestionLib, whereas ListQuestionLibDate returns a list; like ProblemDate,
		// it always parses the ReJsonVtr form of data.
		String json = EduolGetUtil.ReJsonVtr(data);
		JsonData jsonData = new JsonData();
		QuestionLib Questionlib= (QuestionLib) jsonData.jsonToBean(json, QuestionLib.class);
		return Questionlib;
	}

	@Override
	public List<AppQuestion> AppQuestionlist(String data, boolean flag) {
		List<AppQuestion> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<AppQuestion>) jsonData.jsonToList(json, new TypeToken<List<AppQuestion>>() {
		}.getType());
		return list;
	}

	@Override
	public List<AppRankingList> AppRankinglist(String data, boolean flag) {
		List<AppRankingList> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<AppRankingList>) jsonData.jsonToList(json, new TypeToken<List<AppRankingList>>() {
		}.getType());
		return list;
	}

	@Override
	public List<User> XkbUserlist(String data, boolean flag) {
		List<User> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<User>) jsonData.jsonToList(json, new TypeToken<List<User>>() {
		}.getType());
		return list;
	}

	@Override
	public List<AppDailyPractice> AppDayslist(String data, boolean flag) {
		List<AppDailyPractice> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<AppDailyPractice>) jsonData.jsonToList(json, new TypeToken<List<AppDailyPractice>>() {
		}.getType());
		return list;
	}

	@Override
	public List<AppChallenge> AppChangelist(String data, boolean flag) {
		List<AppChallenge> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<AppChallenge>) jsonData.jsonToList(json, new TypeToken<List<AppChallenge>>() {
		}.getType());
		return list;
	}

	@Override
	public List<AppMoneySource> AppCurrentlist(String data, boolean flag) {
		List<AppMoneySource> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list= (List<AppMoneySource>) jsonData.jsonToList(json, new TypeToken<List<AppMoneySource>>() {
		}.getType());
		return list;
	}

	@Override
	public List<AppMoneyLogs> AppLogslist(String data, boolean flag) {
		List<AppMoneyLogs> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		// No method here catches exceptions, so anything ReJsonVtr or jsonToList throws on
		// malformed text reaches the caller.
		list= (List<AppMoneyLogs>) jsonData.jsonToList(json, new TypeToken<List<AppMoneyLogs>>() {
		}.getType());
		return list;
	}



}
