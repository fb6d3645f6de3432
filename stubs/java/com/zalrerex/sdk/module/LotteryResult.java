// Stand-in for the live SDK's lottery result (com.zalrerex.sdk.module), which the tree lacks.
package com.zalrerex.sdk.module;

import java.io.Serializable;

/**
 * Who won the lottery; isMe when the winner is the user of this room client.
 */
public class LotteryResult implements Serializable {
    private String nickname;
    private boolean isMe;

    public LotteryResult(String nickname, boolean isMe) {
        this.nickname = nickname;
        this.isMe = isMe;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean getIsMe() {
        return isMe;
    }
}
