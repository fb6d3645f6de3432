/*
 * Generic event with two constructors, taking either a code alone or a code with typed data.
 */
package com.ixtavel.eduol.zalrerex.entity;

/**
 * 直播间事件：code标明事件，data为附带数据（可为空）；没有订阅方读取，不保存
 */
public class Event<T> {

    public Event(int code) {
    }

    public Event(int code, T data) {
    }
}
