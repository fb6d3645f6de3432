/*
 * Holds the app's shared constants: server addresses, request paths, parameter keys, storage paths
 * and event keys. Addresses wrapped in host are fixed when the class loads, either as written or
 * moved onto the server named by the eduol.server property. Values built from them, such as
 * URL_Img and DOWNLODN_MORE, follow the same choice. ProblemImpl and QuestionImpl append the
 * request paths to URL_PAth and add XKWPHONE, XKWPHONES and TOKEN to each map they send.
 */
package com.ixtavel.eduol.base;

import android.os.Environment;

import java.io.File;

public class BcdStatic {

    public final static int START_ACTIVITY_FOR_RESULT = 1;
    /**
     * This is the base address for requests from ProblemMethods and QuestionMethods. It is not
     * final, so reassigning it changes where later requests go, but not URL_Img, which was built
     * from its load-time value.
     */
    public static String URL_PAth = host("http://tk.quizhub.example/");
    public static String HdongUrl = host("http://tk.quizhub.example/hd.txt");

    /**
     * With no server set, host returns this address unchanged. With a server set, there is no path
     * to keep, so the result is just the server with its trailing slashes removed.
     */
    public static String URL_fitst = host("http://www.quizhub.example");
    public static final String URL_UploadFeedBack_NEW = host("http://www.quizhub.example/live/oneline/recoveryQuestionNoLogin.do");
    public static String URL_UrlImgs = host("http://m.quizhub.example/");
    public static String URL_UrlitemImgs = host("http://img.quizhub.example/");
    public static String URL_UrlHtml = host("http://img.quizhub.example/app/");
    /**
     * Built from URL_PAth during static initialisation, so it must stay declared after URL_PAth,
     * and it reflects any eduol.server override.
     */
    public static String URL_Img = URL_PAth + "/static/themes/base/images/app/";
    public static String URL_Explain = host("http://www.quizhub.example/m/app/memo.html");
    /**
     * Not wrapped in host, so the eduol.server property leaves this address unchanged, along with
     * the plain keys below.
     */
    public static String URL_About = "http://mp.weixin.qq.com/s?__biz=MjM5MTQ3NTc5Mw==&mid=402503799&idx=1&sn=bba9268514f26257259fc7b4a387294c&scene=1&srcid=0816cuHs1hYhmkrHowf8kXFx#rd";
    public static String USER_AGREEMENT = host("http://www.quizhub.example/apphtml/userxy.html");
    public static String USER_PRIVACY = host("http://www.quizhub.example/apphtml/ejjzsyszc.html");
    public static String UserDeleteNotice = host("http://www.quizhub.example/apphtml/zxxz.html ");
    public static String URL_XKB = host("http://m.quizhub.example/xkwMoneyRule.html");//兴课币说明

    /**
     * Resolved from the external storage directory once, at class load. Both cache paths end with
     * a separator, and they differ only by the leading dot on the second folder name.
     */
    public static String savePathString = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ChapterVideoCache/";
    public static String savePathString2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".ChapterVideoCache/";
    public static String BROADCAST_ACTION = "BROADCAST_ACTION";
    public static String DOWNLOAD_WIFI = "WIFI";
    public static String EduGetPaperBy = "PaperBy";
    public static String EduGetAllBy = "AllClass";
    public static String sessionid = "";
    public static String EVENTBUS_TYPE_QUESTION = "QUESTION_MORE_WOMDEFUL";//做题页面加载控件时使用
    public static String ISLOGIN = "ISlOGIN";
    /**
     * Like URL_Img, this depends on an earlier field, here URL_UrlImgs, and so on host's choice of
     * server.
     */
    public static String DOWNLODN_MORE = URL_UrlImgs + "downList.html";
    public static String PersonalGuild = "PersonalGuild";
    public static String VideoLiveGuild = "VideoLiveGuild";
    public static String SHOWTBS = "SHOWTBS";//webview控制X5内核控制是否显示
    public static String EVENTBUS_TYPE_REFRESH = "EVENTBUS_TYPE_REFRESH";
    /**
     * Ends with itemID= so that an item id can be appended directly to form the page address.
     */
    public static String COURSE_DETAILS = host("http://m.quizhub.example/courseDetail.html?itemID=");
    //微信支付,支付宝支付

