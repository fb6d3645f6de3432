/*
 * Stands in for the app server's API (the tk.quizhub.example *.do endpoints and the files its
 * hosts serve): the state and the answers behind eduol.server.EduolServer.
 */
package eduol.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * The endpoints, answered from in-memory state seeded from seed.json ("{base}" in the seed is the
 * server's base URL). One lock guards everything: calls are handled one at a time.
 *
 * <p>Wire names: each value is read under the name the app's client sends it (the course id of
 * the class-type list under "courseID" and "courseId", as its two callers differ); the answers of
 * a submission come in util.EduolGetUtil's comma-joined "didQuestionIdSet", "didAnswerSet" and
 * "answerCorrectSet".
 *
 * <p>Status codes: 1 ok, 0 failed, 1001 session lost, 2000 nothing (more) to list (only for the
 * lists whose callers read 2000; the others answer an empty list under 1); login 1000 ok,
 * 1002 wrong account or password, 1005 account deleted (and, at registration, already registered);
 * password reset 1003 no such account; registration and reset answer 2 for a wrong SMS code.
 *
 * <p>The update check (util.update.UpdateManager; the path was chosen here) is
 * tiku/app/getAppVersionNoLogin.do: it answers the seed's appVersion, the app's own versionCode 74,
 * until a test publishes a newer one (publishVersion).
 */
public class Api {

    /** What the HTTP layer sends back. */
    static final class Reply {
        int httpStatus = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        String sessionId;
    }

    private static final class Call {
        final Map<String, String> params;
        final String sessionId;
        final User user;

        Call(Map<String, String> params, String sessionId, User user) {
            this.params = params;
            this.sessionId = sessionId;
            this.user = user;
        }

        /** The value sent under name, or null when it is empty ("null" counts as empty). */
        String p(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
        }

        /** The first value among these names that is a whole number, else 0. */
        int n(String... names) {
            for (String name : names) {
                String v = params.get(name);
                if (v != null) {
                    try {
                        return (int) Double.parseDouble(v.trim());
                    } catch (NumberFormatException ignored) {
                        // try the next name
                    }
                }
            }
            return 0;
        }

        /** The value sent under name, an empty one counting as cleared (null); old when not sent. */
        String sent(String name, String old) {
            return params.containsKey(name) ? p(name) : old;
        }
    }

    private static final class User {
        int id;
        String account;
        String password;
        String nickName;
        String phone;
        String education;
        String hobby;
        String email;
        String qq;
        String fullName;
        String idCard;
        String smalImageUrl = "static/avatar/default.png";
        String registTime;
        String lastLoginTime;
        String userSignToken;
        boolean deleted;
    }

    /** One answered question of a submission. */
    private static final class Answer {
        int userId;
        int questionId;
        int subcourseId;
        int chapterId;
        int paperId;
        int doTypeId;
        boolean correct;
        String day;
    }

    /** A collected or wrong question, with where it was met. */
    private static final class Mark {
        int questionId;
        int subcourseId;
        int chapterId;
        int paperId;
        int count;
        String recordTime;
        String time;
    }

    /** A submission (a "did record" and its report). */
    private static final class Record {
        int id;
        int userId;
        int doTypeId;
        int subcourseId;
        int chapterId;
        int paperId;
        int dayId;
        int challId;
        List<Integer> questionIds = new ArrayList<>();
        int answered;
        int correct;
        int examScore;
        int correctRate;
        int usedTime;
        String recordTime;
        String title;
    }

    private static final class Order {
        int id;
        int userId;
        int itemId;
        int coins;
        int price;
        boolean paid;
        String paidTime;
    }

    private interface Endpoint extends Function<Call, Reply> {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SIGN_PREFIX = "sendTokenEncryptDecryptForAPPNoLogin.do ?";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> open = new LinkedHashMap<>();
    private final Map<String, Endpoint> needLogin = new LinkedHashMap<>();
    private final String seedText;
    private String baseUrl = "http://127.0.0.1/";
    private KeyPair keys;

    private JsonObject seed;
    private Map<Integer, User> users;
    private Map<String, Integer> sessions;
    private Map<String, String> smsCodes;
    private Set<String> encryptTokens;
    private List<JsonObject> moneyLogs;
    private List<Answer> answers;
    private Map<Integer, Map<Integer, Mark>> collections;
    private Map<Integer, Map<Integer, Mark>> wrongs;
    private List<Record> records;
    private List<JsonObject> comments;
    private List<JsonObject> topics;
    private List<JsonObject> videoRecords;
    private List<JsonObject> customs;
    private List<JsonObject> feedbacks;
    private Map<Integer, Set<Integer>> reserved;
    private Set<String> deducted;
    private Map<Integer, Order> orders;
    private Set<String> dailyDone;
    private Map<String, Integer> challengeStates;
    private int nextId;

    public Api() {
        seedText = readSeed();
        endpoints();
        reset();
    }

    // ------------------------------------------------------------------ public, for the server

    synchronized void setBaseUrl(String baseUrl) {
        if (!baseUrl.equals(this.baseUrl)) {
            this.baseUrl = baseUrl;
            reset();
        }
    }

    /** Back to the seed: no users but the seeded ones, nothing answered, collected or ordered. */
    public synchronized void reset() {
        seed = JsonParser.parseString(seedText.replace("{base}", baseUrl)).getAsJsonObject();
        users = new LinkedHashMap<>();
        sessions = new HashMap<>();
        smsCodes = new HashMap<>();
        encryptTokens = new HashSet<>();
        moneyLogs = new ArrayList<>();
        answers = new ArrayList<>();
        collections = new HashMap<>();
        wrongs = new HashMap<>();
        records = new ArrayList<>();
        comments = list("comments");
        topics = new ArrayList<>();
        videoRecords = new ArrayList<>();
        customs = new ArrayList<>();
        feedbacks = new ArrayList<>();
        reserved = new HashMap<>();
        deducted = new HashSet<>();
        orders = new LinkedHashMap<>();
        dailyDone = new HashSet<>();
        challengeStates = new HashMap<>();
        nextId = 100000;
        for (JsonObject u : list("users")) {
            User user = new User();
            user.id = u.get("id").getAsInt();
            user.account = u.get("account").getAsString();
            user.password = u.get("password").getAsString();
            user.phone = user.account;
            user.nickName = str(u, "nickName");
            user.registTime = now();
            users.put(user.id, user);
            if (u.has("xkwMoney")) {
                addMoney(user.id, "初始学考币", u.get("xkwMoney").getAsInt(), "seed");
            }
        }
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized boolean markOrderPaid(int orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        if (!order.paid && order.coins > 0) {
            addMoney(order.userId, "购买课程抵扣", -order.coins, "order");
        }
        order.paid = true;
        order.paidTime = now();
        return true;
    }

    /** For tests: publishes a release for the update check, its APK under static/app/. */
    public synchronized void publishVersion(int versionCode, String versionName, String content) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        v.addProperty("downUrl", baseUrl + "static/app/eduol_" + versionName + ".apk");
        v.addProperty("content", content);
    }

    /** For tests: the course leaves the course list, as when the server no longer offers it. */
    public synchronized void withdrawCourse(int courseId) {
        JsonArray courses = seed.getAsJsonArray("courses");
        for (int i = courses.size() - 1; i >= 0; i--) {
            if (courses.get(i).getAsJsonObject().get("id").getAsInt() == courseId) {
                courses.remove(i);
            }
        }
    }

    synchronized int lastOrderId() {
        int last = -1;
        for (Order order : orders.values()) {
            last = order.id;
        }
        return last;
    }

    /** Answers one request: an endpoint, else a file the hosts serve, else 404. */
    synchronized Reply handle(String path, Map<String, String> params, String sessionId) {
        Endpoint endpoint = open.get(path);
        boolean loginNeeded = false;
        if (endpoint == null) {
            endpoint = needLogin.get(path);
            loginNeeded = endpoint != null;
        }
        if (endpoint == null) {
            return path.endsWith(".do")
                    ? status(404, env(0, "no such endpoint: " + path, null))
                    : file(path, params);
        }
        String newSession = null;
        if (sessionId == null || !sessions.containsKey(sessionId)) {
            sessionId = newToken();
            sessions.put(sessionId, 0);
            newSession = sessionId;
        }
        User user = users.get(sessions.get(sessionId));
        if (user != null && user.deleted) {
            user = null;
        }
        Reply reply;
        if (loginNeeded && user == null) {
            reply = env(1001, "登录信息已失效，请重新登录", null);
        } else {
            reply = endpoint.apply(new Call(params, sessionId, user));
        }
        if (reply.sessionId == null) {
            reply.sessionId = newSession;
        }
        return reply;
    }

    // ------------------------------------------------------------------ endpoints

