/*
 * Holds a logo, title, description and a list of image addresses for an ad that carries several
 * images, as a Serializable bean with getters and setters that pass values straight through.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZKInformationGBean implements Serializable {
    /**
     * image_urls : []
     * logo_url :
     * title :
     * description :
     */

    public String logo_url;
    public String title;
    public String description;
    /**
     * image_urls starts as null, not empty. The getter returns and the setter stores the same
     * ArrayList object, so edits on either side are shared.
     */
    public ArrayList<String> image_urls;

    public ArrayList<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(ArrayList<String> image_urls) {
        this.image_urls = image_urls;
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
     * Prints image_urls through ArrayList's own toString, in square brackets, or as null when
     * unset.
     */
    @Override
    public String toString() {
        return "ZKInformationGBean{" +
                "image_urls=" + image_urls +
                ", logo_url='" + logo_url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
