/*
 * Parses topic, video, push, teacher and comment responses into entities via JsonData, and offers
 * two asynchronous posts. submitFormRequest prefixes BcdStatic.URL_PAth and adds xkwphone and
 * token, while postRaw sends the given url and map untouched. Here the flag is named iquestion,
 * and where present it alone decides whether ReJsonVtr runs. getTopic always applies ReJsonVtr;
 * getTopics and parseJPush never do.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.HttpApi;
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

public class TopicApiImpl implements HttpApi {



    @Override
    public List<Topic> getTopics(String datestr) {
        // A plain JSON array is expected, with no ReJsonVtr step.
        List<Topic> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Topic>>() {
                }.getType());
        return list;
    }

    @Override
    public void submitFormRequest(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // A null map becomes a new map; a given map is changed in place.
        if (null == paMap)
            paMap = new HashMap<>();
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth+url, resultCallback, paMap);
    }

    @Override
    public List<Video> parseVideoList(String datestr, boolean iquestion) {
        if(iquestion)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<Video> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Video>>() {
                }.getType());
        return list;
    }

    /**
     * 解析JPush
     */
    @Override
    public JPush parseJPush(String datestr) {
        // Mapped directly, with no ReJsonVtr step.
        JPush object = (JPush) new JsonData().jsonToBean(datestr,
                JPush.class);
        return object;
    }

    /**
     *  封装数据 讲师列表
     */
    @Override
    public List<Teacher> parseTeacherList(String datestr, boolean iquestion) {
        if(iquestion)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<Teacher> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Teacher>>() {
                }.getType());
        return list;
    }

    /**
     * Unlike submitFormRequest, url must be a complete address and no app marker or token is
     * added; paMap is passed on exactly as received, null included.
     */
    @Override
    public void postRaw(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        OkHttpClientManager.postAsyn(url, resultCallback, paMap);
    }

    @Override
    public List<AppComment> getAppComments(String datestr, boolean iquestion) {
        if(iquestion)
            datestr=EduolGetUtil.ReJsonVtr(datestr);

        List<AppComment> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppComment>>() {
                }.getType());
        return list;
    }

    /**
     * 获取话题数据
     */
    @Override
    public Topic getTopic(String datestr) {
        // Applied unconditionally, while getTopics parses without it.
        String result = EduolGetUtil.ReJsonVtr(datestr);
        Topic object = (Topic) new JsonData().jsonToBean(result, Topic.class);
        return object;
    }
}
