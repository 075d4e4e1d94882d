/*
 * Pairs an ad identifier with its video content in a mutable holder whose fields are public and
 * can also be reached through getters and setters.
 */
package com.obvadex.zkad.bean;

public class AdVideo {


    /**
     * aid 和case 配置保持一致
     * video： 视频内容
     */

    public String aid;
    public ZkVideoInfo video;

    public String getAid() {
        return aid;
    }

    public ZkVideoInfo getVideo() {
        return video;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setVideo(ZkVideoInfo video) {
        this.video = video;
    }


    @Override
    public String toString() {
        return "AdVideo{" +
                "aid='" + aid + '\'' +
                ", video=" + video +
                '}';
    }

    public AdVideo(String aid, ZkVideoInfo video) {
        this.aid = aid;
        this.video = video;
    }


    /**
     * The empty constructor leaves both fields null until the setters run.
     */
    public AdVideo() {
    }
}
