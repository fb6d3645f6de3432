/*
 * Groups the three values of a sign-in round: they are set only in the constructor and read
 * through getters, and the class is Serializable so SignDialogFragment can keep it in its
 * arguments Bundle.
 */
package com.ixtavel.eduol.zalrerex.entity;

import java.io.Serializable;

/**
 * 签到：签到id、持续秒数、发起人
 */
public class SignEntity implements Serializable {
    private String signId;
    private int duration;
    private String nickname;

    public SignEntity(String signId, int duration, String nickname) {
        this.signId = signId;
        this.duration = duration;
        this.nickname = nickname;
    }

    public String getSignId() {
        return signId;
    }

    public int getDuration() {
        return duration;
    }

    public String getNickname() {
        return nickname;
    }
}
