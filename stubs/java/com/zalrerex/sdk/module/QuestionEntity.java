// Stand-in for the live SDK's room question (com.zalrerex.sdk.module), which the tree lacks.
package com.zalrerex.sdk.module;

import java.io.Serializable;

/**
 * One question of the room's Q&A: who asked it and what.
 */
public class QuestionEntity implements Serializable {
    private String nickname;
    private String content;

    public QuestionEntity(String nickname, String content) {
        this.nickname = nickname;
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
