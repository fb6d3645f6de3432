package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * One user's place in the daily ranking; ranking is set only on the current user's own entry.
 */
public class AppRankingList implements Serializable {
    private String userName;
    private String userPhoto;
    private Integer didQuestionNum;
    /**
     * This is null on every entry except the current user's own, so check it before unboxing.
     */
    private Integer ranking;

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public Integer getDidQuestionNum() {
        return didQuestionNum;
    }

    public Integer getRanking() {
        return ranking;
    }
}
