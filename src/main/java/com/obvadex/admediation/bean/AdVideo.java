/*
 * Plain holder pairing an aid string with a VideoInfo, with a no-argument and a full constructor,
 * accessors, and a toString that prints both.
 */
package com.obvadex.admediation.bean;

public class AdVideo {

    public String aid;
    public VideoInfo video;

    public AdVideo() {
    }

    public AdVideo(String aid, VideoInfo video) {
        this.aid = aid;
        this.video = video;
    }

    public String getAid() {
        return aid;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "AdVideo{" +
                "aid='" + aid + '\'' +
                ", video=" + video +
                '}';
    }
}
