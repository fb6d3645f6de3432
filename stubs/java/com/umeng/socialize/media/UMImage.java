// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: an image to share, by URL or drawable resource; nothing reads it here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
