/*
 * Holds the text and image fields of a banner-style ad as a Serializable bean, with public fields
 * and getters and setters that only read or write them.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZKBannerBean implements Serializable {
    /**
     * image_url :
     * logo_url :
     * title :
     * description :
     */

    public String image_url;
    /**
     * All four strings start as null and accept any value, including null or empty, with no URL
     * check.
     */
    public String logo_url;
    public String title;
    public String description;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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
     * Puts each field in single quotes, so a null field prints as 'null' and cannot be told apart
     * from the string null.
     */
    @Override
    public String toString() {
        return "ZKBannerBean{" +
                "image_url='" + image_url + '\'' +
                ", logo_url='" + logo_url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
