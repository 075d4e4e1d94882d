/*
 * Holds the icon, logo, title and description strings of an icon-style banner ad as a Serializable
 * bean whose getters and setters only read or write the public fields.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZKBannerIconBean implements Serializable {
    /**
     * icon_url :
     * logo_url :
     * title :
     * description :
     */

    public String icon_url;
    /**
     * Differs from ZKBannerBean only in carrying icon_url instead of image_url, and all fields
     * start as null.
     */
    public String logo_url;
    public String title;
    public String description;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Quotes each string value, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ZKBannerIconBean{" +
                "icon_url='" + icon_url + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
