/*
 * Serializable response model made of an int result code, a message and a list of DataBean
 * entries. Each entry carries request and position identifiers, integer flags and an optional
 * nested UnionInfoBean with app id, position id, app key and render settings. All fields are
 * public and mirrored by getters and setters, so they can be filled directly or by a bean-style
 * parser. The snake_case field names ad_from, download_tip and extra_info are kept as they stand.
 * toString nests the entry strings through the list's own toString.
 */
package com.obvadex.admediation.bean;

import java.io.Serializable;
import java.util.List;

public class NewAdInfo implements Serializable {

    public int result;
    public String message;
    /**
     * May be null when the response carries no entries; toString then prints data=null, and an
     * empty list prints data=[].
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "NewAdInfo{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * DataBean and UnionInfoBean are static nested classes, so they can be created without an
     * outer NewAdInfo instance.
     */
    public static class DataBean {

        public String reqid;
        public String aid;
        public int ad_from;
        /**
         * This positionId is separate from unionInfo.positionId, and nothing here keeps the two
         * equal.
         */
        public String positionId;
        public int download_tip;
        public String extra_info;
        /**
         * Null when no nested parameters are set; toString then prints unionInfo=null.
         */
        public UnionInfoBean unionInfo;

        public int getAd_from() {
            return ad_from;
        }

        public String getAid() {
            return aid;
        }

        public int getDownload_tip() {
            return download_tip;
        }

        public String getExtra_info() {
            return extra_info;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getReqid() {
            return reqid;
        }

        public UnionInfoBean getUnionInfo() {
            return unionInfo;
        }

        public void setAd_from(int ad_from) {
            this.ad_from = ad_from;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setDownload_tip(int download_tip) {
            this.download_tip = download_tip;
        }

        public void setExtra_info(String extra_info) {
            this.extra_info = extra_info;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public void setReqid(String reqid) {
            this.reqid = reqid;
        }

        public void setUnionInfo(UnionInfoBean unionInfo) {
            this.unionInfo = unionInfo;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and ints are not, so a null aid prints as
            // aid='null' while an unset ad_from prints as ad_from=0.
            return "DataBean{" +
                    "reqid='" + reqid + '\'' +
                    ", aid='" + aid + '\'' +
                    ", ad_from=" + ad_from +
                    ", positionId='" + positionId + '\'' +
                    ", download_tip=" + download_tip +
                    ", extra_info='" + extra_info + '\'' +
                    ", unionInfo=" + unionInfo +
                    '}';
        }

        /**
         * Both render fields are plain ints and read as 0 when never set.
         */
        public static class UnionInfoBean {

            public int renderType;
            public String appId;
            public String positionId;
            public String appKey;
            public int renderVersion;

            public String getAppId() {
                return appId;
            }

            public String getAppKey() {
                return appKey;
            }

            public String getPositionId() {
                return positionId;
            }

            public int getRenderType() {
                return renderType;
            }

            public int getRenderVersion() {
                return renderVersion;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }

            public void setRenderType(int renderType) {
                this.renderType = renderType;
            }

            public void setRenderVersion(int renderVersion) {
                this.renderVersion = renderVersion;
            }

            @Override
            public String toString() {
                return "UnionInfoBean{" +
                        "renderType=" + renderType +
                        ", appId='" + appId + '\'' +
                        ", positionId='" + positionId + '\'' +
                        ", appKey='" + appKey + '\'' +
                        ", renderVersion=" + renderVersion +
                        '}';
            }
        }
    }
}
