/*
 * A serializable holder for one splash item's image URL, logo URL, title and description. Each
 * value is reachable as a public field or through a plain getter and setter with no checks, so any
 * of them may be null.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZKSplashBean implements Serializable {

    public String image_url;
    public String logo_url;
    public String title;
    public String description;

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", because string concatenation converts them that
        // way.
        return "ZKSplashBean{" +
                "image_url='" + image_url + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
