/*
 * Declares the question bank, paper, ranking and money-log calls. Each parser takes a URL, most
 * also a boolean b, and returns entities built from the response. postWithToken instead posts form
 * params and delivers a String result to an OkHttpClientManager callback.
 */
package com.ixtavel.eduol.api;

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
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface EduolApi {
    public List<QuestionLib> parseQuestionLibList(String url, boolean b);

    public List<AppMoneyLogs> getAppMoneyLogs(String url, boolean b);

    public List<AppMoneySource> getAppMoneySources(String url, boolean b);

    /**
     * The single-object parsers here (RecordGet, Paper, PaperRepot, QuestionLib) take only the
     * URL.
     */
    public RecordGet parseRecordGet(String url);

    public Paper parsePaper(String url);

    public PaperRepot parsePaperRepot(String url);

    public QuestionLib parseQuestionLib(String url);

    public List<ExpertsSuggest> parseExpertsSuggestList(String url, boolean b);

    /**
     * Declared without public, yet still public, as every interface method is.
     */
    List<AppRankingList> parseAppRankingList(String url, boolean b);

    public List<AppDailyPractice> parseAppDailyPracticeList(String url, boolean b);

    public List<Report> getReports(String url, boolean b);

    public List<AppQuestion> parseAppQuestionList(String url, boolean b);

    public List<WrongOrColltion> parseWrongOrColltionList(String url, boolean b);

    public List<AppChallenge> parseAppChallengeList(String url, boolean b);

    public List<Paper> parsePaperList(String url, boolean b);

    public List<User> parseUserList(String url, boolean b);

    /**
     * Returns nothing; the outcome reaches the caller only through callback, so callers must not
     * expect a result when the call returns.
     */
    public void postWithToken(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);
}
