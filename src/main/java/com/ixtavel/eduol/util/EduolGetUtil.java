/*
 * Gathers the app's shared helpers in static methods, plus a course-list fetch that needs an
 * instance. They cover reading server replies shaped as an object with a status "S" and a payload
 * "V", network and screen checks, prompt and confirm dialogs, sharing, text and time formatting,
 * input checks that toast on failure, and building server requests. Every request goes through the
 * private post method, which hands a path, a string map and a callback to ProblemImpl. Optional
 * request fields go through putIfSet, so a null value leaves its key out of the map. Course and
 * account data are read from and written to the LocalityDataUtil singleton, and the login token
 * also goes to MMKVUtils.
 */
package com.ixtavel.eduol.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.LoginRefreshListener;
import com.ixtavel.eduol.api.impl.ProblemImpl;
import com.ixtavel.eduol.api.impl.UserApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.home.HomePrjectCourseMoreAct;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.sms.CommonEncryptionUtils;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.lxj.xpopup.XPopup;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import app.util2.Md5Utils;
import app.util2.NetworkUtils;

/**
 * 公共方法：服务端返回解析、网络、弹窗、校验、时间格式、服务端请求
 */
public class EduolGetUtil {

    /**
     * Tried in this order by parseDate. SimpleDateFormat.parse(String) does not need to consume
     * the whole input, so the longest pattern must come first; with "yyyy-MM-dd" first, every
     * timestamp would match on its date prefix and lose its time.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * The one prompt dialog that ShowDialog opens and getCustomPromptsDalog returns; it stays in
     * this static field after it closes.
     */
    private static Dialog customPromptsDialog;

    // ---------------- 返回数据 {"S":..,"msg":..,"V":..} ----------------