    public static String GetUserDelete = "tiku/user/getUserLogoutStatus.do";     //查询注销状态
    /**
     * Request paths are appended to URL_PAth with no slash added or removed, so each path is used
     * exactly as written here, with or without a leading slash.
     */
    public static String WeiXinPay = "/weixin/pay/toPayByUserId.do";
    public static String ZhiFuBaoPay = "/alipay/app/toPay.do";

    /**
     * ProblemMethods and QuestionMethods put XKWPHONES under this key and a fresh
     * EduolGetUtil.getTimeStampToMd5 value under TOKEN. As compile-time constants, these three
     * strings are copied into the classes that use them when those classes are compiled.
     */
    public static final String XKWPHONE = "xkwphone";
    public static final String TOKEN = "token";
    public static final String XKWPHONES = "app";
    public final static String AppointmentStr = "YOUR_WECHAT_APP_ID";//微信pay appid
    //登录接口


    public static String EduLoginMeth = "/tiku/user/appUserlogin.do";
    public static String EduRegistMeth = "/tiku/user/regist.do";//注册接口
    public static String EduFegetGet = "/tiku/user/editPwdNoLogin.do";//忘记密码接口
    public static String EduToken = "tiku/sms/getTokenNoLogin.do";//获取短信TOKEN
    public static String EdugetImg = "/tiku/app/getAppADNoLogin.do";//广告（欢迎页面）
    public static String EdWeixin = "/tiku/app/getAppWeiXinNoLogin.do";//微信
    public static String Edbanxing = "/front/banxing/getBanXingItemsNoLogin.do";
    public static String EduMyCourseList = "/tiku/app/getMyItemList.do";//课程
    public static String EduCourseList = "/tiku/app/getItemListNoLogin.do";//课程
    public static String EduGetCoruseMeth = "/tiku/course/getCoursesInitNoLogin.do";//获取题库章节
    public static String EduDiavideoList = "tiku/app/getVideoBySubcourseIdNoLogin.do";//课程列表播课videoList
    public static String EduCourseListorBx = "/tiku/app/getSubcourseIdAndMateriaProperByItemsIdNoLogin.do";//课程列表和班型列表
    public static String EduCComtList = "/tiku/app/getAppCommentByCourseIdNoLogin.do";//课程评论
    public static String EduAddDiggUp = "/tiku/app/submitDiggUp.do";//点赞顶
    public static String EduAddCComt = "/tiku/app/submitAppComment.do";//添加评论
    public static String HomeGetVideoListMore = "/tiku/app/getByCourseIDAttr.do";//直接获取直播和点播
    public static String HomeGetVideoList = "/tiku/app/getDesItemByCourseIDNoLogin.do";//直播和点播
    public static String HomeGetFilesList = "/tiku/app/selectByTalentPlanPageNoLogin.do";//课程

    public static String EdeditInfox = "/tiku/infoLib/editInfoLib.do";//编辑咨询信息
    public static String EduNesw = "/tiku/app/getAppNewsListNoLogin.do";//头条信息

    public static String EdChapterweight = "/tiku/plain/getPlainNoLogin.do";//章节权重
    public static String EdProcess = "/tiku/app/getAppSignFlowByCourseIdNoLogin.do";//报名流程
    public static String EduCompromList = "/tiku/app/getAppQuestionListNoLogin.do";//常见问题

    public static String EdugetTypeBooks = "/tiku/app/getAppBookListNoLogin.do";//给APP的考试题库
    public static String EdugetBooks = "/tiku/book/getBooks.do";

    public static String EduAppLive = "/tiku/app/getVideoTeachList.do";//直播课程信息列表
    public static String EduAppLiveNoLogin = "/tiku/app/getVideoTeachListNoLogin.do";//直播课程信息列表
    public static String EduAppText = "/tiku/app/submitVideoTeachCustom.do";//选课
    public static String EduLiveVidoesList = "/tiku/app/getVideoByCourseIdNoLogin.do";//直播课程视频列表包含直播视频和中直播视频

