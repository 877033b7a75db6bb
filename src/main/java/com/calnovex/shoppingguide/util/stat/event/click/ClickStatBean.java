/*
 * Plain holder for the five text fields of one click event; each field starts as null. eventType,
 * eventName, pageName and eventMode have getters and setters, while extra can only be read,
 * through getExtra.
 */
package com.calnovex.shoppingguide.util.stat.event.click;

/**
 * One click event for the click statistics.
 */
public class ClickStatBean {

    private String eventType;
    private String eventName;
    private String pageName;
    private String eventMode;
    private String extra;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getExtra() {
        return extra;
    }
}
