/*
 * A serializable holder for a video splash item: a logo URL, a title, a description and a
 * ZkVideoInfo kept in the field Video. The setters store values exactly as given, with no checks.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZKSplashVideoBean implements Serializable {

    public String logo_url;
    public String title;
    public String description;
    /**
     * The capitalised field name is used as it stands; getVideo and setVideo read and write it.
     */
    public ZkVideoInfo Video;

    public String getDescription() {
        return description;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public ZkVideoInfo getVideo() {
        return Video;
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

    public void setVideo(ZkVideoInfo Video) {
        this.Video = Video;
    }

    @Override
    public String toString() {
        // The nested video object prints through its own toString, or as "null" when it is unset.
        return "ZKSplashBean{" +
                ", logo_url='" + logo_url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", Video=" + Video +
                '}';
    }
}
