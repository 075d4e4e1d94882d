/*
 * A serializable holder for a feed video item: a logo URL, a title, a description and a
 * ZkVideoInfo, with getters and setters that store values as given. It defines no toString, so
 * printing it shows Object's default form.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZkInformationVideoBean implements Serializable {
    public String logo_url;
    public String title;
    public String description;
    public ZkVideoInfo zkVideoInfo;

    public String getDescription() {
        return description;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public ZkVideoInfo getZkVideoInfo() {
        return zkVideoInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZkVideoInfo(ZkVideoInfo zkVideoInfo) {
        this.zkVideoInfo = zkVideoInfo;
    }
}
