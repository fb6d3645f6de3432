// Stand-in for the Umeng share SDK (com.umeng.socialize), not served by Maven Central: shared video by URL.
package com.umeng.socialize.media;

public class UMVideo {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
