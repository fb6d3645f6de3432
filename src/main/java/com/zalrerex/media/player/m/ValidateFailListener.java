/*
 * Callback for a failed validation, given a numeric code and a message.
 */
package com.zalrerex.media.player.m;

public interface ValidateFailListener {
    int CODE_AUTH_FAILED = 10001;
    /**
     * These three codes run consecutively: 10001, 10002 and 10003.
     */
    int CODE_TOKEN_EXPIRED = CODE_AUTH_FAILED + 1;
    int CODE_ACCOUNT_BLOCKED = CODE_TOKEN_EXPIRED + 1;
    int CODE_SERVER_ERROR = 1004;
    /**
     * 校验失败
     *
     * @param code    错误码
     * @param message 错误详情
     */
    void onValidateFail(int code, String message);
}
