package com.obvadex.zkad.bean;

import java.io.Serializable;

/**
 * A video creative: id (cache file name), url, duration in seconds, and size in pixels.
 */
public class ZkVideoInfo implements Serializable {
    public String id;
    public String url;
    public int duration;
    public int width;
    public int height;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
