/*
 * Plain record of one tracked action: a nullable id, time added, event description and level, as
 * public fields with matching getters and setters.
 */
package com.obvadex.base.db.beans;

public class TrackLogBean {

    /**
     * Boxed so it may be null; the no-argument constructor leaves it null and addTime at 0.
     */
    public Long id;
    /*操作时间*/
    public long addTime;
    /*操作行为描述*/
    public String event;
    /*读取级别*/
    public String eventLevel;

    public TrackLogBean() {
    }

    /**
     * Takes the fields in declaration order.
     */
    public TrackLogBean(Long id, long addTime, String event, String eventLevel) {
        this.id = id;
        this.addTime = addTime;
        this.event = event;
        this.eventLevel = eventLevel;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public String getEvent() {
        return this.event;
    }

    public String getEventLevel() {
        return this.eventLevel;
    }

    public Long getId() {
        return this.id;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventLevel(String eventLevel) {
        this.eventLevel = eventLevel;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