    private void endpoints() {
        // account
        open.put("tiku/user/sendTokenEncryptDecryptForAPPNoLogin.do", this::publicKey);
        open.put("tiku/sms/getTokenNoLogin.do", this::smsSend);
        open.put("tiku/user/appUserlogin.do", this::login);
        open.put("tiku/user/regist.do", this::register);
        open.put("tiku/user/editPwdNoLogin.do", this::resetPassword);
        needLogin.put("tiku/user/getUserLogoutStatus.do", this::deleteAccount);
        needLogin.put("tiku/user/editUser.do", this::editUser);
        needLogin.put("tiku/infoLib/editInfoLib.do", this::editEducation);
        open.put("tiku/app/getAppVersionNoLogin.do", this::version);
        // courses, home, materials
        open.put("tiku/course/getCoursesInitNoLogin.do", c -> ok(arr(list("courses"))));
        open.put("tiku/app/getAppADNoLogin.do", c -> ok(arr(c.n("courseId") == 0 ? list("ads") : byCourse("ads", c.n("courseId")))));
        open.put("tiku/app/getDesItemByCourseIDNoLogin.do", this::homeData);
        open.put("tiku/app/selectByTalentPlanPageNoLogin.do", this::homeFiles);
        open.put("tiku/app/selectByTalentPlanNoLogin.do", this::timetableFiles);
        open.put("tiku/app/getItemListNoLogin.do", c -> ok(arr(items(c.n("courseId")))));
        open.put("front/banxing/getBanXingItemsNoLogin.do", this::banXing);
        open.put("tiku/app/getSubcourseIdAndMateriaProperByItemsIdNoLogin.do", this::courseSets);
        open.put("tiku/app/getAppSignFlowByCourseIdNoLogin.do", c -> listOr2000(arr(byCourse("signFlows", c.n("courseId")))));
        open.put("tiku/app/getAppQuestionListNoLogin.do", c -> ok(arr(byCourse("faqs", c.n("courseId")))));
        open.put("tiku/app/getAppWeiXinNoLogin.do", c -> ok(arr(byCourse("weixin", c.n("courseId")))));
        open.put("tiku/app/getAppBookListNoLogin.do", this::books);
        needLogin.put("tiku/book/getBooks.do", this::books);
        // comments
        open.put("tiku/app/getAppCommentByCourseIdNoLogin.do", this::commentList);
        needLogin.put("tiku/app/submitAppComment.do", this::commentAdd);
        needLogin.put("tiku/app/submitDiggUp.do", this::commentDigg);
        // videos and lives
        open.put("tiku/app/getVideoBySubcourseIdNoLogin.do", c -> videos(c, "subcourseId", c.n("subcourseId")));
        open.put("tiku/app/getVideoInfoBySubcourseIdNewOccNoLogin.do", c -> videos(c, "subcourseId", c.n("subCourseId")));
        open.put("tiku/app/getVideoByCourseIdNoLogin.do", c -> videos(c, "courseId", c.n("courseId")));
        open.put("cclive/getVideoInfoByIdNoLogin.do", this::ccVideoInfo);
        needLogin.put("tiku/video/saveUserVideoRecord.do", c -> env(1, "保存成功", kept(videoRecords, c)));
        open.put("tiku/app/getVideoTeachListNoLogin.do", this::liveList);
        needLogin.put("tiku/app/submitVideoTeachLog.do", this::liveReserve);
        needLogin.put("tiku/app/watchVideoTeachAndDeductXkwMoney.do", this::liveDeduct);
        open.put("tiku/mtcloud/userAccessUrlNoLogin.do", this::liveUrl);
        open.put("tiku/mtcloud/userAccessTokeNoLogin.do", this::liveToken);
        needLogin.put("tiku/app/submitVideoTeachCustom.do", c -> env(1, "定制成功，等待直播", kept(customs, c)));
        // question bank
        needLogin.put("tiku/course/getChapterQuestionIdTypes.do", this::chapters);
        needLogin.put("tiku/didRecord/getUserDidSummry.do", this::progress);
        needLogin.put("tiku/questionLib/getQuestionListByIds.do", this::questionsByIds);
        needLogin.put("tiku/paper/getPaperQuestionIdTypes.do", this::papers);
        needLogin.put("tiku/currentState/saveUserCurrentStateForAppSubmit.do", c -> submit(c, 0));
        needLogin.put("tiku/app/getAppDailyPractice.do", this::dailyList);
        needLogin.put("tiku/app/submitAppDailyPracticeForApp.do", c -> submit(c, 4));
        needLogin.put("tiku/app/getAppChallengeList.do", this::challengeList);
        needLogin.put("tiku/app/submitAppChallengeForApp.do", c -> submit(c, 5));
        needLogin.put("tiku/userCollection/editUserCollectionForApp.do", this::collectToggle);
        needLogin.put("tiku/userCollection/getUserCollections.do", c -> marks(c, collections));
        needLogin.put("tiku/userCollection/getSubcourseCount.do", c -> markCounts(c, collections, "collectNum"));
        needLogin.put("tiku/wrongReview/getWrongReviews.do", c -> marks(c, wrongs));
        needLogin.put("tiku/wrongReview/getSubcourseCount.do", c -> markCounts(c, wrongs, "wrongNum"));
        needLogin.put("tiku/wrongReview/deleteWrongReviews.do", this::wrongDelete);
        needLogin.put("tiku/report/getChapterPaperReportDetialByPage.do", this::reports);
        needLogin.put("tiku/didRecord/getRedoQuestionIdTypes.do", this::redo);
        needLogin.put("tiku/report/getReportSummary.do", this::reportSummary);
        needLogin.put("tiku/expertsSuggest/getExpertsSuggest.do", this::suggestions);
        needLogin.put("tiku/app/getAppRankingList.do", this::rankingQuestions);
        needLogin.put("tiku/app/getXkwMoneyAppRankingList.do", this::rankingMoney);
        open.put("tiku/questionLib/recoveryQuestionNoLogin.do", this::feedback);
        open.put("live/oneline/recoveryQuestionNoLogin.do", this::feedback);
        // Q&A
        needLogin.put("tiku/social/getUserSocialList.do", this::topicList);
        needLogin.put("tiku/social/addUserSocialForApp.do", this::topicAdd);
        needLogin.put("tiku/social/getReplyList.do", this::replyList);
        needLogin.put("tiku/social/replyUserSocial.do", this::replyAdd);
        // coins
        open.put("tiku/app/getAppMoneySourceListNoLogin.do", c -> ok(arr(list("moneySources"))));
        needLogin.put("tiku/app/getAppMoneyLogsList.do", this::moneyLogList);
        needLogin.put("tiku/app/submitAppMoneyLogs.do", this::moneyAction);
        // orders
        needLogin.put("tiku/app/getMyItemList.do", this::myItems);
        needLogin.put("weixin/pay/toPayByUserId.do", c -> order(c, "weixin"));
        needLogin.put("alipay/app/toPay.do", c -> order(c, "alipay"));
    }

    // ---- account

    private Reply publicKey(Call c) {
        String token = newToken();
        encryptTokens.add(token);
        JsonObject v = new JsonObject();
        v.addProperty("encryptToken", token);
        v.addProperty("publicKey", Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()));
        return ok(v);
    }

