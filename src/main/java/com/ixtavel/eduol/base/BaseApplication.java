/*
 * Sets up the app process: onCreate records the running application in the static instance, then
 * initSdks prepares skinning, shared preferences, two image-loading paths, the file downloader and
 * MMKV storage, in that order. After that the UMConfigure pre-initialisation always runs.
 * SdkUtils.initSdk runs only when LocalityDataUtil holds a non-null getIsShowPrivate value.
 * onTerminate tears down the playback downloader and ends the process.
 */
package com.ixtavel.eduol.base;

import android.content.Context;
import android.widget.ImageView;

import com.liulishuo.filedownloader.FileDownloader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.SdkUtils;
import com.ixtavel.eduol.util.img.GlideUtils;
import com.ixtavel.eduol.util.skins.SPUtils;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalrerex.sdk.offline.PlaybackDownloader;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends com.ncca.common.BaseApplication {
    public static BaseApplication instance;

    //获取app实例
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before initSdks() because initSdks() passes instance to FileDownloader.setup; setting it
        // afterwards would hand over the earlier value.
        instance = this;
        initSdks();
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "");
        if (LocalityDataUtil.getInstance().getIsShowPrivate() != null) {
            SdkUtils.initSdk();
        }

    }

    private void initSdks() {
        // 换肤
        skin.support.SkinCompatManager.withoutActivity(this)
                .loadSkin();
        SPUtils.init(this);

        // 缓存
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration cacheConfig = com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(cacheConfig);
        // 配置图片加载
        Phoenix.config().imageLoader((context, imageView, url, placeHolderId) -> loadBackground(context, imageView, url, placeHolderId));
        FileDownloader.setup(instance);

        MMKV.initialize(this);
    }

    /**
     * Ignores the given context and placeHolderId: it loads with the application itself and passes
     * R.drawable.app_bg for both drawable arguments of GlideUtils.loadImage.
     */
    private void loadBackground(Context context, ImageView imageView, String url, int placeHolderId) {
        GlideUtils.loadImage(this, url, imageView, R.drawable.app_bg, R.drawable.app_bg);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        PlaybackDownloader.getInstance().destroy();
        // The process is ended only after the playback downloader has been destroyed.
        System.exit(0);
    }
}
