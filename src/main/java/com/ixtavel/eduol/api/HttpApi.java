/*
 * Declares topic, comment, teacher, video and push lookups by URL, plus two POST variants whose
 * String result reaches an OkHttpClientManager callback.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.AppComment;
import com.ixtavel.eduol.entity.JPush;
import com.ixtavel.eduol.entity.Teacher;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface HttpApi {
    public List<Topic> getTopics(String url);

    public Topic getTopic(String url);

    public List<AppComment> getAppComments(String url, boolean b);

    public List<Teacher> parseTeacherList(String url, boolean b);

    public List<Video> parseVideoList(String url, boolean b);

    public JPush parseJPush(String url);

    /**
     * postRaw and submitFormRequest share one signature, so the compiler won't catch a call made
     * to the wrong one.
     */
    public void postRaw(String url, Map<String, String> params,
                                       OkHttpClientManager.ResultCallback<String> callback);

    public void submitFormRequest(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);
}
