/*
 * Initialises third-party SDKs against the application instance: first the X5 web view core, then
 * Umeng, then the WeChat and QQ platform credentials. Every init call takes
 * BaseApplication.getInstance(), so initSdk relies on that already returning the live application.
 */
package com.ixtavel.eduol.util;

import com.ixtavel.eduol.base.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class SdkUtils {

    public static final String WECHATID = "YOUR_WECHAT_APP_ID";

    public static final String SINGID = "YOUR_WECHAT_APP_SECRET";

    public static final String QQID = "YOUR_QQ_APP_ID";

    public static final String QQKEY = "YOUR_QQ_APP_KEY";


    public static void initSdk() {
        // Set before initX5Environment so that the first init may download the X5 core over mobile
        // data.
        QbSdk.setDownloadWithoutWifi(true);
        // A null callback means the caller is not notified when X5 initialisation finishes.
        QbSdk.initX5Environment(BaseApplication.getInstance(), null);
        initUmeng();
    }


    private static void initUmeng() {
        UMConfigure.init(BaseApplication.getInstance(), "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(WECHATID, SINGID);
        PlatformConfig.setQQZone(QQID, QQKEY);
        // This authority has to match the FileProvider declared in the manifest for WeChat file
        // sharing to work.
        PlatformConfig.setWXFileProvider("com.ixtavel.eduol.fileprovider");
    }
}
