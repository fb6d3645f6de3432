package com.ixtavel.eduol.zalrerex.entity;

/**
 * 直播间事件：code标明事件，data为附带数据（可为空）
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
