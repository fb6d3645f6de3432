// Stand-in for the live SDK's scrolling announcement (com.zalrerex.sdk.module), which the tree lacks.
package com.zalrerex.sdk.module;

/**
 * Text to scroll, an optional link opened on a tap, and how many seconds it stays (0: until closed).
 */
public class RollEntity {
    private String content;
    private String link;
    private int duration;

    public RollEntity(String content, String link, int duration) {
        this.content = content;
        this.link = link;
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public int getDuration() {
        return duration;
    }
}