    /**
     * 状态码S，无法解析时为0
     */
    public static int ReJsonStr(String json) {
        // A reply that is not JSON, has no "S", or has a non-integer "S" all give 0, so callers
        // cannot tell a failed parse from a real status of 0.
        try {
            return new JSONObject(json).getInt("S");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * V的内容
     */
    public static String ReJsonVtr(String json) {
        return GetJsonStr(json, "V");
    }

    /**
     * json对象中key的内容
     */
    public static String ReJsonVstr(String json, String key) {
        return GetJsonStr(json, key);
    }

    /**
     * Converts through toString, so a nested object or array in the value comes back as JSON text
     * that can be parsed again. This is how the V-based helpers below read keys inside the
     * payload.
     */
    public static String GetJsonStr(String json, String key) {
        Object value = ReObjJsonStr(json, key);
        return value == null ? null : value.toString();
    }

    /**
     * json对象中key的值，没有时为null
     */
    public static Object ReObjJsonStr(String json, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            // JSONObject.NULL is turned into null so that GetJsonStr returns null rather than the
            // text "null" for a JSON null.
            return value == JSONObject.NULL ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * V中key的列表
     */
    public static String ReJsonListstr(String json, String key) {
        // If the reply has no V, ReJsonVtr gives null, parsing that null fails inside
        // ReObjJsonStr, and the result is null rather than an exception.
        return GetJsonStr(ReJsonVtr(json), key);
    }

    /**
     * V中key的对象
     */
    public static String ReJsonObjectstr(String json, String key) {
        // Same lookup as ReJsonListstr; both read key from inside V.
        return GetJsonStr(ReJsonVtr(json), key);
    }

    // ---------------- 网络、屏幕 ----------------

    public static boolean isNetWorkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifi(Context context) {
        // True only when a network is connected and its reported type is
        // NetworkUtils.NETWORK_WIFI.
        return NetworkUtils.isNetworkConnected(context)
                && NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_WIFI;
    }

    /**
     * 是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks the full list of installed packages and matches the exact package name below. A
        // null list counts as not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getWindowsWidth(Context context) {
        // Both sizes are in pixels for the current display metrics, so they change with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowsHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---------------- 弹窗 ----------------

    /**
     * 提示框（activity_popgg），按钮点击交给listener
     */
    public static void ShowDialog(Context context, String content, String okText, String cancelText,
                                  View.OnClickListener listener) {
        // Only one prompt is kept: a visible earlier prompt is dismissed before the field is
        // replaced, so it does not stay on screen without a reference.
        if (customPromptsDialog != null && customPromptsDialog.isShowing()) {
            customPromptsDialog.dismiss();
        }
        // A new Dialog is built on every call, so the views, texts and listeners set below never
        // carry over from an earlier prompt.
        customPromptsDialog = createPromptsDialog(context);
        ((TextView) customPromptsDialog.findViewById(R.id.popgg_btn)).setText(content);
        TextView okButton = (TextView) customPromptsDialog.findViewById(R.id.popgg_btn_No);
        okButton.setText(okText);
        // The same listener is set on the OK button, the cancel button and the whole background
        // layout, so it must tell the click source apart by view id. Dismissing the prompt is left
        // to that listener.
        okButton.setOnClickListener(listener);
        TextView cancelButton = (TextView) customPromptsDialog.findViewById(R.id.popgg_btn_qq);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(listener);
        customPromptsDialog.findViewById(R.id.main_loading_totallay).setOnClickListener(listener);
        customPromptsDialog.show();
    }

    /**
     * ShowDialog打开的提示框
     */
    public static Dialog getCustomPromptsDalog(Context context) {
        // Returns the dialog from the last ShowDialog call if there is one, and context is then
        // ignored. Otherwise it builds an empty, unshown prompt and keeps it in the field.
        if (customPromptsDialog == null) {
            customPromptsDialog = createPromptsDialog(context);
        }
        return customPromptsDialog;
    }

    private static Dialog createPromptsDialog(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.activity_popgg);
        return dialog;
    }

    /**
     * 确认框：cancelText/cancelListener在前，confirmText/confirmListener在后
     */
    public static SweetAlertDialogNew EduAlertDialog(Context context, String content, String cancelText, String confirmText,
                                                     SweetAlertDialogNew.OnSweetClickListener cancelListener,
                                                     SweetAlertDialogNew.OnSweetClickListener confirmListener) {
        // The dialog is built but not shown; the caller shows it, for example through XPopup as
        // GetBug does.
        SweetAlertDialogNew dialog = new SweetAlertDialogNew(context);
        // 内容可带<font>等标记（如预约直播的学考币数）
        dialog.setContentText(Html.fromHtml(content));
        dialog.setCancelText(cancelText);
        dialog.setConfirmText(confirmText);
        dialog.setCancelClickListener(cancelListener);
        dialog.setConfirmClickListener(confirmListener);
        return dialog;
    }

    /**
     * 带标题的确认框
     */
    public static SweetAlertDialogNew EduAlertDialog(Context context, String content, String title, String cancelText,
                                                     String confirmText,
                                                     SweetAlertDialogNew.OnSweetClickListener cancelListener,
                                                     SweetAlertDialogNew.OnSweetClickListener confirmListener) {
        // Argument order differs from the shorter overload: title comes right after content,
        // before cancelText.
        SweetAlertDialogNew dialog = EduAlertDialog(context, content, cancelText, confirmText, cancelListener, confirmListener);
        dialog.setTitleText(title);
        return dialog;
    }

    public static void Toastpop(Context context, String message) {
        BUG.showToast(context, message);
    }

    /**
     * 未购买：提示解锁，确定后去购买课程
     */
    public static void GetBug(final Activity activity) {
        // Wraps the confirm dialog in an XPopup custom view and shows it at once.
        new XPopup.Builder(activity).asCustom(EduAlertDialog(activity,
                activity.getString(R.string.eg_unlock_course),
                activity.getString(R.string.cancel),
                activity.getString(R.string.Unlocked),
                new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                },
                new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        // Dismisses before starting the course list activity, so the dialog is not
                        // left over the activity that launched it.
                        sweetAlertDialog.dismiss();
                        activity.startActivity(new Intent(activity, HomePrjectCourseMoreAct.class));
                    }
                })).show();
    }

    // ---------------- 分享 ----------------

    /**
     * 分享到朋友圈
     */
    public static void ShareDialog(Activity activity, UMShareListener listener, String content) {
        // The thumbnail is the app's own launcher icon, and the link and title come from string
        // resources; only the description is supplied by the caller.
        ShareActionforlink(SHARE_MEDIA.WEIXIN_CIRCLE, activity, new UMImage(activity, activity.getApplicationInfo().icon),
                activity.getString(R.string.share_download_url),
                activity.getString(R.string.share_download_content1), content, listener);
    }

    public static void ShareActionforlink(SHARE_MEDIA media, Activity activity, UMImage image, String url,
                                          String title, String content, UMShareListener listener) {
        // Shares a web link card; the link opens url, and title, image and content are what the
        // card shows.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);
        // share() starts the share for the given platform, and the result is reported through
        // listener.
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }

    public static void ShareActionforvideo(SHARE_MEDIA media, Activity activity, UMImage image, String url,
                                           String title, String content, UMShareListener listener) {
        UMVideo video = new UMVideo(url);
        video.setTitle(title);
        video.setThumb(image);
        video.setDescription(content);
        new ShareAction(activity).setPlatform(media).withMedia(video).setCallback(listener).share();
    }

    // ---------------- 文字、时间 ----------------

    /**
     * textView已显示的文字中，从start到text末尾的部分改为colorId颜色、size大小（text为已显示文字的开头部分）
     */
    public static void SetSpann(Context context, TextView textView, int start, String text, int colorId, int size) {
        // The span range is [start, text.length()) in the text the view already shows; text
        // supplies only its length. Example: a view showing "共12题" with start 1 and text "共12"
        // colors and resizes "12". The true flag makes size a dip value.
        SpannableString spannable = new SpannableString(textView.getText());
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(size, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 列表标题：去掉换行和首尾空白，null为""
     */
    public static String DataForString(String text) {
        if (text == null) {
            return "";
        }
        // Line breaks are removed, not turned into spaces, so "a\nb" becomes "ab". trim then
        // removes edge spaces.
        return text.replace("\r", "").replace("\n", "").trim();
    }

    private static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        // A new SimpleDateFormat is made per attempt, since instances are not shared between
        // threads here. A failed pattern falls through to the next one, and null comes back when
        // none fits.
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前，一周以前为日期
     */
    public static String TimeFormat(String time) {
        Date date = parseDate(time);
        if (date == null) {
            // Text that cannot be parsed is returned unchanged, and null becomes "".
            return time == null ? "" : time;
        }
        // Whole minutes elapsed, rounded down by integer division. A time in the future gives a
        // negative count and so shows "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        // Example: 90 minutes gives 90/60 = 1 and "1小时前"; 3000 minutes is at least 1440 and below
        // 10080, so it gives 3000/1440 = 2 and "2天前".
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 7) {
            return minutes / (60 * 24) + "天前";
        }
        // From seven days on, only the date is shown, with no time.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String TimeFormatForDay(String time) {
        return stringformat(time, "yyyy-MM-dd");
    }

    /**
     * 时间字符串按pattern格式化，无法解析时原样返回
     */
    public static String stringformat(String time, String pattern) {
        // Any of the three patterns is accepted as input, and the output uses the caller's
        // pattern. Unparseable text comes back unchanged, and null becomes "".
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 直播时间：开始为 月-日 时:分，结束为 时:分
     */
    public static String formatstring(String time, boolean isBegin) {
        return stringformat(time, isBegin ? "MM-dd HH:mm" : "HH:mm");
    }

    /**
     * 秒转 时:分:秒
     */
    public static String secToTime(int seconds) {
        // Example: 3725 seconds gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 5 seconds, so
        // "01:02:05". Hours above 99 simply print more digits.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 两个日期(yyyy-MM-dd)相差的天数
     */
    public static int daysBetween(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long start = format.parse(startTime).getTime();
        long end = format.parse(endTime).getTime();
        // Millisecond difference divided by 86,400,000 and truncated toward zero; the result is
        // negative when endTime is earlier. A null or unparseable date throws.
        return (int) ((end - start) / (1000L * 3600 * 24));
    }

    /**
     * 正确率
     */
    public static String Probability(int didCount, int correctCount) {
        if (didCount <= 0) {
            return "0%";
        }
        // Integer arithmetic rounds down: 7 correct of 9 done gives 700/9 = 77, so "77%".
        return correctCount * 100 / didCount + "%";
    }

    /**
     * 分数(0-100)对应的星级1-5，无分数为0
     */
    public static Integer EvaluationLevel(Integer score) {
        // Each band is 20 points wide with the lower bound included: 19 gives 1, 20 gives 2, 80
        // gives 5, and anything above 100 also gives 5.
        if (score == null || score < 0) {
            return 0;
        }
        if (score < 20) {
            return 1;
        } else if (score < 40) {
            return 2;
        } else if (score < 60) {
            return 3;
        } else if (score < 80) {
            return 4;
        }
        return 5;
    }

    /**
     * 随机数字串，首位不为0
     */
    public static String randomChars(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The first digit comes from 1 to 9, so a non-empty result never starts with 0. The
            // others come from 0 to 9. A length of zero or less gives "".
            builder.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * token：当前时间戳(秒)的MD5
     */
    public static String getTimeStampToMd5() {
        // Seconds, not milliseconds, are hashed, so calls within the same second give the same
        // token.
        return Md5Utils.md5OfString(String.valueOf(System.currentTimeMillis() / 1000));
    }

    // ---------------- 校验，不通过时提示 ----------------

    private static boolean check(Context context, boolean ok, String message) {
        // Shows message only on failure and returns ok unchanged, so each checker below both
        // validates and prompts in one call.
        if (!ok) {
            BUG.showToast(context, message);
        }
        return ok;
    }

    public static boolean checkUsername(Context context, String nickName) {
        if (nickName == null || nickName.length() == 0) {
            return check(context, false, "昵称不能为空");
        }
        // The length is counted in UTF-16 units, so at most 19 of them pass.
        return check(context, nickName.length() < 20, "昵称不能超过19个字");
    }

    public static boolean checkIphone(Context context, String phone) {
        // Exactly 11 digits starting with 1.
        return check(context, phone != null && phone.matches("^1\\d{10}$"), "请输入正确的手机号");
    }

    public static boolean checkQQ(Context context, String qq) {
        // From 5 to 14 digits with no leading zero.
        return check(context, qq != null && qq.matches("^[1-9]\\d{4,13}$"), "请输入正确的QQ号");
    }

    public static boolean isEmail(Context context, String email) {
        // Needs a local part, an @, and a domain with at least one dot-separated label after its
        // first label.
        return check(context, email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"), "请输入正确的邮箱");
    }

    public static boolean checkFullname(Context context, String fullName) {
        // 2 to 20 characters, each a CJK ideograph in the range shown, an ASCII letter, or the
        // middle dot.
        return check(context, fullName != null && fullName.matches("^[\\u4e00-\\u9fa5A-Za-z·]{2,20}$"), "请输入正确的姓名");
    }

    public static boolean isidCard(Context context, String idCard) {
        // Either 15 digits, or 17 digits followed by a digit or an X in either case.
        return check(context, idCard != null && idCard.matches("^(\\d{15}|\\d{17}[\\dXx])$"), "请输入正确的身份证号");
    }

    public static boolean checkPwd(Context context, String pwd) {
        // Only the length is checked, counted in UTF-16 units; characters are not restricted.
        return check(context, pwd != null && pwd.length() >= 6 && pwd.length() <= 20, "密码为6-20位");
    }

    // ---------------- 课程 ----------------

    /**
     * 默认课程id，没有时为null
     */
    public static Integer getCourseIdForApplication() {
        Course course = LocalityDataUtil.getInstance().getDeftCourse();
        return course == null ? null : course.getId();
    }

    public static boolean CourseIdIsOk(Integer courseId) {
        // Both null and 0 count as no course.
        return courseId != null && courseId != 0;
    }

    /**
     * 请求课程列表，存入本地
     */
    public void GetCouseList(Context context) {
        GetCouseList(context, null);
    }

    /**
     * As GetCouseList(context); a listener that is set hears when the request ends, after a
     * received list was stored.
     */
    public void GetCouseList(Context context, final LoginRefreshListener listener) {
        // Sends an empty parameter map and reads the list from the reply's V field.
        post(BcdStatic.EduGetCoruseMeth, new HashMap<String, String>(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (listener != null) {
                    listener.RefreshView();
                }
            }

            @Override
            public void onResponse(String response) {
                // Status 1 marks success for this endpoint. A list that fails to parse is skipped,
                // and the stored list is kept.
                if (ReJsonStr(response) == 1) {
                    List<Course> courses = new JsonData().jsonToList(ReJsonVtr(response),
                            new TypeToken<List<Course>>() {
                            }.getType());
                    if (courses != null) {
                        LocalityDataUtil.getInstance().setCouseList(courses);
                    }
                }
                // listener is told on error and after every reply, whether or not a list was
                // stored.
                if (listener != null) {
                    listener.RefreshView();
                }
            }
        });
    }

    /**
     * 登录信息丢失时用保存的账号重新登录；完成后回调listener。
     * 登录被拒绝时清除保存的账号，之后不再重试。
     */
    public static void loginLoad(Context context, final LoginRefreshListener listener) {
        // Without a saved account it returns at once and the listener is never called.
        User account = LocalityDataUtil.getInstance().getAccount();
        if (account == null) {
            return;
        }
        // A TreeMap keeps the keys in sorted order when the map is passed to
        // CommonEncryptionUtils.getEncryptionMap.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("account", account.getAccount());
        params.put("password", account.getPassword());
        params.put("tag", "xkw" + context.getString(R.string.xkw_id));
        params.put("appTag", context.getString(R.string.xkw_id));
        // Only the encrypted map from getEncryptionMap is sent, not the plain parameters.
        post(BcdStatic.EduLoginMeth, CommonEncryptionUtils.getEncryptionMap(params),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        listener.RefreshView();
                    }

                    @Override
                    public void onResponse(String response) {
                        // This endpoint uses 1000 as success, unlike the course list's 1. The
                        // stored account and the sign token are replaced only when the user
                        // parses.
                        if (ReJsonStr(response) == 1000) {
                            User user = new UserApiImpl().parseUser(response);
                            if (user != null) {
                                LocalityDataUtil.getInstance().setAccount(user);
                                MMKVUtils.getInstance().setUserSignToken(user.getUserSignToken());
                            }
                        } else {
                            // Any other status, including 0 from an unparseable reply, clears the
                            // saved account, so later calls return early at the account check.
                            LocalityDataUtil.getInstance().Clearn("Emaccount");
                        }
                        // Called after the stored data is updated, so the listener sees the new
                        // state.
                        listener.RefreshView();
                    }
                });
    }

    // ---------------- 服务端请求 ----------------

    private static void post(String path, Map<String, String> params, OkHttpClientManager.ResultCallback<String> callback) {
        // Every request in this class goes through here; a new ProblemImpl is made for each call.
        new ProblemImpl().ProblemMethods(path, params, callback);
    }

    /**
     * A null value leaves the key out rather than sending the text "null"; other values are sent
     * as String.valueOf.
     */
    private static void putIfSet(Map<String, String> params, String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    /**
     * 收藏/取消收藏试题
     */
    public static void Collection(Context context, QuestionLib question, Integer subcourseId, Integer paperId,
                                  OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        putIfSet(params, "questionLibId", question.getId());
        // The type id is only read when a question type is set.
        if (question.getQuestionType() != null) {
            putIfSet(params, "questionTypeId", question.getQuestionType().getId());
        }
        putIfSet(params, "subcourseId", subcourseId);
        putIfSet(params, "chapterId", question.getChapterId());
        putIfSet(params, "paperId", paperId);
        post(BcdStatic.EdueditUserCollection, params, callback);
    }

    /**
     * 收藏和错题列表
     */
    public static void GetCollectionList(Context context, Integer courseId, Integer subcourseId, Integer chapterId,
                                         Integer paperId, OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        putIfSet(params, "courseId", courseId);
        putIfSet(params, "subcourseId", subcourseId);
        putIfSet(params, "chapterId", chapterId);
        putIfSet(params, "paperId", paperId);
        post(BcdStatic.EdugetUserCollections, params, callback);
    }

    /**
     * Builds three parallel lists with one entry per answer in list order, each followed by a
     * comma. Example: answers with ids 5 and 9 give "5,9,". A null or empty list still puts all
     * three keys with "".
     */
    private static void putAnswers(Map<String, String> params, List<SaveProblem> answers) {
        StringBuilder ids = new StringBuilder();
        StringBuilder didAnswers = new StringBuilder();
        StringBuilder corrects = new StringBuilder();
        if (answers != null) {
            for (SaveProblem answer : answers) {
                ids.append(answer.getDidQuestionId()).append(",");
                didAnswers.append(answer.getDidAnswer()).append(",");
                corrects.append(answer.getAnswerCorrect()).append(",");
            }
        }
        params.put("didQuestionIdSet", ids.toString());
        params.put("didAnswerSet", didAnswers.toString());
        params.put("answerCorrectSet", corrects.toString());
    }

    /**
     * 保存做题进度/交卷（章节练习、试卷）
     */
    public static void SavaUserPapger(Context context, int doTypeId, Integer subcourseId, Integer chapterId, int paperId,
                                      String questionIds, String usedTime, boolean isSubmit, List<SaveProblem> answers,
                                      OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doTypeId", String.valueOf(doTypeId));
        putIfSet(params, "subcourseId", subcourseId);
        putIfSet(params, "chapterId", chapterId);
        // paperId is a primitive and is always sent, even when it is 0.
        params.put("paperId", String.valueOf(paperId));
        params.put("selectedQuestionIdSet", questionIds);
        params.put("usedTime", usedTime);
        params.put("isSubmit", isSubmit ? "1" : "0");
        putAnswers(params, answers);
        post(BcdStatic.EduSaveUserCurrentMeth, params, callback);
    }

    /**
     * 每日一练(dayId)或闯关(challId)交卷
     */
    public static void SavaDaysChall(Context context, int subcourseId, int dayId, int challId, String questionIds,
                                     String usedTime, boolean isSubmit, List<SaveProblem> answers,
                                     OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("subcourseId", String.valueOf(subcourseId));
        params.put("selectedQuestionIdSet", questionIds);
        params.put("usedTime", usedTime);
        params.put("isSubmit", isSubmit ? "1" : "0");
        putAnswers(params, answers);
        // A non-zero dayId picks the daily practice endpoint. Otherwise the challenge endpoint is
        // used with challId, even if challId is also 0.
        if (dayId != 0) {
            params.put("dailyPracticeId", String.valueOf(dayId));
            post(BcdStatic.EduSubmitday, params, callback);
        } else {
            params.put("challengeId", String.valueOf(challId));
            post(BcdStatic.EduSubmitChall, params, callback);
        }
    }

    /**
     * commentId不为0时点赞该评论，否则对课程发表评论
     */
    public static void PostCourseComt(Context context, Integer courseId, String content, Integer commentId,
                                      OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // A non-zero commentId sends only that id to the like endpoint, and content and courseId
        // are then ignored.
        if (commentId != null && commentId != 0) {
            params.put("commentId", String.valueOf(commentId));
            post(BcdStatic.EduAddDiggUp, params, callback);
        } else {
            putIfSet(params, "courseId", courseId);
            params.put("content", content);
            post(BcdStatic.EduAddCComt, params, callback);
        }
    }

    /**
     * 提问
     */
    public static void PostReleaseRelpy(Context context, String socialType, Integer courseId, Integer chapterId,
                                        String title, Integer userId, Integer questionId,
                                        OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("socialType", socialType);
        putIfSet(params, "courseId", courseId);
        putIfSet(params, "chapterId", chapterId);
        params.put("title", title);
        putIfSet(params, "userId", userId);
        putIfSet(params, "questionId", questionId);
        post(BcdStatic.EduAddUserSocial, params, callback);
    }

    /**
     * 回复话题
     */
    public static void PostRelpy(Context context, String socialType, Integer topicId, String content, Integer userId,
                                 OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("socialType", socialType);
        putIfSet(params, "topicId", topicId);
        params.put("content", content);
        putIfSet(params, "userId", userId);
        post(BcdStatic.EduReplyUserSocial, params, callback);
    }

    /**
     * 学考币预约直播
     */
    public static void PostLive(Context context, Integer videoTeachId, Integer xkwMoney, Integer userId,
                                OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        putIfSet(params, "videoTeachId", videoTeachId);
        putIfSet(params, "xkwMoney", xkwMoney);
        putIfSet(params, "userId", userId);
        post(BcdStatic.EduAppYY, params, callback);
    }

    /**
     * 直播观看地址，返回内容即地址
     */
    public static void LookLive(Context context, String videoTeachId, String account, String role, int type,
                                OkHttpClientManager.ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoTeachId", videoTeachId);
        params.put("account", account);
        params.put("role", role);
        params.put("type", String.valueOf(type));
        post(BcdStatic.EduAppLiveurl, params, callback);
    }

    /**
     * 广告列表；byCourse时只要默认课程的广告
     */
    public static void GetImg(Context context, OkHttpClientManager.ResultCallback<String> callback, boolean byCourse) {
        Map<String, String> params = new HashMap<String, String>();
        // With byCourse set and no default course, courseId is left out and the request goes
        // unfiltered.
        if (byCourse) {
            putIfSet(params, "courseId", getCourseIdForApplication());
        }
        post(BcdStatic.EdugetImg, params, callback);
    }

    /**
     * 保存视频观看记录（秒）
     */
    public static void SetVideoRecord(Context context, int playSeconds, Integer videoId) {
        // Nothing is sent when no account is saved.
        User account = LocalityDataUtil.getInstance().getAccount();
        if (account == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        putIfSet(params, "userId", account.getId());
        putIfSet(params, "videoId", videoId);
        params.put("playSeconds", String.valueOf(playSeconds));
        // The reply and any error are discarded; the record is sent and not checked.
        post(BcdStatic.EduVidoesjl, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * 下载错误类型：1空间不足 2文件冲突 3服务端错误 4网络错误 5仅WiFi下载，其他-1
     */
    public static int DownloadError(Throwable e) {
        // The library's specific types are tested before the general IOException, so a match on
        // one of them wins over code 4. Code 5 is tested before code 4 in the same way.
        if (e instanceof FileDownloadOutOfSpaceException) {
            return 1;
        } else if (e instanceof PathConflictException) {
            return 2;
        } else if (e instanceof FileDownloadHttpException) {
            return 3;
        } else if (e instanceof FileDownloadNetworkPolicyException) {
            return 5;
        } else if (e instanceof IOException) {
            return 4;
        }
        return -1;
    }
}
