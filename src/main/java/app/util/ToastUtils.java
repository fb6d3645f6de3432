package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ncca.common.BaseApplication;
import com.ncca.dk_video.R;

import java.lang.ref.WeakReference;

/**
 * ToastUtils
 * 包含了一些常用的ToastUtils显示方法
 * 支持以下特性：
 * 1. 多个ToastUtils连续弹出，不会等待；
 * 2. 支持线程；
 * 3. 可以更改ToastUtils弹出的位置；
 */
public final class ToastUtils {

    /**
     * Assigned only inside runnables on the main looper. Each show replaces it, so only one Toast
     * is held at a time.
     */
    private static Toast toast;
    /**
     * Weak, so the cached TextView can be collected; getToastTextView inflates a new one when it
     * has been.
     */
    private static WeakReference<TextView> toastViewRef;
    /**
     * Bound to the main looper so posted runnables run on the UI thread, whichever thread calls a
     * show method.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 matches no layout id, so the first call always inflates.
     */
    private static int lastLayoutId = -1;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // ToastUtils的位置
    private static int xOffset = 0; // ToastUtils的水平位置偏移量(默认值为0)
    /**
     * Overwritten in the static block with a pixel value.
     */
    private static int yOffset = 64; // 距地面高度 ,ToastUtils的垂直位置偏移量(默认值为64,意思距底部64dp)

    static {
        // ToastUtils默认显示位置（底部）
        xOffset = 0;
        // Converts 64 dp to pixels, rounded. At density 2.75 this is 176.5, truncated to 176.
        // BaseApplication.getContext() must be available before this class is first used.
        yOffset = (int) (64 * BaseApplication.getContext().getResources()
                .getDisplayMetrics().density + 0.5);
    }

