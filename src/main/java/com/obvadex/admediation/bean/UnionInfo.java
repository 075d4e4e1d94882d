/*
 * Serializable flat holder of appid, positionId and a renderType int, with getters and setters; it
 * is a separate type from NewAdInfo's nested UnionInfoBean.
 */
package com.obvadex.admediation.bean;

import java.io.Serializable;

public class UnionInfo implements Serializable {
    public String appid;
    public String positionId;
    public int renderType;

    public String getAppid() {
        return appid;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
