/*
 * Gallery entry; RecommendFragment opens the news detail page with its id.
 */
package com.obvadex.tgbus.home.beans;

public class GalleryBean {
    public int id;
    public String title;
    public String picUrl;
    public String target_url;
}
