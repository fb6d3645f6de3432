/*
 * Keeps a process-wide stack of Activity references. Callers push each Activity with addActivity,
 * and the most recently added one counts as the top. The finish methods remove entries and call
 * finish on them, while removeActivity only drops the reference. restartApp finishes everything,
 * asks the system to restart the package and, when not in the background, ends the process. All
 * methods work on one static stack shared through the singleton.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Static, so every caller shares it. It is created in getInstance and lazily in addActivity,
     * and most other methods assume it already exists.
     */
    private static Stack<Activity> activityStack;
    private static volatile AppManager instance;

    private AppManager() {
    }

    //采用Double Check 创建单例
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    // Created together with the instance inside the lock, so the first getInstance
                    // call also prepares the storage.
                    activityStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    /**
     * 重启应用程序
     */
    public void restartApp(Context context, Boolean isBackground) {
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            // When isBackground is false, System.exit is reached here, in the catch and again in
            // finally, so the process ends even if the restart call throws.
            if (!isBackground) {
                System.exit(0);
            }
        } catch (Exception e) {
            if (!isBackground) {
                System.exit(0);
            }
        } finally {
            if (!isBackground) {
                System.exit(0);
            }
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        Activity activity;
        try {
            // lastElement throws on an empty stack, and the catch turns that into a null result.
            activity = activityStack.lastElement();
        } catch (Exception e) {
            activity = null;
        }
        return activity;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishCurrentActivity() {
        // Unlike currentActivity, nothing catches the exception lastElement throws on an empty
        // stack, so callers need at least one entry.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // remove drops the first entry equal to the activity before finish is called, so the
            // stack no longer holds it.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        try {
            // 遍历副本，避免结束时修改堆栈导致遍历中断
            for (Activity activity : new ArrayList<>(activityStack)) {
                // Only the exact runtime class matches, so subclasses of cls are left running.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes entries in place without removing them, which keeps the cached size valid, then
        // clears the whole stack in one step.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 判断是否存在指定的Activity
     */
    public boolean isActivityExists(Class<?> cls) {
        if (activityStack != null) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                // Compares class references, so only an exact class match counts.
                if (cls == activityStack.get(i).getClass()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取上一个Activity
     */
    public Activity getPreviousActivity() {
        // The top sits at size - 1, so size - 2 is the entry just beneath it. With three entries
        // this returns index 1, and with one or none it returns null.
        int index = activityStack.size() - 2;
        if (index < 0) {
            return null;
        }
        return activityStack.get(index);
    }

    /**
     * 删除某个Activity
     */
    public void removeActivity(Activity activity) {
        // Only forgets the reference; the Activity itself is not finished.
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 从A界面结束到B界面
     *
     * @param show class B界面
     */
    public void finishActivitiesUntil(Class<?> show) {
        // Each pass finishes the top entry, which also removes it, until the top is of class show.
        // If no entry has that class, the loop empties the stack. With A, B, C pushed and show set
        // to B, only C is finished.
        while (activityStack.size() != 0) {
            if (activityStack.peek().getClass() == show) {
                break;
            }
            finishActivity(activityStack.peek());
        }
    }

}
