/*
 * Forms a reply tree: toAppComment holds objects of this same type, so a reply can carry its own
 * replies, and the list may be null at any level. diggUp is the only field with a setter, so the
 * like count is the one value that can be changed through an accessor.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course comment with its author, like count and the replies to it.
 */
public class AppComment implements Serializable {
    private Integer id;
    private String content;
    private Integer diggUp;
    private String recordTime;
    private User user;
    private List<AppComment> toAppComment;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Integer getDiggUp() {
        return diggUp;
    }

    public void setDiggUp(Integer diggUp) {
        this.diggUp = diggUp;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public User getUser() {
        return user;
    }

    public List<AppComment> getToAppComment() {
        return toAppComment;
    }
}
