/*
 * Holds one video url and a list of VideoBean entries, each pairing a play url with a quality
 * string. Neither class is Serializable, and the list stays null until setVideoList is called.
 */
package com.ixtavel.eduol.entity;

import java.util.List;

public class CCVideoInfo {

    private String videoUrl;
    private List<VideoBean> videoList;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing CCVideoInfo; being
     * package-private, it cannot be named outside this package.
     */
    class VideoBean {

        private String playurl;
        private String quality;

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }
}
