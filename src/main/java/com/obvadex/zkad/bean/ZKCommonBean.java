/*
 * Holds image, logo, title and description strings for a common ad style as a Serializable bean,
 * with getters and setters that only read or write the public fields.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;

public class ZKCommonBean implements Serializable {
    /**
     * image_url :
     * logo_url :
     * title :
     * description :
     */

    public String image_url;
    /**
     * Has the same four fields as ZKBannerBean but no toString, so ZKAdBean.toString shows it in
     * the default class-name-and-hash form.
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
}
