/*
 * Converts exam-side responses into entities via JsonData and Gson type tokens. These cover expert
 * suggestions, daily practice, question libraries, rankings, reports, papers, questions, wrong or
 * collected items, challenges, money logs and sources, and users. Every list parser applies
 * ReJsonVtr only when its iscoures flag is true. Of the single-object parsers, parseQuestionLib
 * and parsePaper always apply it, while parseRecordGet and parsePaperRepot never do. postWithToken
 * is the only network call: it adds xkwphone and token, then posts asynchronously to the base URL.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.EduolApi;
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

public class ExamApiImpl implements EduolApi {

    @Override
    public List<ExpertsSuggest> parseExpertsSuggestList(String datestr, boolean iscoures) {
        // With iscoures false the caller must already hold the plain JSON array.
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ExpertsSuggest objects rather than untyped maps; the same holds for each list parser
        // below.
        List<ExpertsSuggest> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<ExpertsSuggest>>() {
                }.getType());
        return list;
    }

    @Override
    public List<AppDailyPractice> parseAppDailyPracticeList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<AppDailyPractice> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppDailyPractice>>() {
                }.getType());
        return list;
    }

    /**
     * 获取题库
     */
    @Override
    public QuestionLib parseQuestionLib(String datestr) {
        // Unconditional, unlike the list parsers, so callers pass the raw response.
        String result = EduolGetUtil.ReJsonVtr(datestr);
        QuestionLib object = (QuestionLib) new JsonData().jsonToBean(result, QuestionLib.class);
        return object;
    }

    @Override
    public List<AppRankingList> parseAppRankingList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<AppRankingList> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppRankingList>>() {
                }.getType());
        return list;
    }

    @Override
    public List<Report> getReports(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<Report> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Report>>() {
                }.getType());
        return list;
    }

    @Override
    public RecordGet parseRecordGet(String datestr) {
        // Parsed without ReJsonVtr, so this expects plain JSON.
        RecordGet object = (RecordGet) new JsonData().jsonToBean(datestr, RecordGet.class);
        return object;
    }


    @Override
    public List<QuestionLib> parseQuestionLibList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<QuestionLib> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<QuestionLib>>() {
                }.getType());
        return list;
    }

    @Override
    public PaperRepot parsePaperRepot(String datestr) {
        // Like parseRecordGet, there is no ReJsonVtr step before mapping.
        PaperRepot object = (PaperRepot) new JsonData().jsonToBean(datestr, PaperRepot.class);
        return object;
    }

    @Override
    public void postWithToken(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // A null map is replaced by a new one; otherwise the caller's map gains or overwrites
        // xkwphone and token.
        if (null == paMap)
            paMap = new HashMap<>();
        paMap.put("xkwphone", "app");
        // The token is computed on each call rather than stored.
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        // Asynchronous: this returns at once, and the response goes to resultCallback.
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public List<AppQuestion> parseAppQuestionList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<AppQuestion> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppQuestion>>() {
                }.getType());
        return list;
    }

    @Override
    public List<WrongOrColltion> parseWrongOrColltionList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<WrongOrColltion> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<WrongOrColltion>>() {
                }.getType());
        return list;
    }

    @Override
    public List<AppChallenge> parseAppChallengeList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<AppChallenge> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppChallenge>>() {
                }.getType());
        return list;
    }


    @Override
    public Paper parsePaper(String datestr) {
        // The same unconditional ReJsonVtr step as parseQuestionLib.
        String result = EduolGetUtil.ReJsonVtr(datestr);
        Paper object = (Paper) new JsonData().jsonToBean(result, Paper.class);
        return object;
    }

    @Override
    public List<AppMoneyLogs> getAppMoneyLogs(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<AppMoneyLogs> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppMoneyLogs>>() {
                }.getType());
        return list;
    }

    @Override
    public List<Paper> parsePaperList(String datestr, boolean iscoures) {
        // The flag check is the same as in the other list parsers, so both encodings are accepted
        // depending on the caller.
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<Paper> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Paper>>() {
                }.getType());
        return list;
    }

    @Override
    public List<User> parseUserList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);

        List<User> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<User>>() {
                }.getType());
        return list;
    }

    @Override
    public List<AppMoneySource> getAppMoneySources(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<AppMoneySource> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppMoneySource>>() {
                }.getType());
        return list;
    }


}
