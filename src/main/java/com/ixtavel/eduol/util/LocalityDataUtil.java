/*
 * Keeps the app's local state in one ACache store taken from the application context. This state
 * covers the account, session, default course, course and book lists, wrong-answer and favourite
 * question lists, bookmarks, download records, share flags and several string flags. Lists are
 * saved as JSON strings through JsonData, while account, course and map wrappers are saved as
 * objects. Map-backed entries use read-modify-write: load the wrapper, change its map, then put
 * the whole wrapper back under the same key. Purchase configs are parsed from a "|"-separated
 * string of "id,name,count" entries.
 */
package com.ixtavel.eduol.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.APPSHARE;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.entity.Bookmarks;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.util.json.JsonData;
import com.ixtavel.eduol.util.repository.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存数据工具类
 */

public class LocalityDataUtil {

    /**
     * This is the only storage used; each getter and setter reads or writes it directly under a
     * fixed string key.
     */
    public ACache pService = null;
    private static LocalityDataUtil localityDataUtil = null;

    public LocalityDataUtil() {
        pService = ACache.get(BaseApplication.getContext());
    }

    /**
     * The instance is created lazily with a double null check, and the second check runs inside
     * the class lock. The constructor is also public, so other instances can exist; they share the
     * same ACache from BaseApplication's context.
     */
    public static LocalityDataUtil getInstance() {
        if (localityDataUtil == null) {
            synchronized (LocalityDataUtil.class) {
                if (localityDataUtil == null) {
                    localityDataUtil = new LocalityDataUtil();
                }
            }
        }
        return localityDataUtil;
    }

    /**
     * 根据Key清楚数据
     *
     * @param key
     */
    public void Clearn(String key) {
        pService.remove(key);
    }

    /**
     * 删除下载的对象
     *
     * @param vid
     */
    public void DelVideodown(int vid) {
        // If nothing is stored yet, m1 stays null, and a VideoDown with a null map is still
        // written back. vid is boxed to an Integer, so remove drops the entry with that key.
        LinkedHashMap<Integer, VideoDown> m1 = getVideodown();
        if (m1 != null) {
            m1.remove(vid);
        }
        VideoDown video = new VideoDown();
        video.setVmap(m1);
        pService.put("VideoDown", video);
    }


    /**
     * 保存已经做过的试题id
     *
     * @param pid
     * @param tid
     */
    public void SaveDidChaptId(int pid, String tid) {
        // A pid of 0 is treated as "no chapter" and nothing is saved.
        if (pid == 0) {
            return;
        }
        LinkedHashMap<Integer, String> m1 = null;
        if (pService.getAsObject("SaveDidid") != null) {
            m1 = (LinkedHashMap<Integer, String>) pService
                    .getAsObject("SaveDidid");
        }
        if (m1 == null) {
            m1 = new LinkedHashMap<Integer, String>();
        }
        // The first tid for a pid is stored as is, and later ones are appended with no separator.
        // For example, stored "a" plus tid "b" gives "ab". A null tid overwrites the stored value
        // with null.
        if (m1.size() == 0 || m1.get(pid) == null || tid == null) {
            m1.put(pid, tid);
        } else {
            tid = m1.get(pid) + tid;
            m1.put(pid, tid);
        }
        pService.put("SaveDidid", m1);
    }


    /**
     * 获取用户信息
     *
     * @return
     */

    public com.ixtavel.eduol.entity.User getAccount() {
        return (com.ixtavel.eduol.entity.User) pService
                .getAsObject("Emaccount");
    }

    /**
     * 获取笔记
     *
     * @return
     */

    public int getBookmarks(Integer cid) {
        Bookmarks bo = (Bookmarks) pService
                .getAsObject("Bookmarks");
        if (bo == null) {
            return 0;
        }
        // Returns 0 when no bookmarks wrapper is stored or when the course id has no entry, so 0
        // also means "no saved page".
        LinkedHashMap<Integer, Integer> m1 = bo.getBooMap();
        if (m1.get(cid) != null) {
            return m1.get(cid);
        } else {
            return 0;
        }

    }

