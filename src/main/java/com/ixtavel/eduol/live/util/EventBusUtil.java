/*
 * Posts to the default EventBus, so only subscribers registered there receive events.
 */
package com.ixtavel.eduol.live.util;

import com.ixtavel.eduol.zalrerex.entity.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间事件发送
 */
public class EventBusUtil {

    public static void sendEvent(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
