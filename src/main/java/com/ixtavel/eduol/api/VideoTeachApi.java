/*
 * Declares URL-driven parsing of one VideoTeach or a list of them, plus a form POST that reports a
 * String result through an OkHttpClientManager callback.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface VideoTeachApi {
    public List<VideoTeach> getVideoTeachList(String url, boolean b);

    public VideoTeach parseVideoTeach(String url, boolean b);

    public void submitFormRequest(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);
}
