// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: shared video by URL; nothing reads it here.
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