    private Reply smsSend(Call c) {
        String phone = plain(c.p("phone"));
        String bad = signProblem(c);
        if (bad != null) {
            return sms("0", bad);
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return sms("0", "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return sms("1", "验证码已发送");
    }

    private Reply login(Call c) {
        String account = plain(c.p("account"));
        String password = plain(c.p("password"));
        User user = userByAccount(account, true);
        if (user != null && user.deleted && password != null && password.equals(user.password)) {
            return env(1005, "该账号已注销", null);
        }
        if (user == null || user.deleted || password == null || !password.equals(user.password)) {
            return env(1002, "账号或密码错误", null);
        }
        user.lastLoginTime = now();
        user.userSignToken = newToken();
        // The caller's old session is no longer signed in but stays known: a call still under way
        // with the old cookie gets no new anonymous cookie that would replace the login's.
        sessions.put(c.sessionId, 0);
        String session = newToken();
        sessions.put(session, user.id);
        Reply reply = env(1000, "登录成功", withPassword(userJson(user), user));
        reply.sessionId = session;
        return reply;
    }

    private Reply register(Call c) {
        String bad = signProblem(c);
        if (bad != null) {
            return env(0, bad, null);
        }
        String account = plain(c.p("account"));
        String password = plain(c.p("password"));
        String code = plain(c.p("checksms"));
        if (account == null || password == null || password.isEmpty()) {
            return env(0, "注册失败", null);
        }
        if (userByAccount(account, false) != null) {
            return env(1005, "该手机号已注册", null);
        }
        if (code == null || !code.equals(smsCodes.get(account))) {
            return env(2, "验证码错误", null);
        }
        smsCodes.remove(account);
        User user = new User();
        user.id = nextId++;
        user.account = account;
        user.password = password;
        user.phone = account;
        user.education = plain(c.p("education"));
        user.hobby = plain(c.p("hobby"));
        user.nickName = "学员" + account.substring(Math.max(0, account.length() - 4));
        user.registTime = now();
        users.put(user.id, user);
        JsonObject gift = source("regist");
        if (gift != null) {
            addMoney(user.id, str(gift, "memo"), gift.get("xkwMoney").getAsInt(), "regist");
        }
        return env(1, "注册成功", withPassword(userJson(user), user));
    }

    private Reply resetPassword(Call c) {
        String bad = signProblem(c);
        if (bad != null) {
            return env(0, bad, null);
        }
        String phone = plain(c.p("phone"));
        String password = plain(c.p("newPassword"));
        String code = plain(c.p("checksms"));
        if (phone == null || password == null || password.isEmpty()) {
            return env(0, "修改失败", null);
        }
        User user = userByAccount(phone, false);
        if (user == null) {
            return env(1003, "该账号不存在", null);
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return env(2, "验证码错误", null);
        }
        smsCodes.remove(phone);
        user.password = password;
        return env(1, "密码修改成功", null);
    }

    private Reply deleteAccount(Call c) {
        int id = c.n("id");
        if (id != 0 && id != c.user.id) {
            return env(0, "只能注销自己的账号", null);
        }
        c.user.deleted = true;
        sessions.values().removeIf(userId -> userId == c.user.id);
        return env(1, "注销成功", null);
    }

    private Reply editUser(Call c) {
        User u = c.user;
        if (c.p("nickName") != null) {
            u.nickName = c.p("nickName");
        }
        u.phone = c.sent("phone", u.phone);
        u.qq = c.sent("qq", u.qq);
        u.email = c.sent("email", u.email);
        u.fullName = c.sent("fullName", u.fullName);
        u.idCard = c.sent("idCard", u.idCard);
        return env(1, "修改成功", userJson(u));
    }

    private Reply editEducation(Call c) {
        String education = c.p("education");
        if (education == null) {
            return env(0, "请选择学历", null);
        }
        c.user.education = education;
        return env(1, "设置成功", userJson(c.user));
    }

    /** The latest release the server holds: the seed's appVersion (the app's own, 74) until one is published. */
    private Reply version(Call c) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        return env(1, v.get("content").getAsString(), v);
    }

    // ---- courses, home, materials

    private Reply homeData(Call c) {
        int courseId = c.n("courseID");
        JsonObject v = new JsonObject();
        v.add("videolist", arr(byCourse("homeVideos", courseId)));
        v.add("courselist", arr(items(courseId)));
        return ok(v);
    }

    private Reply homeFiles(Call c) {
        int courseId = c.n("courseId");
        String passType = c.p("passType");
        JsonArray groups = new JsonArray();
        for (JsonObject group : byCourse("fileGroups", courseId)) {
            if (passType != null && !passType.equals(str(group, "passType"))) {
                continue;
            }
            JsonArray pageFiles = slice(group.getAsJsonArray("homeFiles"), c.n("page"), c.n("rows"));
            if (pageFiles.size() > 0) {
                JsonObject g = group.deepCopy();
                g.remove("courseId");
                g.add("homeFiles", pageFiles);
                groups.add(g);
            }
        }
        return listOr2000(groups);
    }

    private Reply timetableFiles(Call c) {
        int courseId = c.n("courseId");
        String type = c.p("type");
        JsonArray files = new JsonArray();
        for (JsonObject f : byCourse("timetables", courseId)) {
            if (type == null || type.equals(str(f, "type"))) {
                files.add(f);
            }
        }
        return listOr2000(files);
    }

    private Reply banXing(Call c) {
        int courseId = c.n("courseID", "courseId");
        String attr = c.p("courseAttr");
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonObject item : items(courseId)) {
            if (attr != null && item.has("courseAttr") && !attr.equals(str(item, "courseAttr"))) {
                continue;
            }
            byType.computeIfAbsent(str(item, "banxingTypeName"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("title", e.getKey());
            b.add("items", e.getValue());
            list.add(b);
        }
        if (list.size() == 0) {
            return env(2000, "暂无班型", null);
        }
        JsonObject v = new JsonObject();
        v.add("itemList", list);
        return ok(v);
    }

    /** The subjects (and their materia) of a course. */
    private Reply courseSets(Call c) {
        Set<Integer> subcourses = subcourseIds(c.n("courseId"));
        String materiaProper = c.p("materiaProper");
        JsonArray list = new JsonArray();
        for (JsonObject set : list("courseSets")) {
            if (subcourses.contains(set.get("subcourseId").getAsInt())
                    && (materiaProper == null || materiaProper.equals(str(set, "materiaProper")))) {
                list.add(set);
            }
        }
        return ok(list);
    }

    private Reply books(Call c) {
        int subcourseId = c.n("subcourseId");
        String type = c.p("bookType");
        JsonArray list = new JsonArray();
        for (JsonObject b : list("books")) {
            if (b.get("subcourseId").getAsInt() == subcourseId
                    && (type == null || type.equals(str(b, "bookType")))) {
                list.add(b);
            }
        }
        return listOr2000(list);
    }

    // ---- comments

    private Reply commentList(Call c) {
        int courseId = c.n("courseId");
        JsonArray all = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).get("courseId").getAsInt() == courseId) {
                all.add(comments.get(i));
            }
        }
        return page(all, c.n("pageIndex"), 10);
    }

    private Reply commentAdd(Call c) {
        String content = c.p("content");
        int courseId = c.n("courseId");
        if (content == null || courseId == 0) {
            return env(0, "评论内容不能为空", null);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId++);
        comment.addProperty("courseId", courseId);
        comment.addProperty("content", content);
        comment.addProperty("diggUp", 0);
        comment.addProperty("recordTime", now());
        comment.add("user", userBrief(c.user));
        comment.add("toAppComment", new JsonArray());
        comments.add(comment);
        return env(1, "评论成功", comment);
    }

    private Reply commentDigg(Call c) {
        int id = c.n("commentId");
        for (JsonObject comment : comments) {
            if (comment.get("id").getAsInt() == id) {
                comment.addProperty("diggUp", comment.get("diggUp").getAsInt() + 1);
                return env(1, "点赞成功", comment);
            }
        }
        return env(0, "评论不存在", null);
    }

    // ---- videos and lives

    /** The video groups whose key ("subcourseId" or "courseId") is this id, of the materia asked ("0": all). */
    private Reply videos(Call c, String key, int id) {
        String materia = c.p("materiaProperId");
        JsonArray list = new JsonArray();
        for (JsonObject group : list("videoCourses")) {
            if (group.get(key).getAsInt() == id
                    && (materia == null || "0".equals(materia) || materia.equals(str(group, "materiaProper")))) {
                list.add(group);
            }
        }
        return listOr2000(list);
    }

    private Reply ccVideoInfo(Call c) {
        int id = c.n("id");
        JsonObject video = video(id);
        String url = null;
        if (video != null) {
            url = str(video, "videoUrl");
        } else {
            JsonObject live = byId("videoTeachs", id);
            if (live != null) {
                url = str(live, "videoUrl");
            }
        }
        if (url == null) {
            return env(0, "视频不存在", null);
        }
        JsonObject v = new JsonObject();
        v.addProperty("videoUrl", url);
        JsonArray qualities = new JsonArray();
        JsonObject q = new JsonObject();
        q.addProperty("playurl", url);
        q.addProperty("quality", "标清");
        qualities.add(q);
        v.add("videoList", qualities);
        return ok(v);
    }

    private Reply liveList(Call c) {
        int courseId = c.n("courseId");
        int userId = c.user != null ? c.user.id : c.n("userId");
        Set<Integer> mine = reserved.getOrDefault(userId, new HashSet<>());
        JsonArray lives = new JsonArray();
        for (JsonObject live : byCourse("videoTeachs", courseId)) {
            JsonObject l = live.deepCopy();
            l.addProperty("isBuy", mine.contains(l.get("id").getAsInt()) || l.get("xkwMoney").getAsInt() == 0 ? 1 : 0);
            lives.add(l);
        }
        StringBuilder ids = new StringBuilder();
        for (Integer id : mine) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JsonObject v = new JsonObject();
        v.add("videoTeachs", lives);
        v.addProperty("videoTeachIds", ids.toString());
        return ok(v);
    }

    private Reply liveReserve(Call c) {
        int id = c.n("videoTeachId");
        JsonObject live = byId("videoTeachs", id);
        if (live == null) {
            return env(0, "直播不存在", null);
        }
        Set<Integer> mine = reserved.computeIfAbsent(c.user.id, k -> new LinkedHashSet<>());
        if (mine.contains(id)) {
            return env(1, "已预约", null);
        }
        if (balance(c.user.id) < live.get("xkwMoney").getAsInt()) {
            return env(0, "学考币不足", null);
        }
        mine.add(id);
        return env(1, "预约成功", null);
    }

    private Reply liveDeduct(Call c) {
        int id = c.n("videoTeachId");
        JsonObject live = byId("videoTeachs", id);
        if (live == null) {
            return env(0, "直播不存在", null);
        }
        int price = live.get("xkwMoney").getAsInt();
        if (deducted.add(c.user.id + ":" + id) && price > 0) {
            if (balance(c.user.id) < price) {
                deducted.remove(c.user.id + ":" + id);
                return env(0, "学考币不足", null);
            }
            addMoney(c.user.id, "观看直播：" + str(live, "title"), -price, "videoTeach");
            reserved.computeIfAbsent(c.user.id, k -> new LinkedHashSet<>()).add(id);
        }
        return env(1, "扣除成功", null);
    }

    /** The live room address as the plain body (the client uses the body itself as the URL). */
    private Reply liveUrl(Call c) {
        String room = c.p("videoTeachId");
        String role = firstNonNull(c.p("role"), "user");
        return text(baseUrl + "live/room.html?roomId=" + (room == null ? "" : room) + "&role=" + role,
                "text/plain;charset=UTF-8");
    }

    private Reply liveToken(Call c) {
        String room = c.p("roomid");
        JsonObject data = new JsonObject();
        data.addProperty("access_token", "stub-" + (room == null ? "" : room) + "-" + newToken());
        JsonObject token = new JsonObject();
        token.addProperty("code", room == null ? 1 : 0);
        token.add("data", data);
        return ok(new JsonPrimitive(gson.toJson(token)));
    }

    // ---- question bank

    private Reply chapters(Call c) {
        int subcourseId = c.n("subcourseId");
        JsonArray list = new JsonArray();
        for (JsonObject chapter : chapterList(subcourseId)) {
            JsonObject ch = chapter.deepCopy();
            ch.add("questionIdTypes", questionIdTypes(qidsOfChapter(chapter.get("id").getAsInt())));
            list.add(ch);
        }
        if (list.size() == 0) {
            return env(0, "暂无章节", null);
        }
        JsonObject v = new JsonObject();
        v.add("chapters", list);
        return ok(v);
    }

    private Reply progress(Call c) {
        int subcourseId = c.n("subcourseId");
        int doTypeId = c.n("doTypeId");
        JsonArray list = new JsonArray();
        Map<Integer, Mark> wrong = wrongs.getOrDefault(c.user.id, new HashMap<>());
        JsonArray papers = new JsonArray();
        for (Record r : records) {
            if (r.userId == c.user.id && r.subcourseId == subcourseId && r.paperId != 0) {
                papers.add(r.paperId);
            }
        }
        for (JsonObject chapter : chapterList(subcourseId)) {
            int chapterId = chapter.get("id").getAsInt();
            Set<Integer> did = new LinkedHashSet<>();
            for (Answer a : answers) {
                if (a.userId == c.user.id && a.chapterId == chapterId && (doTypeId == 0 || a.doTypeId == doTypeId)) {
                    did.add(a.questionId);
                }
            }
            JsonArray wrongIds = new JsonArray();
            for (Mark m : wrong.values()) {
                if (m.chapterId == chapterId) {
                    wrongIds.add(m.questionId);
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", chapterId);
            p.addProperty("subcourseId", subcourseId);
            p.add("didQuestionIds", ints(did));
            p.add("wrongQuestionIds", wrongIds);
            p.add("didPapers", papers);
            list.add(p);
        }
        JsonObject v = new JsonObject();
        v.add("chapters", list);
        return ok(v);
    }

    private Reply questionsByIds(Call c) {
        String ids = c.p("questionIds");
        JsonArray list = new JsonArray();
        for (int id : csv(ids)) {
            JsonObject q = question(id);
            if (q != null) {
                list.add(questionJson(q, c.user));
            }
        }
        return list.size() == 0 ? env(0, "试题不存在", null) : ok(list);
    }

    private Reply papers(Call c) {
        int subcourseId = c.n("subcourseId");
        int typeId = c.n("PaperTypeId");
        String materia = c.p("materiaProper");
        JsonArray list = new JsonArray();
        for (JsonObject p : list("papers")) {
            if (p.get("subCourseId").getAsInt() != subcourseId) {
                continue;
            }
            if (typeId != 0 ? p.get("paperTypeId").getAsInt() != typeId
                    : materia != null && !materia.equals(str(p, "materiaProper"))) {
                continue;
            }
            list.add(paperListEntry(p));
        }
        JsonObject v = new JsonObject();
        v.add("papers", list);
        return ok(v);
    }

    /**
     * A submission: doTypeId 1 topic or 2 chapter practice, 3 paper (from the request), 4 daily
     * practice, 5 challenge. The answers are graded against the questions, stored, and the report
     * the result screen reads is returned.
     */
    private Reply submit(Call c, int kind) {
        User user = c.user;
        Record r = new Record();
        r.id = nextId++;
        r.userId = user.id;
        r.doTypeId = kind != 0 ? kind : c.n("doTypeId");
        r.subcourseId = c.n("subcourseId");
        r.chapterId = c.n("chapterId");
        r.paperId = c.n("paperId");
        r.dayId = c.n("dailyPracticeId");
        r.challId = c.n("challengeId");
        r.usedTime = c.n("usedTime");
        r.recordTime = now();
        Map<Integer, Given> given = submittedAnswers(c);
        r.questionIds.addAll(csv(c.p("selectedQuestionIdSet")));
        for (Integer qid : given.keySet()) {
            if (!r.questionIds.contains(qid)) {
                r.questionIds.add(qid);
            }
        }
        if (r.questionIds.isEmpty()) {
            return env(0, "没有作答的试题", null);
        }
        if (r.subcourseId == 0) {
            r.subcourseId = subcourseOfQuestion(r.questionIds.get(0));
        }
        double score = 0;
        for (Map.Entry<Integer, Given> e : given.entrySet()) {
            JsonObject q = question(e.getKey());
            if (q == null) {
                continue;
            }
            Answer a = new Answer();
            a.userId = user.id;
            a.questionId = e.getKey();
            a.subcourseId = subcourseOfQuestion(a.questionId);
            a.chapterId = q.get("chapterId").getAsInt();
            a.paperId = r.paperId;
            a.doTypeId = r.doTypeId;
            a.day = today();
            Boolean result = grade(q, e.getValue());
            a.correct = Boolean.TRUE.equals(result);
            answers.add(a);
            r.answered++;
            if (a.correct) {
                r.correct++;
                score += q.has("score") ? q.get("score").getAsDouble() : 1;
            } else if (result != null) {
                Mark m = wrongs.computeIfAbsent(user.id, k -> new LinkedHashMap<>())
                        .computeIfAbsent(a.questionId, k -> new Mark());
                m.questionId = a.questionId;
                m.subcourseId = a.subcourseId;
                m.chapterId = a.chapterId;
                m.paperId = r.paperId;
                m.count++;
                if (m.recordTime == null) {
                    m.recordTime = now();
                }
                m.time = now();
            }
        }
        r.examScore = (int) Math.round(score);
        r.correctRate = r.correct * 100 / r.questionIds.size();
        r.title = recordTitle(r);
        records.add(r);
        JsonObject v = reportV(user, r.subcourseId);
        v.addProperty("examScore", r.examScore);
        v.addProperty("correctRate", r.correctRate);
        v.addProperty("reportId", r.id);
        v.addProperty("didRecordId", r.id);
        v.addProperty("selectedQuestionIds", r.questionIds.size());
        v.addProperty("didQuestionIds", r.answered);
        v.addProperty("answerCorrectNum", r.correct);
        if (r.paperId != 0) {
            v.add("paper", paperReport(user, r.paperId));
        }
        String msg = "提交成功";
        if (r.doTypeId == 4 && r.dayId != 0) {
            dailyDone.add(user.id + ":" + r.dayId);
        } else if (r.doTypeId == 5 && r.challId != 0) {
            JsonObject set = byId("challenges", r.challId);
            boolean passed = set != null && r.correct >= set.get("demand").getAsInt();
            String key = user.id + ":" + r.challId;
            if (passed && challengeStates.getOrDefault(key, 0) != 2) {
                addMoney(user.id, "闯关成功：第" + set.get("level").getAsInt() + "关", set.get("reward").getAsInt(), "challenge");
            }
            challengeStates.put(key, passed ? 2 : Math.max(1, challengeStates.getOrDefault(key, 0)));
            msg = passed ? "闯关成功" : "闯关失败";
            v.addProperty("state", passed ? 2 : 1);
        }
        return env(1, msg, v);
    }

    private Reply dailyList(Call c) {
        Set<Integer> subs = subcourseIds(c.n("courseId"));
        JsonArray list = new JsonArray();
        for (JsonObject set : list("dailyPractices")) {
            int id = set.get("id").getAsInt();
            if (!subs.contains(set.get("subcourseId").getAsInt())) {
                continue;
            }
            JsonObject s = set.deepCopy();
            int didUsers = 0;
            for (String done : dailyDone) {
                if (done.endsWith(":" + id)) {
                    didUsers++;
                }
            }
            s.addProperty("didUserNum", set.get("didUserNum").getAsInt() + didUsers);
            JsonObject item = new JsonObject();
            item.add("appDailyPracticeSet", s);
            item.addProperty("state", dailyDone.contains(c.user.id + ":" + id) ? 1 : 0);
            list.add(item);
        }
        return ok(list);
    }

    private Reply challengeList(Call c) {
        int subcourseId = c.n("subcourseId");
        JsonArray list = new JsonArray();
        StringBuilder rules = new StringBuilder();
        for (JsonObject set : list("challenges")) {
            if (set.get("subcourseId").getAsInt() != subcourseId) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("appChallengeSet", set);
            item.addProperty("state", challengeStates.getOrDefault(c.user.id + ":" + set.get("id").getAsInt(), 0));
            list.add(item);
            rules.append(rules.length() == 0 ? "" : "<br/>").append("第").append(set.get("level").getAsInt())
                    .append("关：").append(str(set, "rule"));
        }
        // msg carries the rules of the subject's levels: the client shows it in its rules popup.
        return list.size() == 0 ? env(0, "该科目暂未开放闯关", null) : env(1, rules.toString(), list);
    }

    private Reply collectToggle(Call c) {
        int qid = c.n("questionLibId");
        JsonObject q = question(qid);
        if (q == null) {
            return env(0, "试题不存在", null);
        }
        Map<Integer, Mark> mine = collections.computeIfAbsent(c.user.id, k -> new LinkedHashMap<>());
        JsonObject v = new JsonObject();
        if (mine.remove(qid) != null) {
            v.addProperty("state", 0);
            return env(1, "已取消收藏", v);
        }
        Mark m = new Mark();
        m.questionId = qid;
        m.subcourseId = subcourseOfQuestion(qid);
        m.paperId = c.n("paperId");
        m.chapterId = m.paperId != 0 ? 0 : q.get("chapterId").getAsInt();
        m.recordTime = now();
        m.time = m.recordTime;
        mine.put(qid, m);
        v.addProperty("state", 1);
        return env(1, "收藏成功", v);
    }

    private Reply marks(Call c, Map<Integer, Map<Integer, Mark>> all) {
        int subcourseId = c.n("subcourseId");
        int chapterId = c.n("chapterId");
        int paperId = c.n("paperId");
        JsonArray list = new JsonArray();
        for (Mark m : all.getOrDefault(c.user.id, new HashMap<>()).values()) {
            if ((subcourseId == 0 || m.subcourseId == subcourseId)
                    && (chapterId == 0 || m.chapterId == chapterId && m.paperId == 0)
                    && (paperId == 0 || m.paperId == paperId)) {
                JsonObject w = new JsonObject();
                w.addProperty("questionLibId", m.questionId);
                w.addProperty("questionTypeId", question(m.questionId).getAsJsonObject("questionType").get("id").getAsInt());
                w.addProperty("didWrongCount", wrongCount(c.user.id, m.questionId));
                w.addProperty("recordTime", m.recordTime);
                w.addProperty("wrongTime", m.time);
                list.add(w);
            }
        }
        return ok(list);
    }

    /** Per chapter (level 4) or paper (no level): how many questions are collected or wrong. */
    private Reply markCounts(Call c, Map<Integer, Map<Integer, Mark>> all, String countField) {
        Set<Integer> subs = subcourseIds(c.n("courseId"));
        Map<String, Integer> counts = new TreeMap<>();
        for (Mark m : all.getOrDefault(c.user.id, new HashMap<>()).values()) {
            if (subs.contains(m.subcourseId)) {
                counts.merge(m.paperId != 0 ? "p" + m.paperId : "c" + m.chapterId, 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            int id = Integer.parseInt(e.getKey().substring(1));
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            if (e.getKey().startsWith("p")) {
                JsonObject paper = byId("papers", id);
                row.addProperty("pid", paper.get("subCourseId").getAsInt());
                row.addProperty("name", str(paper, "paperName"));
            } else {
                JsonObject chapter = byId("chapters", id);
                row.addProperty("pid", chapter.get("pid").getAsInt());
                row.addProperty("name", str(chapter, "name"));
                row.addProperty("level", 4);
            }
            row.addProperty(countField, e.getValue());
            list.add(row);
        }
        return listOr2000(list);
    }

    private Reply wrongDelete(Call c) {
        Map<Integer, Mark> mine = wrongs.getOrDefault(c.user.id, new HashMap<>());
        int removed = 0;
        for (int id : csv(c.p("ids"))) {
            if (mine.remove(id) != null) {
                removed++;
            }
        }
        return removed == 0 ? env(0, "移除失败", null) : env(1, "移除成功", null);
    }

    private Reply reports(Call c) {
        int subcourseId = c.n("subcourseId");
        int doTypeId = c.n("doTypeId");
        int chapterId = c.n("chapterId");
        JsonArray all = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.userId == c.user.id && (subcourseId == 0 || r.subcourseId == subcourseId)
                    && (doTypeId == 0 || r.doTypeId == doTypeId)
                    && (chapterId == 0 || r.chapterId == chapterId)) {
                all.add(reportJson(r));
            }
        }
        return page(all, c.n("pageIndex"), 10);
    }

    private Reply redo(Call c) {
        int id = c.n("didRecordId");
        for (Record r : records) {
            if (r.id == id && r.userId == c.user.id) {
                JsonObject v = new JsonObject();
                v.addProperty("doTypeId", r.doTypeId);
                v.add("questionIdTypes", questionIdTypes(r.questionIds));
                if (r.chapterId != 0) {
                    v.add("chapter", byId("chapters", r.chapterId));
                }
                v.add("subcourse", course(r.subcourseId));
                if (r.paperId != 0) {
                    v.add("paper", paperInner(byId("papers", r.paperId)));
                }
                return ok(v);
            }
        }
        return env(0, "记录不存在", null);
    }

    private Reply reportSummary(Call c) {
        return ok(reportV(c.user, c.n("subcourseId")));
    }

    private Reply suggestions(Call c) {
        int doTypeId = c.n("doTypeId");
        int chapterId = c.n("courseChapterId");
        int score = c.n("colligationScoreBegin");
        JsonArray list = new JsonArray();
        for (JsonObject s : list("expertsSuggests")) {
            if ((s.get("doTypeId").getAsInt() == doTypeId || s.get("doTypeId").getAsInt() == 0 || doTypeId == 0)
                    && (s.get("courseChapterId").getAsInt() == chapterId || s.get("courseChapterId").getAsInt() == 0)
                    && score >= s.get("colligationScoreBegin").getAsInt()
                    && score < s.get("colligationScoreEnd").getAsInt()) {
                list.add(s);
            }
        }
        return ok(list);
    }

    private Reply rankingQuestions(Call c) {
        List<User> all = activeUsers();
        Map<Integer, Integer> did = new HashMap<>();
        for (Answer a : answers) {
            if (today().equals(a.day)) {
                did.merge(a.userId, 1, Integer::sum);
            }
        }
        all.sort((a, b) -> did.getOrDefault(b.id, 0) - did.getOrDefault(a.id, 0));
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size() && i < 50; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("userName", all.get(i).nickName);
            row.addProperty("userPhoto", all.get(i).smalImageUrl);
            row.addProperty("didQuestionNum", did.getOrDefault(all.get(i).id, 0));
            list.add(row);
        }
        // The caller's own row comes last and alone carries "ranking": the client takes the
        // entry with a ranking as its own and leaves it out of the list.
        JsonObject mine = new JsonObject();
        mine.addProperty("userName", c.user.nickName);
        mine.addProperty("userPhoto", c.user.smalImageUrl);
        mine.addProperty("didQuestionNum", did.getOrDefault(c.user.id, 0));
        mine.addProperty("ranking", all.indexOf(c.user) + 1);
        list.add(mine);
        return ok(list);
    }

    private Reply rankingMoney(Call c) {
        List<User> all = activeUsers();
        all.sort((a, b) -> balance(b.id) - balance(a.id));
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size() && i < 50; i++) {
            JsonObject row = userBrief(all.get(i));
            row.addProperty("xkwMoney", balance(all.get(i).id));
            list.add(row);
        }
        JsonObject mine = userBrief(c.user);
        mine.addProperty("xkwMoney", balance(c.user.id));
        mine.addProperty("ranking", all.indexOf(c.user) + 1);
        list.add(mine);
        return ok(list);
    }

    private Reply feedback(Call c) {
        if (c.p("errorContent") == null) {
            return env(0, "请填写反馈内容", null);
        }
        return env(1, "感谢您的反馈，我们会尽快处理", kept(feedbacks, c));
    }

    // ---- Q&A

    private Reply topicList(Call c) {
        String type = firstNonNull(c.p("socialType"), "faq");
        int questionId = c.n("questionId");
        int page = Math.max(1, c.n("pageIndex"));
        JsonArray mine = new JsonArray();
        for (int i = topics.size() - 1; i >= 0; i--) {
            JsonObject t = topics.get(i);
            if (t.get("parentId").getAsInt() == 0 && type.equals(str(t, "socialType"))
                    && t.get("questionLibId").getAsInt() == questionId) {
                mine.add(topicJson(t));
            }
        }
        JsonArray rows = slice(mine, page, c.n("pageSize"));
        JsonObject v = new JsonObject();
        v.add("rows", rows);
        v.addProperty("total", mine.size());
        // The client reads "rows" off the answer itself (ReJsonVstr(response, "rows")), so the
        // page is given both there and in V.
        JsonObject body = new JsonObject();
        body.addProperty("S", rows.size() == 0 && page > 1 ? 2000 : 1);
        body.addProperty("msg", "成功");
        body.add("V", v);
        body.add("rows", rows);
        body.addProperty("total", mine.size());
        return json(body);
    }

    private Reply topicAdd(Call c) {
        String content = c.p("title");
        int questionId = c.n("questionId");
        if (content == null || questionId == 0) {
            return env(0, "提问失败", null);
        }
        JsonObject t = newTopic(c, content, 0);
        t.addProperty("socialType", firstNonNull(c.p("socialType"), "faq"));
        t.addProperty("questionLibId", questionId);
        t.addProperty("courseId", c.n("courseId"));
        t.addProperty("chapterId", c.n("chapterId"));
        JsonArray list = new JsonArray();
        list.add(topicJson(t));
        return env(1, "提问成功", list);
    }

    private Reply replyList(Call c) {
        int topicId = c.n("topicId");
        JsonArray list = new JsonArray();
        for (JsonObject t : topics) {
            if (t.get("parentId").getAsInt() == topicId) {
                list.add(topicJson(t));
            }
        }
        return ok(list);
    }

    private Reply replyAdd(Call c) {
        int topicId = c.n("topicId");
        String content = c.p("content");
        JsonObject parent = null;
        for (JsonObject t : topics) {
            if (t.get("id").getAsInt() == topicId) {
                parent = t;
            }
        }
        if (parent == null || content == null) {
            return env(0, "回复失败", null);
        }
        JsonObject t = newTopic(c, content, topicId);
        t.addProperty("socialType", str(parent, "socialType"));
        t.addProperty("questionLibId", parent.get("questionLibId").getAsInt());
        return env(1, "回复成功", topicJson(t));
    }

    // ---- coins

    private Reply moneyLogList(Call c) {
        JsonArray all = new JsonArray();
        for (int i = moneyLogs.size() - 1; i >= 0; i--) {
            JsonObject log = moneyLogs.get(i);
            if (log.get("userId").getAsInt() == c.user.id) {
                JsonObject row = new JsonObject();
                row.add("title", log.get("title"));
                row.add("xkwMoney", log.get("xkwMoney"));
                row.add("dtime", log.get("dtime"));
                all.add(row);
            }
        }
        return page(all, c.n("pageIndex"), 10);
    }

    private Reply moneyAction(Call c) {
        JsonObject s = source(c.p("actionName"));
        if (s == null) {
            return env(0, "未知的任务", null);
        }
        addMoney(c.user.id, str(s, "memo"), s.get("xkwMoney").getAsInt(), str(s, "actionName"));
        JsonObject v = new JsonObject();
        v.addProperty("xkwMoney", balance(c.user.id));
        return env(1, "获得" + s.get("xkwMoney").getAsInt() + "学考币", v);
    }

    // ---- orders

    private Reply myItems(Call c) {
        JsonArray list = new JsonArray();
        for (Order o : orders.values()) {
            if (o.paid && o.userId == c.user.id) {
                list.add(orderDetail(o));
            }
        }
        return listOr2000(list);
    }

    /** Opens an order for an item; it stays unpaid until {@link #markOrderPaid(int)}. */
    private Reply order(Call c, String channel) {
        int itemId = c.n("itemsId");
        JsonObject item = byId("items", itemId);
        if (item == null) {
            return env(0, "课程不存在", null);
        }
        Order o = new Order();
        o.id = nextId++;
        o.userId = c.user.id;
        o.itemId = itemId;
        // coins cover at most the item's share of the discounted price, the balance and what the app asks
        int disPrice = item.get("disPrice").getAsInt();
        int allowed = (int) (item.get("xkwMoneyPercent").getAsDouble() * disPrice);
        o.coins = Math.max(0, Math.min(c.n("xkwMoney"), Math.min(allowed, balance(c.user.id))));
        o.price = disPrice - o.coins;
        orders.put(o.id, o);
        JsonObject v = new JsonObject();
        v.addProperty("orderId", o.id);
        v.addProperty("state", "unpaid");
        v.addProperty("price", o.price);
        v.addProperty("xkwMoney", o.coins);
        if ("weixin".equals(channel)) {
            v.addProperty("appid", "YOUR_WECHAT_APP_ID");
            v.addProperty("partnerid", "stub");
            v.addProperty("prepayid", "stub" + o.id);
            v.addProperty("package", "Sign=WXPay");
            v.addProperty("noncestr", newToken());
            v.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            v.addProperty("sign", "stub");
        } else {
            v.addProperty("orderStr", "out_trade_no=" + o.id + "&total_amount=" + o.price
                    + "&subject=" + str(item, "kcname"));
        }
        return env(1, "unpaid", v);
    }

    // ------------------------------------------------------------------ files the hosts serve

    private Reply file(String path, Map<String, String> params) {
        JsonObject files = seed.getAsJsonObject("files");
        String[] parts = path.split("/");
        if (files.has(path)) {
            return text(files.get(path).getAsString(), contentType(path));
        }
        if (path.startsWith("static/books/") && parts.length == 6) {
            JsonObject book = byId("books", number(parts[4]));
            int page = number(parts[5].replace(".html", ""));
            if (book != null && page >= 1 && page <= book.get("pages").getAsInt()) {
                return text(html(str(book, "bookName") + " 第" + page + "页",
                        "<p>" + str(book, "introduction") + "</p><p>第" + page + "页 / 共"
                                + book.get("pages").getAsInt() + "页</p>"), "text/html;charset=UTF-8");
            }
        }
        if (path.startsWith("app/appQuestion_")) {
            JsonObject faq = byId("faqs", number(path.replaceAll("\\D", "")));
            if (faq != null) {
                return text(html(str(faq, "title"), str(faq, "answer")), "text/html;charset=UTF-8");
            }
        }
        if (path.equals("courseDetail.html")) {
            JsonObject item = byId("items", number(firstNonNull(params.get("itemID"), "0")));
            if (item != null) {
                return text(html(str(item, "kcname"), str(item, "itemContent")), "text/html;charset=UTF-8");
            }
        }
        if (path.equals("live/room.html")) {
            return text(html("直播间", "<p>直播间 " + firstNonNull(params.get("roomId"), "") + "</p>"),
                    "text/html;charset=UTF-8");
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
            Reply r = new Reply();
            r.contentType = "image/png";
            r.body = PNG;
            return r;
        }
        if (path.startsWith("static/app/") && (baseUrl + path).equals(str(seed.getAsJsonObject("appVersion"), "downUrl"))) {
            Reply r = new Reply();
            r.contentType = "application/vnd.android.package-archive";
            r.body = ("PK\3\4 " + path).getBytes(StandardCharsets.ISO_8859_1);
            return r;
        }
        if (path.matches("video/\\d+\\.mp4")) {
            int id = number(path.substring(6, path.length() - 4));
            if (video(id) != null || byId("videoTeachs", id) != null) {
                Reply r = new Reply();
                r.contentType = "video/mp4";
                r.body = ("\0\0\0\u0018ftypisom\0\0\0\0isommp41 video " + id).getBytes(StandardCharsets.ISO_8859_1);
                return r;
            }
        }
        return status(404, text("not found: " + path, "text/plain;charset=UTF-8"));
    }

    // ------------------------------------------------------------------ helpers: replies

    private Reply env(int s, String msg, JsonElement v) {
        JsonObject body = new JsonObject();
        body.addProperty("S", s);
        body.addProperty("msg", msg);
        if (v != null) {
            body.add("V", v);
        }
        return json(body);
    }

    private Reply ok(JsonElement v) {
        return env(1, "成功", v);
    }

    private Reply listOr2000(JsonArray list) {
        return list.size() == 0 ? env(2000, "暂无数据", list) : ok(list);
    }

    private Reply page(JsonArray all, int pageIndex, int size) {
        JsonArray rows = slice(all, pageIndex, size);
        return rows.size() == 0 ? env(2000, pageIndex <= 1 ? "暂无数据" : "没有更多了", rows) : ok(rows);
    }

    /** Page pageIndex (from 1; less counts as 1) of size rows. */
    private static JsonArray slice(JsonArray all, int pageIndex, int size) {
        int page = Math.max(1, pageIndex);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private Reply sms(String s, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("S", s);
        body.addProperty("msg", msg);
        return json(body);
    }

    private Reply json(JsonObject body) {
        return text(gson.toJson(body), "application/json;charset=UTF-8");
    }

    private static Reply text(String text, String contentType) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.body = text.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply status(int httpStatus, Reply r) {
        r.httpStatus = httpStatus;
        return r;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + (body == null ? "" : body) + "</body></html>";
    }

    private static String contentType(String path) {
        return path.endsWith(".pdf") ? "application/pdf" : "text/html;charset=UTF-8";
    }

    // ------------------------------------------------------------------ helpers: signing

    private synchronized KeyPair keys() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024, random);
                keys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    /**
     * A value as the client meant it. util.sms.CommonEncryptionUtils sends each value RSA-encrypted
     * with the public key this server hands out (tiku/user/sendTokenEncryptDecryptForAPPNoLogin.do),
     * so the server holds the private half and decrypts it; a value that is not such a ciphertext
     * is taken as plain text.
     */
    private String plain(String value) {
        byte[] clear = decrypt(value);
        return clear == null ? value : new String(clear, StandardCharsets.UTF_8);
    }

    private byte[] decrypt(String base64) {
        if (base64 == null || keys == null) {
            return null;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            int block = 128;
            if (data.length == 0 || data.length % block != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, block));
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks the "sign" of a signed call (SMS code, registration, password reset), or says why it
     * fails. The client (api.impl.UserApiImpl.postSignedRequest) signs
     * "sendTokenEncryptDecryptForAPPNoLogin.do ?" + "k=v&" per parameter + its encryptToken,
     * RSA-encrypted with the public key this server hands out, in base64. The sign must decrypt
     * with this server's private key and hold the prefix, every parameter it names equal to the
     * one received, and an encryptToken this server issued.
     */
    private String signProblem(Call c) {
        String sign = c.p("sign");
        if (sign == null) {
            return "缺少签名";
        }
        byte[] clear = decrypt(sign);
        if (clear == null) {
            return "签名校验失败";
        }
        String text = new String(clear, StandardCharsets.UTF_8);
        if (!text.startsWith(SIGN_PREFIX)) {
            return "签名校验失败";
        }
        String rest = text.substring(SIGN_PREFIX.length());
        int last = rest.lastIndexOf('&');
        String token = last < 0 ? rest : rest.substring(last + 1);
        if (!encryptTokens.contains(token)) {
            return "签名已过期，请重新获取";
        }
        if (last > 0) {
            for (String pair : rest.substring(0, last).split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                String got = c.params.get(key);
                if (!value.equals(got == null ? "null" : got)) {
                    return "签名校验失败";
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers: data

    private static String readSeed() {
        try (InputStream in = Api.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path beside eduol.server.Api");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> byCourse(String key, int courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(key)) {
            if (o.get("courseId").getAsInt() == courseId) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject byId(String key, int id) {
        for (JsonObject o : list(key)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray ints(Iterable<Integer> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    /** A course or subcourse by id (a subcourse without its siblings). */
    private JsonObject course(int id) {
        for (JsonObject c : list("courses")) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
            for (JsonElement s : c.getAsJsonArray("childrens")) {
                if (s.getAsJsonObject().get("id").getAsInt() == id) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Set<Integer> subcourseIds(int courseId) {
        Set<Integer> out = new HashSet<>();
        JsonObject course = course(courseId);
        if (course != null && course.has("childrens")) {
            for (JsonElement s : course.getAsJsonArray("childrens")) {
                out.add(s.getAsJsonObject().get("id").getAsInt());
            }
        }
        return out;
    }

    private List<JsonObject> chapterList(int subcourseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : list("chapters")) {
            if (ch.get("pid").getAsInt() == subcourseId) {
                out.add(ch);
            }
        }
        return out;
    }

    private List<JsonObject> items(int courseId) {
        return byCourse("items", courseId);
    }

    private JsonObject question(int id) {
        return byId("questions", id);
    }

    private JsonObject video(int id) {
        for (JsonObject group : list("videoCourses")) {
            for (JsonElement v : group.getAsJsonArray("videos")) {
                if (v.getAsJsonObject().get("id").getAsInt() == id) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<Integer> qidsOfChapter(int chapterId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject q : list("questions")) {
            if (q.get("chapterId").getAsInt() == chapterId) {
                out.add(q.get("id").getAsInt());
            }
        }
        return out;
    }

    private int subcourseOfQuestion(int questionId) {
        JsonObject q = question(questionId);
        JsonObject chapter = q == null ? null : byId("chapters", q.get("chapterId").getAsInt());
        return chapter == null ? 0 : chapter.get("pid").getAsInt();
    }

    /** [[questionId, typeId], ...] as Course.questionIdTypes and Paper.questionIdTypes hold them. */
    private JsonArray questionIdTypes(List<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject q = question(id);
            if (q != null) {
                JsonArray pair = new JsonArray();
                pair.add(id);
                pair.add(q.getAsJsonObject("questionType").get("id").getAsInt());
                out.add(pair);
            }
        }
        return out;
    }

    private JsonObject questionJson(JsonObject seedQuestion, User user) {
        JsonObject q = seedQuestion.deepCopy();
        int id = q.get("id").getAsInt();
        int answered = 0;
        int right = 0;
        for (Answer a : answers) {
            if (a.questionId == id) {
                answered++;
                right += a.correct ? 1 : 0;
            }
        }
        int collected = 0;
        for (Map<Integer, Mark> m : collections.values()) {
            collected += m.containsKey(id) ? 1 : 0;
        }
        q.addProperty("answeredCount", answered);
        q.addProperty("correctRate", answered == 0 ? 0 : right * 100 / answered);
        q.addProperty("collectionCount", collected);
        q.addProperty("collectionState",
                collections.getOrDefault(user.id, new HashMap<>()).containsKey(id) ? 1 : 0);
        q.addProperty("didWrongCount", wrongCount(user.id, id));
        // the question pages test isSituation ("1": the question has case material)
        if (!q.has("isSituation")) {
            q.addProperty("isSituation", q.has("situationData") ? "1" : "0");
        }
        Mark wrong = wrongs.getOrDefault(user.id, new HashMap<>()).get(id);
        if (wrong != null) {
            q.addProperty("wrongTime", wrong.time);
        }
        return q;
    }

    private int wrongCount(int userId, int questionId) {
        Mark m = wrongs.getOrDefault(userId, new HashMap<>()).get(questionId);
        return m == null ? 0 : m.count;
    }

    /** {id, questionIdTypes, paper:{...}} as the paper list holds it. */
    private JsonObject paperListEntry(JsonObject p) {
        JsonObject entry = new JsonObject();
        entry.add("id", p.get("id"));
        entry.add("questionIdTypes", questionIdTypes(csv(str(p, "questionIds"))));
        entry.add("paper", paperInner(p));
        return entry;
    }

    private JsonObject paperInner(JsonObject p) {
        JsonObject inner = p.deepCopy();
        inner.remove("questionIds");
        int did = 0;
        Set<Integer> seen = new HashSet<>();
        for (Record r : records) {
            if (r.paperId == p.get("id").getAsInt() && seen.add(r.userId)) {
                did++;
            }
        }
        inner.addProperty("didUserCount", did);
        return inner;
    }

    private JsonObject paperReport(User user, int paperId) {
        JsonObject paper = byId("papers", paperId);
        int count = 0;
        int best = 0;
        for (Record r : records) {
            if (r.userId == user.id && r.paperId == paperId) {
                count++;
                best = Math.max(best, r.examScore);
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", paperId);
        report.addProperty("name", paper == null ? "" : str(paper, "paperName"));
        report.addProperty("examCount", count);
        report.addProperty("examScore", best);
        report.addProperty("requireExamNum", 3);
        return report;
    }

    /**
     * The study report of a subcourse: its chapters with the user's figures, the last paper done
     * and the colligation score (half the chapter correct rate, half the paper score in percent,
     * either alone when only one is there).
     */
    private JsonObject reportV(User user, int subcourseId) {
        JsonArray chapters = new JsonArray();
        int did = 0;
        int right = 0;
        for (JsonObject chapter : chapterList(subcourseId)) {
            int chapterId = chapter.get("id").getAsInt();
            Set<Integer> qids = new HashSet<>();
            int chapterRight = 0;
            int chapterDid = 0;
            for (Answer a : answers) {
                if (a.userId == user.id && a.chapterId == chapterId && a.paperId == 0) {
                    qids.add(a.questionId);
                    chapterDid++;
                    chapterRight += a.correct ? 1 : 0;
                }
            }
            did += chapterDid;
            right += chapterRight;
            JsonObject ch = chapter.deepCopy();
            ch.addProperty("didQuestionNum", qids.size());
            ch.addProperty("correctRate", chapterDid == 0 ? 0 : chapterRight * 100 / chapterDid);
            ch.addProperty("requireQuestionNum", qidsOfChapter(chapterId).size());
            ch.addProperty("wrongNum", (int) wrongs.getOrDefault(user.id, new HashMap<>()).values().stream()
                    .filter(m -> m.chapterId == chapterId).count());
            chapters.add(ch);
        }
        Record lastPaper = null;
        for (Record r : records) {
            if (r.userId == user.id && r.subcourseId == subcourseId && r.paperId != 0) {
                lastPaper = r;
            }
        }
        JsonObject v = new JsonObject();
        v.add("chapters", chapters);
        double chapterRate = did == 0 ? -1 : right * 100.0 / did;
        double paperRate = -1;
        if (lastPaper != null) {
            JsonObject paper = byId("papers", lastPaper.paperId);
            double all = paper != null && paper.has("allScore") ? paper.get("allScore").getAsDouble() : 100;
            paperRate = all <= 0 ? 0 : lastPaper.examScore * 100.0 / all;
            v.add("paper", paperReport(user, lastPaper.paperId));
        }
        double finalScore = chapterRate < 0 && paperRate < 0 ? 0
                : chapterRate < 0 ? paperRate : paperRate < 0 ? chapterRate : (chapterRate + paperRate) / 2;
        JsonObject score = new JsonObject();
        score.addProperty("subcourseId", subcourseId);
        score.addProperty("courseId", courseOfSubcourse(subcourseId));
        score.addProperty("userId", user.id);
        score.addProperty("finalColligationScore", Math.round(finalScore * 10) / 10.0);
        score.addProperty("chapterColligationScore", Math.max(0, Math.round(chapterRate * 10) / 10.0));
        score.addProperty("examScore", lastPaper == null ? 0 : lastPaper.examScore);
        score.addProperty("correctRate", chapterRate < 0 ? 0 : (int) chapterRate);
        JsonObject sub = course(subcourseId);
        score.addProperty("subcourseName", sub == null ? "" : str(sub, "name"));
        score.addProperty("editTime", now());
        v.add("userColligationScore", score);
        return v;
    }

    private JsonObject reportJson(Record r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("didRecordId", r.id);
        o.addProperty("userId", r.userId);
        o.addProperty("doTypeId", r.doTypeId);
        o.addProperty("subcourseId", r.subcourseId);
        o.addProperty("chapterId", r.chapterId);
        o.addProperty("paperId", r.paperId);
        o.addProperty("reportTitle", r.title);
        o.addProperty("recordTime", r.recordTime);
        o.addProperty("usedTime", r.usedTime);
        o.addProperty("examScore", r.examScore);
        o.addProperty("correctRate", r.correctRate);
        o.addProperty("selectedQuestionNum", r.questionIds.size());
        o.addProperty("answerCorrectNum", r.correct);
        o.addProperty("answerWrongNum", r.answered - r.correct);
        o.addProperty("answerNoNum", r.questionIds.size() - r.answered);
        return o;
    }

    private String recordTitle(Record r) {
        if (r.paperId != 0) {
            JsonObject paper = byId("papers", r.paperId);
            return paper == null ? "试卷" : str(paper, "paperName");
        }
        if (r.chapterId != 0) {
            JsonObject chapter = byId("chapters", r.chapterId);
            return chapter == null ? "章节练习" : str(chapter, "name");
        }
        if (r.doTypeId == 4) {
            return "每日一练";
        }
        if (r.doTypeId == 5) {
            return "闯关";
        }
        return "练习";
    }

    private int courseOfSubcourse(int subcourseId) {
        for (JsonObject c : list("courses")) {
            for (JsonElement s : c.getAsJsonArray("childrens")) {
                if (s.getAsJsonObject().get("id").getAsInt() == subcourseId) {
                    return c.get("id").getAsInt();
                }
            }
        }
        return 0;
    }

    /** One submitted answer: what was chosen (exact or a best guess) and the client's own code. */
    private static final class Given {
        String didAnswer = "";
        boolean exact = true;
        String code = "";
    }

    /**
     * questionId → the answer given, in the order given, from the sets util.EduolGetUtil sends
     * (didQuestionIdSet, didAnswerSet, answerCorrectSet, each comma-joined). A multiple-choice
     * answer ("A,C") or a written one may itself hold commas, so when the didAnswerSet pieces do
     * not match the ids one to one they are shared out by question type as well as can be and the
     * answers are marked inexact.
     */
    private Map<Integer, Given> submittedAnswers(Call c) {
        Map<Integer, Given> out = new LinkedHashMap<>();
        List<Integer> ids = csv(c.p("didQuestionIdSet"));
        List<String> pieces = pieces(c.p("didAnswerSet"));
        List<String> codes = pieces(c.p("answerCorrectSet"));
        boolean exact = pieces.size() == ids.size();
        int next = 0;
        for (int i = 0; i < ids.size(); i++) {
            Given g = new Given();
            g.exact = exact;
            g.code = i < codes.size() ? codes.get(i) : "";
            JsonObject q = question(ids.get(i));
            int type = q == null ? 1 : q.getAsJsonObject("questionType").get("id").getAsInt();
            int left = ids.size() - i - 1;
            StringBuilder answer = new StringBuilder(next < pieces.size() ? pieces.get(next++) : "");
            while (!exact && next < pieces.size() && pieces.size() - next > left
                    && (type == 5 || (type == 2 || type == 4) && pieces.get(next).matches("[A-Ea-e]")
                    && answer.length() > 0
                    && pieces.get(next).compareToIgnoreCase(answer.substring(answer.length() - 1)) > 0)) {
                answer.append(",").append(pieces.get(next++));
            }
            g.didAnswer = answer.toString();
            out.put(ids.get(i), g);
        }
        return out;
    }

    /** "a,b,c," → [a, b, c]: comma-split, without the one trailing empty piece. */
    private static List<String> pieces(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null && !joined.isEmpty()) {
            String[] parts = joined.split(",", -1);
            int n = joined.endsWith(",") ? parts.length - 1 : parts.length;
            for (int i = 0; i < n; i++) {
                out.add(parts[i].trim());
            }
        }
        return out;
    }

    /**
     * TRUE right, FALSE wrong, null not graded. An objective question (1 single, 2 multiple,
     * 3 judge, 4 indefinite) whose answer is known exactly is graded against obAnswer, letters in
     * any order, with or without commas. Otherwise the client's own code counts (the answer pages
     * save 2 for right, 4 for wrong; a written answer, type 5, is saved with 1: not graded).
     */
    private static Boolean grade(JsonObject q, Given given) {
        int type = q.getAsJsonObject("questionType").get("id").getAsInt();
        if (type != 5 && given.exact && !letters(given.didAnswer).isEmpty()) {
            return letters(str(q, "obAnswer")).equals(letters(given.didAnswer));
        }
        if ("2".equals(given.code)) {
            return Boolean.TRUE;
        }
        if ("4".equals(given.code)) {
            return Boolean.FALSE;
        }
        return type == 5 ? null : Boolean.FALSE;
    }

    private static String letters(String answer) {
        if (answer == null) {
            return "";
        }
        char[] chars = answer.replaceAll("[\\s,，、|]", "").toUpperCase().toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    private JsonObject newTopic(Call c, String content, int parentId) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("parentId", parentId);
        t.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
        t.addProperty("content", content);
        t.addProperty("recordTime", now());
        t.addProperty("userId", c.user.id);
        topics.add(t);
        return t;
    }

    private JsonObject topicJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("title", t.get("title"));
        o.add("content", t.get("content"));
        o.add("recordTime", t.get("recordTime"));
        o.add("user", userBrief(users.get(t.get("userId").getAsInt())));
        JsonArray replies = new JsonArray();
        for (JsonObject r : topics) {
            if (r.get("parentId").getAsInt() == t.get("id").getAsInt()) {
                JsonObject reply = new JsonObject();
                reply.add("id", r.get("id"));
                reply.add("content", r.get("content"));
                reply.add("recordTime", r.get("recordTime"));
                reply.add("user", userBrief(users.get(r.get("userId").getAsInt())));
                replies.add(reply);
            }
        }
        o.add("askUserReplyList", replies);
        return o;
    }

    private JsonObject orderDetail(Order o) {
        JsonObject item = byId("items", o.itemId);
        JsonObject d = new JsonObject();
        d.add("courseId", item.get("courseId"));
        d.addProperty("itemsId", o.itemId);
        d.add("kcname", item.get("kcname"));
        d.add("picUrl", item.get("picUrl"));
        d.add("config", item.get("config"));
        d.addProperty("etime", LocalDateTime.parse(o.paidTime, TIME)
                .plusDays(item.get("kcValid").getAsInt()).format(TIME));
        JsonArray subs = new JsonArray();
        for (String part : str(item, "config").split("\\|")) {
            if (part.contains(",")) {
                subs.add(number(part.substring(0, part.indexOf(','))));
            }
        }
        d.add("courseIdList", subs);
        return d;
    }

    private JsonObject userJson(User u) {
        JsonObject o = userBrief(u);
        o.addProperty("account", u.account);
        o.addProperty("phone", u.phone);
        o.addProperty("education", u.education);
        o.addProperty("hobby", u.hobby);
        o.addProperty("email", u.email);
        o.addProperty("qq", u.qq);
        o.addProperty("fullName", u.fullName);
        o.addProperty("idCard", u.idCard);
        o.addProperty("bigImageUrl", u.smalImageUrl);
        o.addProperty("registTime", u.registTime);
        o.addProperty("lastLoginTime", u.lastLoginTime);
        o.addProperty("userSignToken", u.userSignToken);
        o.addProperty("state", 1);
        o.addProperty("xkwMoney", balance(u.id));
        int did = 0;
        for (Answer a : answers) {
            did += a.userId == u.id ? 1 : 0;
        }
        o.addProperty("points", did);
        Order last = null;
        // subcourse -> "subcourse,materia[,materia...],n": the config parts of every paid order,
        // a subcourse bought twice with the materia of both
        Map<String, String> bought = new LinkedHashMap<>();
        for (Order order : orders.values()) {
            if (order.paid && order.userId == u.id) {
                last = order;
                for (String part : str(byId("items", order.itemId), "config").split("\\|")) {
                    bought.merge(part.substring(0, part.indexOf(',')), part,
                            (had, more) -> had.substring(0, had.lastIndexOf(',')) + more.substring(more.indexOf(',')));
                }
            }
        }
        o.addProperty("ifVip", last == null ? 0 : 1);
        if (last != null) {
            JsonObject detail = orderDetail(last);
            detail.addProperty("config", String.join("|", bought.values()));
            o.add("orderDetial", detail);
        }
        JsonArray scores = new JsonArray();
        Set<Integer> subs = new LinkedHashSet<>();
        for (Record r : records) {
            if (r.userId == u.id) {
                subs.add(r.subcourseId);
            }
        }
        for (int sub : subs) {
            scores.add(reportV(u, sub).get("userColligationScore"));
        }
        o.add("userColligationScores", scores);
        return o;
    }

    /**
     * The login and registration answers carry the password back: the client keeps the User it
     * gets and util.EduolGetUtil.loginLoad logs in again with its account and password when a
     * session is lost (S=1001).
     */
    private static JsonObject withPassword(JsonObject user, User u) {
        user.addProperty("password", u.password);
        return user;
    }

    private static JsonObject userBrief(User u) {
        JsonObject o = new JsonObject();
        if (u != null) {
            o.addProperty("id", u.id);
            o.addProperty("nickName", u.nickName);
            o.addProperty("smalImageUrl", u.smalImageUrl);
        }
        return o;
    }

    private User userByAccount(String account, boolean withDeleted) {
        if (account == null) {
            return null;
        }
        User found = null;
        for (User u : users.values()) {
            if (account.equals(u.account) && (withDeleted || !u.deleted) && (found == null || found.deleted)) {
                found = u;
            }
        }
        return found;
    }

    private List<User> activeUsers() {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.deleted) {
                out.add(u);
            }
        }
        return out;
    }

    private JsonObject source(String actionName) {
        for (JsonObject s : list("moneySources")) {
            if (str(s, "actionName").equals(actionName)) {
                return s;
            }
        }
        return null;
    }

    private void addMoney(int userId, String title, int amount, String action) {
        JsonObject log = new JsonObject();
        log.addProperty("userId", userId);
        log.addProperty("title", title);
        log.addProperty("xkwMoney", amount);
        log.addProperty("dtime", now());
        log.addProperty("actionName", action);
        moneyLogs.add(log);
    }

    /** The XKB balance: the sum of the user's ledger. */
    private int balance(int userId) {
        int sum = 0;
        for (JsonObject log : moneyLogs) {
            if (log.get("userId").getAsInt() == userId) {
                sum += log.get("xkwMoney").getAsInt();
            }
        }
        return sum;
    }

    private static List<Integer> csv(String ids) {
        List<Integer> out = new ArrayList<>();
        if (ids != null) {
            for (String part : ids.split("[,，\\s]+")) {
                if (part.matches("\\d+")) {
                    out.add(Integer.parseInt(part));
                }
            }
        }
        return out;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String today() {
        return LocalDateTime.now().toLocalDate().toString();
    }

    /** A write kept in the server's state: what was sent, by whom and when; answered back. */
    private JsonObject kept(List<JsonObject> into, Call c) {
        JsonObject o = new JsonObject();
        c.params.forEach(o::addProperty);
        o.addProperty("userId", c.user == null ? 0 : c.user.id);
        o.addProperty("recordTime", now());
        into.add(o);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
