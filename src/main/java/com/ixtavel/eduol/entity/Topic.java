/*
 * Nests itself: askUserReplyList holds Topic objects, so a reply has the same type as the question
 * and may hold replies of its own. Every field, including the reply list, is reachable only
 * through a getter and may be null.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question asked about a question (or a reply to one), with its author and replies.
 */
public class Topic implements Serializable {
    private Integer id;
    private String title;
    private String content;
    private String recordTime;
    private String userAddr;
    private User user;
    private List<Topic> askUserReplyList;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public User getUser() {
        return user;
    }

    public List<Topic> getAskUserReplyList() {
        return askUserReplyList;
    }
}
