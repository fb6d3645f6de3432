// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: no platform app can be reached here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (ContextUtil.getContext() == null) {
            ContextUtil.setContext(context);
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * No WeChat or QQ app is installed here, so every platform answers false and the caller's
     * "not installed" path runs.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /**
     * Hands a platform app's result back to a share; no share is ever under way, so it is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
