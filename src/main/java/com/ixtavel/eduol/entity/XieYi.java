/*
 * Holds one user agreement as a serializable bean: id, title, body text, publication time, memo
 * and agreement type.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户协议类
 */
public class XieYi implements Serializable {

    private static final long serialVersionUID = -6853380716885439511L;

    /**
     * 号
     */
    private Integer id;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String body;

    /**
     * 发布时间
     */
    private Date dtime;

    /**
     * 备注
     */
    private String memo;

    /**
     * 协议类型
     */
    private Integer xyType;

    public String getBody() {
        return body;
    }

    /**
     * Returns the stored Date object itself, and Date is mutable, so changes a caller makes to it
     * show up in this agreement.
     */
    public Date getDtime() {
        return dtime;
    }

    public Integer getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getTitle() {
        return title;
    }

    public Integer getXyType() {
        return xyType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Stores the given Date reference as is, so the caller's later edits to it also change dtime.
     */
    public void setDtime(Date dtime) {
        this.dtime = dtime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXyType(Integer xyType) {
        this.xyType = xyType;
    }
}
