/*
 * Plain holder for two strings, S and msg, with pass-through accessors.
 */
package com.ixtavel.eduol.entity;

public class SendMessageRsBean {

    private String S;
    private String msg;


    public String getMsg() {
        return msg;
    }

    public String getS() {
        return S;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setS(String S) {
        this.S = S;
    }
}
