// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: shared web page by URL; nothing reads it here.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
