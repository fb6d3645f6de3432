/*
 * Pairs an event type string with a map of string values, so one object carries a named message
 * and its parameters; the map is kept by reference as given.
 */
package com.ixtavel.eduol.entity.event;

import java.util.Map;

public class MessageEvent {

    private Map<String, String> EventMap;

    private String EventType;

    public MessageEvent(String EventType, Map<String, String> EventMap) {
        this.EventType = EventType;
        this.EventMap = EventMap;
    }


    public Map<String, String> getEventMap() {
        return EventMap;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventMap(Map<String, String> eventMap) {
        EventMap = eventMap;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }
}