    // 私有构造函数
    private ToastUtils() {
        // u can't instantiate me...
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 显示ToastUtils
     *
     * @param resId    资源中设置的资源文本
     * @param duration Toast显示时长
     */
    private static void showRes(@StringRes final int resId, final int duration) {
        // toString drops any styling spans in the resource text.
        showText(BaseApplication.getContext().getResources()
                .getText(resId).toString(), duration);
    }

    /**
     * 显示ToastUtils
     *
     * @param resId    资源中设置的资源文本
     * @param duration Toast显示时长
     * @param args     参数格式化
     */
    private static void showResFormat(@StringRes final int resId, final int duration,
                          final Object... args) {
        // Formats with the default locale; the args must match the resource's placeholders.
        showText(String.format(BaseApplication.getContext()
                .getResources().getString(resId), args), duration);
    }

    private static void showView(final View view, final int duration) {
        // 安全的Handler调用方式
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is dismissed right away rather than queued behind the new
                // one.
                cancel(); // 取消旧的Toast通知，避免重叠显示问题
                toast = new Toast(BaseApplication.getContext()); // 创建新的Toast实例
                toast.setView(view);  // 设置自定义视图
                toast.setDuration(duration); // 设置持续时长（LENGTH_SHORT/LENGTH_LONG）
                applyStyle(); // 配置Toast位置参数（gravity/xOffset/yOffset）
                toast.show(); // 显示Toast
            }
        });
    }

    /**
     * 显示ToastUtils
     *
     * @param text     需要显示的内容
     * @param duration Toast显示时长
     */
    private static void showText(final CharSequence text, final int duration) {

        // 如果不是主线程的调用方式（比如在子线程或者某一个异步回调函数中调用toast），那么，
        // 就有可能会抛出java.lang.RuntimeException: can't toast on a thread that has not called Looper.prepare()异常；
        // 利用handler调用解决这个问题。
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 取消旧的Toast通知
                cancel();
                // makeText creates the toast, but setView then replaces its default view, so the
                // text shown is the one set on the custom TextView.
                toast = Toast.makeText(BaseApplication.getContext(), text, duration);
                // For the same layout id the cached TextView is reused with only its text changed.
                toast.setView((getToastTextView(text,R.layout.common_toast_layout)));
                applyStyle();
                // 显示ToastUtils
                toast.show();
            }
        });
    }


    /**
     * 显示ToastUtils
     *
     * @param format   要显示的消息格式
     * @param duration Toast显示时长
     * @param args     参数设置
     */
    private static void showFormat(final String format, final int duration,
                        final Object... args) {
        showText(String.format(format, args), duration);
    }

    // ============================= showLong长时间显示 ===============|

    /**
     * 长时间 ToastUtils 显示
     * 显示资源文件中定义的文本信息
     *
     * @param resId 资源文本ID
     */
    public static void showLong(@StringRes final int resId) {
        showRes(resId, Toast.LENGTH_LONG);
    }

    /**
     * 长时间 ToastUtils
     * 文本信息格式化
     *
     * @param resId 信息的字符串格式
     * @param args  格式序列对应的参数
     */
    public static void showLong(@StringRes final int resId, final Object... args) {
        showResFormat(resId, Toast.LENGTH_LONG, args);
    }

    /**
     * 长时间 ToastUtils
     *
     * @param text 要显示的文本信息
     */
    public static void showLong(@NonNull final CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    /**
     * 长时间 ToastUtils
     * 文本信息格式化
     *
     * @param format 信息的字符串格式
     * @param args   格式序列对应的参数
     */
    public static void showLong(final String format, final Object... args) {
        showFormat(format, Toast.LENGTH_LONG, args);
    }

    // ============================= show简短显示 =====================|

    /**
     * ToastUtils 显示
     * 以简短的时长
     * 显示资源文件中定义的文本信息
     *
     * @param resId 资源文本ID
     */
    public static void showShort(@StringRes final int resId) {
        showRes(resId, Toast.LENGTH_SHORT);
    }

    /**
     * ToastUtils
     * 以简短的时长
     * 文本信息格式化
     *
     * @param resId 信息的字符串格式
     * @param args  格式序列对应的参数
     */
    public static void showShort(@StringRes final int resId, final Object... args) {
        showResFormat(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * ToastUtils
     * 以简短的时长
     *
     * @param text 要显示的文本信息
     */
    public static void showShort(@NonNull final CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * ToastUtils
     * 以简短的时长
     * 文本信息格式化
     *
     * @param format 信息的字符串格式
     * @param args   格式序列对应的参数
     */
    public static void showShort(final String format, final Object... args) {
        showFormat(format, Toast.LENGTH_SHORT, args);
    }

    // =================================== cancel ===================|


    /**
     * Toast对象隐藏
     */
    public static void cancel() {
        // Cleared after cancelling, so a second call does nothing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    // ==================================|

    /**
     * 显示效果设置
     */
    static void applyStyle() {
        // Must run after toast is assigned, since applyGravity uses it directly.
        applyGravity();
    }

    /**
     * 设置ToastUtils 对象
     */
    private static TextView getToastTextView(final CharSequence text ,@LayoutRes final int layoutId) {
        TextView textView = null;
        // toastViewRef 不为空，还原到使用前状态
        if (lastLayoutId == layoutId &&
                toastViewRef != null &&
                (textView = toastViewRef.get()) != null) {
            textView.setText(text);
            return textView;
        }

        // ======== 创建默认样式的输出信息文本 ========|
        LayoutInflater inflate = (LayoutInflater) BaseApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The layout's root must be a TextView or the cast throws.
        textView = (TextView) inflate.inflate(layoutId, null);
        textView.setText(text);
        toastViewRef = new WeakReference<>(textView); // 缓存TextView对象
        lastLayoutId = layoutId; // 记录缓存的布局Id
        return textView;
    }

    // =================================== setGravity ===============|

    /**
     * 应用gravity、x轴偏移量和y轴偏移量
     */
    private static void applyGravity() {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /**
     * 设置gravity、x轴偏移量和y轴偏移量
     */
    public static void setGravity(final int gravity, final int xOffset, final int yOffset) {
        // These take effect on the next toast shown, not the current one. yOffset is used as
        // pixels, unlike the dp-based default.
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

}
