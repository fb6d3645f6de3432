/*
 * Parses course-related responses (scores, states, news, course sets, courses, problems, home page
 * data) into entity objects through JsonData, and sends token-stamped form posts.
 * parseCurrentStateList, parseAppNewsList, parseCourseSetList, parseCourseList,
 * parseInforproblemList and parseCourse run ReJsonVtr only when iscoures is true; the other
 * parsers never call it. parseHomeList splits one JSON object into two typed lists, and
 * findScoreBySubcourseId searches a list of UserColligationScore entries. postWithToken and
 * postAppParams build the same request.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppNews;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseSetList;
import com.ixtavel.eduol.entity.CurrentState;
import com.ixtavel.eduol.entity.DidRecord;
import com.ixtavel.eduol.entity.Inforproblem;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.entity.UserColligationScore;
import com.ixtavel.eduol.entity.home.HomeFiles;
import com.ixtavel.eduol.entity.home.HomeFilesList;
import com.ixtavel.eduol.entity.home.HomeList;
import com.ixtavel.eduol.entity.home.HomeVideo;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CourseApiImpl implements CourseService {

    @Override
    public void postWithToken(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // A null map is replaced so the fixed fields can still be added; a non-null map is
        // modified in place.
        if (null == paMap)
            paMap = new HashMap<>();
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        // The url argument is a path appended to BcdStatic.URL_PAth, not a full address.
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public void postAppParams(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // Same steps as postWithToken, so both methods send identical requests for the same
        // inputs.
        if (null == paMap)
            paMap = new HashMap<>();
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public List<UserColligationScore> parseUserColligationScoreList(String datestr, boolean iscoures) {
        // The iscoures flag is ignored here, and the string goes straight to Gson.
        List<UserColligationScore> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<UserColligationScore>>() {
                }.getType());
        return list;
    }

    @Override
    public List<HomeFiles> getHomeFiles(String response) {
        List<HomeFiles> list = new JsonData().jsonToList(response,
                new TypeToken<List<HomeFiles>>() {
                }.getType());
        return list;
    }


    /**
     * A linear scan that overwrites u on each match, so when several entries share a subcourse the
     * last one is returned. Null comes back for a null list or when nothing matches. Example:
     * entries with subcourse ids 3, 5, 3 and subid 3 return the third entry.
     */
    @Override
    public UserColligationScore findScoreBySubcourseId(List<UserColligationScore> listUserScores, Integer subid) {
        UserColligationScore u = null;//获取当前章节考试结果
         if (listUserScores != null) {
             for (UserColligationScore score : listUserScores) {
                 if (score.getSubcourseId().equals(subid)) {
                     u = score;
                 }
             }
         }
        return u;
    }


    @Override
    public List<CurrentState> parseCurrentStateList(String datestr, boolean iscoures) {
        if(iscoures)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<CurrentState> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<CurrentState>>() {
                }.getType());
        return list;
    }

    @Override
    public List<HomeFilesList> parseHomeFilesListGroup(String response) {
        List<HomeFilesList> list = new JsonData().jsonToList(response,
                new TypeToken<List<HomeFilesList>>() {
                }.getType());
        return list;
    }

    /**
     * 获取公告数据
     */
    @Override
    public List<AppNews> parseAppNewsList(String datestr, boolean iscoures) {
        if(iscoures)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<AppNews> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppNews>>() {
                }.getType());
        return list;
    }

    @Override
    public List<CourseSetList> parseCourseSetList(String datestr, boolean iscoures) {
        if(iscoures)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<CourseSetList> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<CourseSetList>>() {
                }.getType());
        return list;
    }

    /**
     * 获取主页轮播图及精品课程
     */
    @Override
    public HomeList parseHomeList(String response) {
        // Starts empty and is always returned, even when the response cannot be parsed.
        HomeList homeList = new HomeList();
        JSONObject jw;
        // Both strings default to empty. If the response is not an object or lacks videolist,
        // jsonToList gets two empty strings. If only courselist is missing, obj1 is already set
        // and only obj2 stays empty.
        String obj1 = "";
        String obj2 = "";
        try {
            jw = new JSONObject(response);
            // videolist becomes the HomeVideo list and courselist the Item list.
            obj1 = jw.getJSONArray("videolist").toString();
            obj2 = jw.getJSONArray("courselist").toString();

        } catch (Exception e) {
            // The error is only printed; the lists are still built from whatever strings were set.
            e.printStackTrace();
        }
        List<HomeVideo> list1 = new JsonData().jsonToList(obj1, new TypeToken<List<HomeVideo>>() {
        }.getType());
        List<Item> list2 = new JsonData().jsonToList(obj2, new TypeToken<List<Item>>() {
        }.getType());
        homeList.setHomeVideoList(list1);
        homeList.setItemList(list2);
        return homeList;
    }

    /**
     * 封装数据用户综合成绩
     */
    @Override
    public UserColligationScore parseUserColligationScore(String datestr) {
        // No ReJsonVtr step, so the string must already be the plain score JSON.
        UserColligationScore object = (UserColligationScore) new JsonData().jsonToBean(datestr, UserColligationScore.class);
        return object;
    }

    /**
     * 封装数据用户考试答题纪录
     */
    @Override
    public DidRecord parseDidRecord(String datestr) {
        // Like parseUserColligationScore, this maps the string directly with no ReJsonVtr step.
        DidRecord object = (DidRecord) new JsonData().jsonToBean(datestr, DidRecord.class);
        return object;
    }

    @Override
    public Course parseCourse(String datestr, boolean iscoures) {
        // Only with iscoures true is the string run through ReJsonVtr before bean mapping.
        if(iscoures)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        Course object = (Course) new JsonData().jsonToBean(datestr, Course.class);
        return object;
    }

    @Override
    public List<Course> parseCourseList(String datestr, boolean iscoures) {
        if(iscoures)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<Course> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Course>>() {
                }.getType());
        return list;
    }

    @Override
    public List<Inforproblem> parseInforproblemList(String datestr, boolean iscoures) {
        if(iscoures)
            datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<Inforproblem> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Inforproblem>>() {
                }.getType());
        return list;
    }

}
