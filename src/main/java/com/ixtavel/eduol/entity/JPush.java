/*
 * No constructor or setter here writes the three strings, so each reads null unless something
 * outside these getters fills it.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A pushed message: text, link and image.
 */
public class JPush implements Serializable {
    private String content;
    private String url;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
