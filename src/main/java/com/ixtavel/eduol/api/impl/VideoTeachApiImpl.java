/*
 * Maps VideoTeach responses, as a list or a single object, through JsonData, and sends
 * token-stamped form posts to the base URL. In both parsers the iscoures flag alone decides
 * whether the string first passes through ReJsonVtr.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.VideoTeachApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTeachApiImpl implements VideoTeachApi {


    @Override
    public List<VideoTeach> getVideoTeachList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<VideoTeach> list = new JsonData().jsonToList(datestr, new TypeToken<List<VideoTeach>>() {
                }.getType());
        return list;
    }

    @Override
    public void submitFormRequest(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        if (null == paMap)
            paMap = new HashMap<>();
        // The caller's map, or a new one when it is null, receives the two fixed fields, replacing
        // any entries with the same names.
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        // The post is asynchronous, and the response is handed to resultCallback.
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public VideoTeach parseVideoTeach(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        // The cast assumes jsonToBean returns an instance of VideoTeach.class.
        VideoTeach object = (VideoTeach) new JsonData().jsonToBean(datestr, VideoTeach.class);
        return object;
    }

}
