/*
 * Plain record of one network log entry: a nullable id, time added, status and failure reason as
 * strings, the URL, request and response times and an error message, as public fields with getters
 * and setters.
 */
package com.obvadex.base.db.beans;

public class NetLogBean {

    public NetLogBean() {
    }

    /**
     * Sets every field at once, in the order id, addTime, netStatus, reason, netUrl, requestTime,
     * responseTime, errMsg; the no-argument constructor leaves them null or 0.
     */
    public NetLogBean(Long id, long addTime, String netStatus, String reason, String netUrl, long requestTime,
            long responseTime, String errMsg) {
        this.id = id;
        this.addTime = addTime;
        this.netStatus = netStatus;
        this.reason = reason;
        this.netUrl = netUrl;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
        this.errMsg = errMsg;
    }
    
    /**
     * Boxed, so it can be null, while the time fields are primitives that default to 0.
     */
    public Long id;
    /*操作时间*/
    public long addTime;
    /*是否正常链接*/
    public String netStatus;
    /*失败原因*/
    public String reason;
    /*链接url*/
    public String netUrl;
    /*请求时间*/
    public long requestTime;
    /*响应时间*/
    public long responseTime;
    /*错误信息*/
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

    public String getNetStatus() {
        return this.netStatus;
    }

    public String getNetUrl() {
        return this.netUrl;
    }

    public String getReason() {
        return this.reason;
    }

    /**
     * Returned as stored; the class does no unit or range checks on either time.
     */
    public long getRequestTime() {
        return this.requestTime;
    }

    public long getResponseTime() {
        return this.responseTime;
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

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
