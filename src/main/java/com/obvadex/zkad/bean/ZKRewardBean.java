/*
 * Holds the image, icon, logo, title, description, button text and video information of a
 * reward-style ad as a Serializable bean whose getters and setters only read or write the public
 * fields.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZKRewardBean implements Serializable {
    /**
     * image_url :
     * icon_url :
     * logo_url :
     * title :
     * description :
     * button_text :
     */

    public String image_url;
    /**
     * All six strings default to null and are stored without any check.
     */
    public String icon_url;
    public String logo_url;
    public String title;
    public String description;
    public String button_text;
    /**
     * videoInfo is the only non-string field and is null until set. Serializing this bean with a
     * non-null videoInfo succeeds only if ZkVideoInfo is serializable.
     */
    public ZkVideoInfo videoInfo;

    public ZkVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(ZkVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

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

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    /**
     * Lists the six strings in single quotes and appends videoInfo through its own toString, or
     * null when unset.
     */
    @Override
    public String toString() {
        return "ZKRewardBean{" +
                "image_url='" + image_url + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", button_text='" + button_text + '\'' +
                ", videoInfo=" + videoInfo +
                '}';
    }
}
