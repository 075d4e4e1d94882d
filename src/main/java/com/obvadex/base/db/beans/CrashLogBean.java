/*
 * Plain record of one crash entry: a nullable id, the time it was added and the error text, as
 * public fields with matching getters and setters.
 */
package com.obvadex.base.db.beans;

public class CrashLogBean {

    public CrashLogBean() {
    }

    public CrashLogBean(Long id, long addTime, String errMsg) {
        this.id = id;
        this.addTime = addTime;
        this.errMsg = errMsg;
    }
    /**
     * Boxed, so it may be null, unlike addTime.
     */
    public Long id;
    /*操作时间*/
    public long addTime;
    /*crash日志*/
    public String errMsg;



    public long getAddTime() {
        return this.addTime;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public Long getId() {
        return this.id;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
