/*
 * Declares the home and course data calls. Most methods take a URL and return parsed entities. Two
 * post form params and report a String result through an OkHttpClientManager callback, and
 * findScoreBySubcourseId works on a list already in hand.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.AppNews;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.entity.CurrentState;
import com.ixtavel.eduol.entity.DidRecord;
import com.ixtavel.eduol.entity.Inforproblem;
import com.ixtavel.eduol.entity.UserColligationScore;
import com.ixtavel.eduol.entity.home.HomeFiles;
import com.ixtavel.eduol.entity.home.HomeFilesList;
import com.ixtavel.eduol.entity.home.HomeList;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * 首页Api
 */
public interface CourseService {

    /**
     * 根据班型id查询课程科目
     *
     * @param url
     * @param b
     * @return
     */
    public List<Course> parseCourseList(String url, boolean b);

    /**
     * 根据班型id查询详细信息
     *
     * @param url
     * @param b
     * @return
     */
    public Course parseCourse(String url, boolean b);

    /**
     * 根据服务子项查询免费课件
     * @param url
     * @param b
     * @return
     */
    public List<Inforproblem> parseInforproblemList(String url, boolean b);

    /**
     * 获取学习记录
     *
     * @param url
     * @return
     */
    public DidRecord parseDidRecord(String url);

    /**
     * 获取作业记录
     *
     * @param url
     * @return
     */
    public UserColligationScore parseUserColligationScore(String url);

    /**
     * 获取首页推荐班型
     *
     * @param url
     * @return
     */
    public HomeList parseHomeList(String url);

    public List<AppNews> parseAppNewsList(String url, boolean b);

    public List<CourseSetList> parseCourseSetList(String url, boolean b);

    public List<CurrentState> parseCurrentStateList(String url, boolean b);

    /**
     * 获取考试或做题正确率
     *
     * @param url
     * @return
     */
    public List<UserColligationScore> parseUserColligationScoreList(String url, boolean b);

    /**
     * Unlike the other list parsers here, takes no boolean argument.
     */
    public List<HomeFiles> getHomeFiles(String url);

    /**
     * Sends params to url and hands the String result to callback instead of returning it;
     * postAppParams below has the same shape.
     */
    public void postWithToken(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);

    public void postAppParams(String url,
                                       Map<String, String> params, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * Takes no URL: it picks a UserColligationScore out of the given list by the Integer id, so
     * the list must already be loaded, for instance from parseUserColligationScoreList.
     */
    public UserColligationScore findScoreBySubcourseId(List<UserColligationScore> list, Integer studyCardId);

    /**
     * Returns HomeFilesList groups, while getHomeFiles returns the flat HomeFiles list.
     */
    public List<HomeFilesList> parseHomeFilesListGroup(String url);
}