    /**
     * 获取收藏库
     *
     * @return
     */

    public List<QuestionLib> getCollection() {
        List<QuestionLib> smlist = new ArrayList<>(0);
        try {
            String jsonData = (String) pService.getAsString("QuestionLib");

            // Any parse failure is caught and printed, and the method then returns whatever smlist
            // holds at that point.
            smlist = new JsonData().jsonToList(jsonData,
                    new TypeToken<List<QuestionLib>>() {
                    }.getType());
            if (smlist != null) {
                // 利用set集合特性将用户重复数据剔除
                LinkedHashSet<QuestionLib> set = new LinkedHashSet<>(smlist);
                // 将LinkedHashSet集合的数据放入list集合
                smlist.clear();
                smlist.addAll(set);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return smlist;
    }

    /**
     * 获取config 购买配置
     *
     * @param subId
     * @param config
     * @return
     */
    public Map<String, Integer> getConfigBuy(int subId, String config) {
        Map<String, Integer> M = new HashMap<String, Integer>();
        if (config == null || config.equals("")) {
            return null;
        }
        // Each "|"-separated entry must contain a comma, or substring throws. Example: config
        // "3,abc,2|5,def,1" with subId 5 gives {"def": 1}. The name is the text between the first
        // and last comma. The result holds at most one entry, and null means an empty config or no
        // matching id.
        String[] buy = config.split("\\|");
        for (int i = 0; i < buy.length; i++) {
            int id = Integer
                    .valueOf(buy[i].substring(0, buy[i].indexOf(",")).toString());
            if (id == subId) {
                String two = buy[i].substring(buy[i].indexOf(",") + 1,
                        buy[i].lastIndexOf(",")).toString();
                int three = Integer.valueOf(buy[i].substring(
                        buy[i].lastIndexOf(",") + 1, buy[i].length()));
                M.put(two, three);
                return M;
            }
        }
        return null;
    }

    /**
     * 根据视频ID确认是否可以分享
     *
     * @param Id
     * @return
     */
    public int getConfigShare(int Id) {
        // Returns 0 unless setConfigShare stored a flag for this id; stored values are 1 (may
        // share) or 0.
        APPSHARE configs = (APPSHARE) pService.getAsObject("ConfigShare");
        if (configs == null)
            return 0;
        if (configs.getShmap() == null)
            return 0;
        if (configs.getShmap().get(Id) == null)
            return 0;
        return configs.getShmap().get(Id);
    }

    /**
     * 获取课程
     *
     * @return
     */
    public List<Course> getCouseList() {
        List<Course> course = null;
        try {
            String ase = (String) pService.getAsString("indexCouselist");

            // Gives null when the key is missing or empty, or when parsing fails, not an empty
            // list.
            if (ase != null && !ase.equals("")) {
                course = new JsonData().jsonToList(ase,
                        new TypeToken<List<Course>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return course;
    }

    /**
     * 获取默认课程
     *
     * @return
     */
    public Course getDeftCourse() {
        return (Course) pService.getAsObject("DeftCourse");
    }

    /**
     * 获取已经做过的试题id
     *
     * @param pid
     * @return
     */
    public String getDidChaptId(int pid) {
        LinkedHashMap<Integer, String> m1 = null;
        // Gives null when nothing is stored or when the pid has no entry; otherwise it gives the
        // concatenated ids built by SaveDidChaptId.
        if (pService.getAsObject("SaveDidid") != null) {
            m1 = (LinkedHashMap<Integer, String>) pService
                    .getAsObject("SaveDidid");
            if (m1.get(pid) != null) {
                return m1.get(pid);
            }
        }
        return null;
    }

    /**
     * 获取是否开启资讯分享
     */

    public String getDocumentShare() {
        return (String) pService.getAsString("DocumentShare");
    }

    /**
     * 关注APP状态
     *
     * @return
     */

    public String getIsOnly() {
        return (String) pService.getAsString("IsOnly");
    }


    /**
     * 查看是否显示权限说明
     *
     * @return
     */

    public String getIsShowPremission() {
        return (String) pService.getAsString("IsShowPremission");
    }

    /**
     * 查看是否显示隐私权限
     *
     * @return
     */

    public String getIsShowPrivate() {
        return (String) pService.getAsString("IsShowPrivate");
    }

    /**
     * 获取教材购买Config
     *
     * @param subId
     * @return
     */
    public Map<String, Integer> getMateriaBuy(int subId) {
        Map<String, Integer> M = new HashMap<String, Integer>();

        // Needs both a saved account and a saved default course. Without either, it returns null.
        if (getInstance().getAccount() == null)
            return null;
        if (getInstance().getDeftCourse() != null) {
            OrderDetial orderDetial = getInstance().getAccount().getOrderDetial();
            if (orderDetial != null) {
                if (orderDetial.getConfig().equals("")) {
                    return null;
                }
              String config = orderDetial.getConfig();
                if (config != null) {
                    // Uses the same "id,name,count" entry format as getConfigBuy, but reads it
                    // from the saved account's order detail.
                    String[] buy = config.split("\\|");
                    if (buy == null) {
                        return null;
                    }
                    for (int i = 0; i < buy.length; i++) {

                        String s = buy[i].substring(0, buy[i].indexOf(",")).toString();
                        if (s == null) {
                            continue;
                        }
                        int id = Integer
                                .valueOf(s);
                        if (id == subId) {
                            String two = buy[i].substring(buy[i].indexOf(",") + 1,
                                    buy[i].lastIndexOf(",")).toString();
                            int three = Integer.valueOf(buy[i].substring(
                                    buy[i].lastIndexOf(",") + 1, buy[i].length()));
                            M.put(two, three);
                            return M;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 获取上一次拒绝权限的时间
     *
     * @return
     */
    public String getRefusePermissionTime(){
        return (String)pService.getAsString("refusePermissionTime");
    }

    /**
     * 获取用户id
     *
     * @return
     */

    public Integer getUserId() {
        if (getAccount() != null) {
            return getAccount().getId();
        }
        return null;
    }

    /**
     * 根据key获取保存的值
     *
     * @param key
     * @return
     */

    public String getValueForApplication(String key) {
        String value = pService.getAsString(key);
        // A missing or empty value is returned as "default", so callers never receive null here.
        if (TextUtils.isEmpty(value)) {
            value = "default";
        }
        return value;
    }

    public LinkedHashMap<Integer, VideoDown> getVideodown() {
        LinkedHashMap<Integer, VideoDown> m1 = null;
        // Returns the stored map itself, so changes to it are only persisted when the caller
        // writes it back through setVideodown or DelVideodown.
        if (pService.getAsObject("VideoDown") != null) {
            VideoDown vd = (VideoDown) pService.getAsObject("VideoDown");
            m1 = vd.getVmap();
        }

        return m1;
    }

    /**
     * 获取是否开启
     * 小课堂相关课程
     *
     * @return
     */

    public String getXkbOnly() {
        return (String) pService.getAsString("XkbOnly");
    }

    /**
     * 获取Session
     *
     * @return
     */

    public String getsession() {
        return (String) pService.getAsString("Session");
    }

    /**
     * 获取做错试题
     *
     * @return
     */

    public List<SaveProblem> getsetProblem() {
        List<SaveProblem> sProb = new ArrayList<>(0);
        try {
            String jsonData = (String) pService.getAsString("SaveProblem");

            // A missing key leaves the empty list in place. The method returns null only when an
            // exception is caught.
            if (jsonData != null) {
                sProb = new JsonData().jsonToList(jsonData,
                        new TypeToken<List<SaveProblem>>() {
                        }.getType());
            }

            if (sProb != null) {
                // 利用set集合特性将用户重复数据剔除
                LinkedHashSet<SaveProblem> set = new LinkedHashSet<>(sProb);
                // 将LinkedHashSet集合的数据放入list集合
                sProb.clear();
                sProb.addAll(set);
            }

            return sProb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断程序是否在后台或前台
     *
     * @param context
     * @param packageName
     * @return
     */

    public boolean isRunningApp(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and returns true as soon as one task has both its top
        // and base activity in the given package.
        List<RunningTaskInfo> list = am.getRunningTasks(100);
        for (RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                return isAppRunning;
            }
        }
        return isAppRunning;
    }


    /**
     * 设置用户
     *
     * @param acc
     */

    public void setAccount(com.ixtavel.eduol.entity.User acc) {
        pService.put("Emaccount", acc);
    }

    /**
     * 储存课程表结构
     *
     * @param sProb
     */

    public void setBookList(List<Book> sProb) {
        String jsonData = "";
        // A null list is stored as an empty string, so the key always exists after this call.
        Clearn("BooksList");
        if (sProb != null) {
            jsonData = JsonData.jsonToString(sProb);
        } else {
            jsonData = "";
        }
        pService.put("BooksList", jsonData);
    }

    /**
     * 储存笔记
     */

    public void setBookmarks(Integer cid, Integer pageindex) {
        Bookmarks bookmarks = null;
        LinkedHashMap<Integer, Integer> m1 = null;
        if (pService.getAsObject("Bookmarks") != null) {
            bookmarks = (Bookmarks) pService
                    .getAsObject("Bookmarks");
            m1 = bookmarks.getBooMap();
        }
        if (m1 == null) {
            m1 = new LinkedHashMap<Integer, Integer>();
            bookmarks = new Bookmarks();
        } else if (m1.get(cid) != null) {
            m1.remove(cid);
        }
        m1.put(cid, pageindex);
        bookmarks.setBooMap(m1);
        Clearn("Bookmarks");
        pService.put("Bookmarks", bookmarks);
    }

    /**
     * 保存配置分享 1可以 0不可以
     */

    public void setConfigShare(int id, int istrue) {
        APPSHARE configs = (APPSHARE) pService.getAsObject("ConfigShare");
        Map<Integer, Integer> map = new HashMap<>();
        if (configs != null) {

            // A stored wrapper whose map is empty gets a new HashMap in its place; otherwise the
            // existing map is updated in place before the wrapper is written back.
            if (configs.getShmap().size() != 0) {
                configs.getShmap().put(id, istrue);
            } else {
                map.put(id, istrue);
                configs.setShmap(map);
            }
        } else {
            configs = new APPSHARE();
            map.put(id, istrue);
            configs.setShmap(map);
        }
        pService.put("ConfigShare", configs);
    }

    /**
     * 储存课程
     *
     * @param sProb
     */

    public void setCouseList(List<Course> sProb) {
        String jsonData = "";
        // As in setBookList, null is saved as an empty string; getCouseList then returns null for
        // it.
        if (sProb != null) {
            Clearn("indexCouselist");
            jsonData = JsonData.jsonToString(sProb);
        } else {
            jsonData = "";
        }
        pService.put("indexCouselist", jsonData);
    }

    /**
     * 设置默认课程
     *
     * @param course
     */

    public void setDeftCourse(Course course) {
        pService.put("DeftCourse", course);
    }

    /**
     * 是否开启资讯分享
     */


    public void setDocumentShare(String isonly) {
        pService.put("DocumentShare", isonly);
    }

    /**
     * 关注APP状态
     */

    public void setIsOnly(String isonly) {
        pService.put("IsOnly", isonly);
    }

    /**
     * 设置是否显示权限说明
     */

    public void setIsShowPremission(String isonly) {
        pService.put("IsShowPremission", isonly);
    }

    /**
     * 设置是否显示隐私权限
     */

    public void setIsShowPrivate(String isonly) {
        pService.put("IsShowPrivate", isonly);
    }

    /**
     * 保存新的做错试题
     *
     * @param sProb
     */

    public void setProblem(SaveProblem sProb) {
        List<SaveProblem> smlist = new ArrayList<SaveProblem>(0);
        // The stored list is already free of duplicates. The new problem is appended after it,
        // even when an equal entry is already present; getsetProblem removes that duplicate on the
        // next read.
        List<SaveProblem> notSmplist = getsetProblem();
        if (notSmplist != null) {
            // 利用set集合特性将用户重复数据剔除
            LinkedHashSet<SaveProblem> set = new LinkedHashSet<SaveProblem>(
                    notSmplist);
            // 将LinkedHashSet集合的数据放入list集合
            notSmplist.clear();
            smlist.addAll(set);
        }
        smlist.add(sProb);
        Clearn("SaveProblem");
        String jsonData = JsonData.jsonToString(smlist);
        pService.put("SaveProblem", jsonData);
    }

    /**
     * 保存到收藏库
     */

    public void setQuestionLib(QuestionLib sProb) {
        List<QuestionLib> smlist = new ArrayList<>();
        // getCollection is called twice, so the store is read and parsed twice. The new item is
        // appended whether or not an equal one exists; duplicates are removed on the next read.
        if (getCollection() != null) {
            smlist.addAll(getCollection());
        }
        smlist.add(sProb);
        String jsonData = JsonData.jsonToString(smlist);
        pService.put("QuestionLib", jsonData);
    }

    /**
     * 设置上一次拒绝权限的时间
     *
     * @param time
     */
    public void setRefusePermissionTime(String time){
        pService.put("refusePermissionTime",time);
    }

    /**
     * 保存key值
     *
     * @param key
     */

    public void setValueForApplication(String key, String value) {
        pService.put(key, value);

    }

    public void setVideodown(int vid, VideoDown viDown) {
        VideoDown vd = null;
        LinkedHashMap<Integer, VideoDown> m1 = null;
        if (pService.getAsObject("VideoDown") != null) {
            vd = (VideoDown) pService.getAsObject("VideoDown");
            m1 = vd.getVmap();
        }
        if (m1 == null) {
            m1 = new LinkedHashMap<Integer, VideoDown>();
            vd = new VideoDown();
        } else if (m1.get(vid) != null) {
            m1.remove(vid);
        }
        m1.put(vid, viDown);
        vd.setVmap(m1);
        pService.put("VideoDown", vd);
    }

    /**
     * 设置是否开启
     * 小课堂相关课程
     */

    public void setXkbOnly(String isonly) {
        pService.put("XkbOnly", isonly);
    }

    /**
     * 保存session
     *
     * @param islogin
     */

    public void setsession(String islogin) {
        pService.put("Session", islogin);
    }

    /**
     * 根据资讯id确认是否可以分享
     *
     * @param Id
     * @return
     */
    public int getDocumentShare(int Id) {
        // Shares the "DocumentShare" key with the String getter and setter. Whichever setter wrote
        // last decides whether an object or a string is stored there.
        APPSHARE configs = (APPSHARE) pService.getAsObject("DocumentShare");
        if (configs == null)
            return 0;
        if (configs.getShmap() == null)
            return 0;
        if (configs.getShmap().get(Id) == null)
            return 0;
        return configs.getShmap().get(Id);
    }

    /**
     * 保存资讯id分享
     */

    public void setDocumentShare(int id, int istrue) {
        APPSHARE uhardware = (APPSHARE) pService.getAsObject("DocumentShare");
        Map<Integer, Integer> map = new HashMap<>();
        if (uhardware != null) {

            // Follows the same rules as setConfigShare: an empty stored map is replaced, and a
            // non-empty one is updated in place.
            if (uhardware.getShmap().size() != 0) {
                uhardware.getShmap().put(id, istrue);
            } else {
                map.put(id, istrue);
                uhardware.setShmap(map);
            }
        } else {
            uhardware = new APPSHARE();
            map.put(id, istrue);
            uhardware.setShmap(map);

        }
        pService.put("DocumentShare", uhardware);
    }

    /**
     * 获取下载的对象
     *
     * @param vid
     * @return
     */
    public VideoDown getVideodown(int vid) {
        VideoDown vd = null;
        if (pService.getAsObject("VideoDown") != null) {
            vd = (VideoDown) pService.getAsObject("VideoDown");
            LinkedHashMap<Integer, VideoDown> m = vd.getVmap();
            // Gives null when nothing is stored, when the map is missing, or when the vid has no
            // entry.
            if (m != null && m.get(vid) != null) {
                VideoDown course = m.get(vid);
                return course;
            }
        }
        return null;
    }

}
