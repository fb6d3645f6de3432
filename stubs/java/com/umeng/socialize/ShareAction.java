// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: one share. No platform
// app is installed here, so every share reports to its listener that the platform app is missing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(Object media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Never calls onStart or onResult, unlike the library.
     */
    public void share() {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
        }
    }
}
