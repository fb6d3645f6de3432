/*
 * Declares the question bank's network side. One call sends a request and gets no return value,
 * and the other methods each turn a String into one entity or a list of entities. The parsers take
 * their input as a String, the same type the request callback is typed to deliver.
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

/**
 * Question bank requests (implemented by ProblemImpl): ProblemMethods posts a path with the shared
 * parameters, the others parse a response; flag says the text is still the whole envelope.
 */
public interface IProblem {
    /**
     * Returns nothing, so a result can only come back through callback, which is typed to receive
     * the response as a String.
     */
    public void ProblemMethods(String URLPath, Map<String, String> map, OkHttpClientManager.ResultCallback<String> callback);

    /**
     * Parses one Paper and, unlike the list parsers, takes no flag.
     */
    public Paper ProblemDate(String data);

    public List<Paper> ListProblemDate(String data, boolean flag);

    public List<QuestionLib> ListQuestionLibDate(String data, boolean flag);

    /**
     * PaperRepot and RecordGetpot each return a single object, so like ProblemDate they take no
     * flag.
     */
    public PaperRepot PaperRepot(String data);

    public List<Report> Reportpot(String data, boolean flag);

    public RecordGet RecordGetpot(String data);

    public List<ExpertsSuggest> ExpertsSuggestList(String data, boolean flag);

    public List<WrongOrColltion> WrongOrColltionlist(String data, boolean flag);

    /**
     * Single-object counterpart of ListQuestionLibDate: it returns one QuestionLib and takes no
     * flag.
     */
    public QuestionLib uestionLib(String data);

    public List<AppQuestion> AppQuestionlist(String data, boolean flag);

    public List<AppRankingList> AppRankinglist(String data, boolean flag);

    public List<User> XkbUserlist(String data, boolean flag);

    public List<AppDailyPractice> AppDayslist(String data, boolean flag);

    public List<AppChallenge> AppChangelist(String data, boolean flag);

    public List<AppMoneySource> AppCurrentlist(String data, boolean flag);

    public List<AppMoneyLogs> AppLogslist(String data, boolean flag);
}
