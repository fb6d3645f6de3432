/*
 * Does for teacher, topic, video, comment and push data what ProblemImpl does for practice data.
 * QuestionMethods adds the xkwphone and token parameters to the map, prefixes BcdStatic.URL_PAth
 * and posts it, and the Get methods parse reply text into beans or typed lists. FeedBackDataMethod
 * is the one request path that takes a full URL and sends its map untouched.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.IQuestion;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppComment;
import com.ixtavel.eduol.entity.JPush;
import com.ixtavel.eduol.entity.Teacher;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionImpl implements IQuestion {

	@Override
	public void QuestionMethods(String URLPath, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback) {
		// A map the caller passes is filled in place; only a null map is swapped for a new
		// HashMap.
		if(map==null){
			map = new HashMap<String, String>();
		}
		map.put(BcdStatic.XKWPHONE, BcdStatic.XKWPHONES);
		map.put(BcdStatic.TOKEN, EduolGetUtil.getTimeStampToMd5());
		OkHttpClientManager.postAsyn(BcdStatic.URL_PAth+URLPath,
				callback,
				map);

	}

	@Override
	public List<Teacher> GetTeacherList(String data, boolean flag) {
		List<Teacher> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list = (List<Teacher>) jsonData.jsonToList(json, new TypeToken<List<Teacher>>() {
		}.getType());
		return list;
	}

	@Override
	public List<Topic> GetTopicList(String data) {
		
		// GetTopicList takes no flag and never calls ReJsonVtr, while GetTopic always does, so a
		// topic list and a single topic need their reply text in different forms.
		TypeToken<List<Topic>> typeToken=new TypeToken<List<Topic>>(){};
		JsonData jsonData = new JsonData();
		List<Topic> list = (List<Topic>) jsonData
					.jsonToList(data,typeToken.getType());
		return list;
	}

	@Override
	public Topic GetTopic(String data) {
		String	json = EduolGetUtil.ReJsonVtr(data);
		JsonData jsonData = new JsonData();
		Topic topic= (Topic) jsonData
					.jsonToBean(json,Topic.class);
		return topic;
	}

	@Override
	public List<Video> GetVideosList(String data, boolean flag) {
		List<Video> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list = (List<Video>) jsonData.jsonToList(json, new TypeToken<List<Video>>() {
		}.getType());
		return list;
	}

	@Override
	public List<AppComment> GetCcomtList(String data, boolean flag) {
		List<AppComment> list = null;
		String json = null;
		if (flag) {
			json = EduolGetUtil.ReJsonVtr(data);
		} else {
			json = data;
		}
		JsonData jsonData = new JsonData();
		list = (List<AppComment>) jsonData.jsonToList(json, new TypeToken<List<AppComment>>() {
		}.getType());
		return list;
	}

	@Override
	public JPush GetJpush(String data) {
		JsonData jsonData = new JsonData();
		JPush jPush = (JPush) jsonData.jsonToBean(data, JPush.class);
		return jPush;
	}

	@Override
	public void FeedBackDataMethod(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> callback) {
		// No xkwphone or token is added and URL_PAth is not prefixed, so url must already be a
		// complete address, and params reaches postAsyn exactly as the caller built it.
		OkHttpClientManager.postAsyn(url, callback,params);
	
		
	}

}