    public static String EduAppYY = "/tiku/app/submitVideoTeachLog.do";//APP预约和试听获取授课ID(POST)
    public static String EduAppLiveurl = "tiku/mtcloud/userAccessUrlNoLogin.do";
    public static String EduAppUserLive = "/tiku/mtcloud/setVideoTeachUserNoLogin.do";//判断用户听课权限
    public static String EduVidoesjl = "/tiku/video/saveUserVideoRecord.do";
    public static String EduFeedback = "/tiku/questionLib/recoveryQuestionNoLogin.do";
    public static String DeleteXkb = "/tiku/app/watchVideoTeachAndDeductXkwMoney.do";
    public static String LiveCurriculum = "/tiku/app/selectByTalentPlanNoLogin.do";//直播课程
    // 题库接口
    public static String EduGetChapterpracticeMeth = "/tiku/course/getChapterQuestionIdTypes.do";
    public static String EduGetUserSummryMeth = "/tiku/didRecord/getUserDidSummry.do";
    public static String EduGetQuestionMeth = "/tiku/questionLib/getQuestionListByIds.do";
    public static String EdueditUserCollection = "/tiku/userCollection/editUserCollectionForApp.do";
    public static String EdugetSubcourseCount = "/tiku/userCollection/getSubcourseCount.do";
    public static String EdugetUserCollections = "/tiku/userCollection/getUserCollections.do";
    public static String EdugGtWrongReviewCount = "/tiku/wrongReview/getSubcourseCount.do";
    public static String EduGetWrongReviews = "/tiku/wrongReview/getWrongReviews.do";
    public static String EduDelWrongReview = "/tiku/wrongReview/deleteWrongReviews.do";
    public static String EdugGetPaperReport = "/tiku/report/getChapterPaperReportDetialByPage.do";
    public static String EdugGetRedoQuestion = "/tiku/didRecord/getRedoQuestionIdTypes.do";
    public static String EduGetPaperByMeth = "/tiku/paper/getPaperQuestionIdTypes.do";
    //兴课币
    public static String EduXkwMoneyList = "/tiku/app/getXkwMoneyAppRankingList.do";
    // 排行榜
    public static String EduRankingList = "/tiku/app/getAppRankingList.do";
    //闯关
    public static String EduChangeList = "/tiku/app/getAppChallengeList.do";
    public static String EduSubmitChall = "/tiku/app/submitAppChallengeForApp.do";
    public static String EduGetReportSummary = "/tiku/report/getReportSummary.do";
    public static String EduGetExpertsSuggest = "/tiku/expertsSuggest/getExpertsSuggest.do";
    //每日一练
    public static String EduDayList = "/tiku/app/getAppDailyPractice.do";
    public static String EduSubmitday = "/tiku/app/submitAppDailyPracticeForApp.do";
    //互动区
    public static String EduGetUserSocialList = "/tiku/social/getUserSocialList.do";
    public static String EduGetReplyList = "/tiku/social/getReplyList.do";
    public static String EduAddUserSocial = "/tiku/social/addUserSocialForApp.do";
    public static String EduReplyUserSocial = "/tiku/social/replyUserSocial.do";
    public static String EduSaveUserCurrentMeth = "/tiku/currentState/saveUserCurrentStateForAppSubmit.do";
    public static String EduEditUserMeth = "/tiku/user/editUser.do";//编辑用户信息

    public static String EduMoneyLogsList = "/tiku/app/getAppMoneyLogsList.do";
    public static String EduSourceList = "/tiku/app/getAppMoneySourceListNoLogin.do";//来源列表
    public static String EduAppMoney = "/tiku/app/submitAppMoneyLogs.do";

    /**
     * The address as written, or, when the system property "eduol.server" names a server (e.g.
     * the stand-in in stubs/server, "http://127.0.0.1:PORT/quizhub/"), that server's address with
     * this address's path. Read once, when this class loads.
     */
    static String host(String url) {
        // For the fields above, the property must be set before BcdStatic first loads, because
        // their initialisers call host then and never run again. A null or empty value means no
        // override.
        String server = System.getProperty("eduol.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
