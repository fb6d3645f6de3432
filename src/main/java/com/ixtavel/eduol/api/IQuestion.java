package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.AppComment;
import com.ixtavel.eduol.entity.JPush;
import com.ixtavel.eduol.entity.Teacher;
import com.ixtavel.eduol.entity.Topic;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * Topic, teacher, video and comment requests (implemented by QuestionImpl): QuestionMethods posts
 * a path with the shared parameters, FeedBackDataMethod posts a whole URL as it is.
 */
public interface IQuestion {
    /**
     * Results come only through callback here and in FeedBackDataMethod.
     */
    public void QuestionMethods(String URLPath, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * GetTopicList and GetTopic take no flag, unlike the other list parsers in this interface.
     */
    public List<Teacher> GetTeacherList(String data, boolean flag);

    public List<Topic> GetTopicList(String data);

    public Topic GetTopic(String data);

    public List<Video> GetVideosList(String data, boolean flag);

    public List<AppComment> GetCcomtList(String data, boolean flag);

    public JPush GetJpush(String data);

    public void FeedBackDataMethod(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> callback);
}
