/*
 * Reports connectivity from the ConnectivityManager's active network. getNetworkType classifies
 * that network as none, Wi-Fi or mobile, and isNetworkConnected says whether it is both available
 * and connected. isNetworkAvailable runs the same check with the context held in MtConsts' soft
 * reference. It returns false once that reference has been cleared.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrerex.sdk.consts.MtConsts;

import java.lang.ref.SoftReference;

/**
 * 网络工具类
 *
 */

public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * 获取当前网络状态
     * @return 返回0，没有网络连接，返回1，wifi连接，返回2，数据网络连接
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); //判断网络连接是否可用
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Any other active type, such as Ethernet, also falls through to NETWORK_NONE.
        if (mNetworkInfo != null) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }

        return NETWORK_NONE;
    }

    /**
     * 检测网络连接状态
     */
    public static boolean isNetworkAvailable() {
        SoftReference<Context> contextSoftReference = MtConsts.contextSoftReference;
        if (contextSoftReference != null && contextSoftReference.get() != null) {
            return NetworkUtils.isNetworkConnected(MtConsts.contextSoftReference.get());
        }
        return false;
    }

    /**
     * 检测网络连接状态
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false, rather than throwing, for a null context, a missing service, no active
        // network or any exception raised during the check.
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); //判断网络连接是否可用
            if (cm == null) {
                return false;
            }
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network == null) {
                return false;
            }
            // Both conditions must hold, since a network can be available while it is still
            // connecting.
            if (network.isAvailable() && network.isConnected()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
