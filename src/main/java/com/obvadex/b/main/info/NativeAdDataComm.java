package com.obvadex.b.main.info;

import java.util.List;

/**
 * <pre>
 *     desc   : 信息流广告的公共数据
 * </pre>
 */
public interface NativeAdDataComm {

    /**
     * 返回渠道ID
     *
     * @return 渠道ID
     */
    int getAdFrom();

    /**
     * 返回广告图片的地址
     *
     * @return 广告图片的地址
     */
    String getImgUrl();

    /**
     * 标题
     *
     * @return 广告的标题
     */
    String getTitle();

    /**
     * @return app 图标
     */
    String getIconUrl();


    /**
     * 描述
     *
     * @return 广告的描述
     */
    String getDese();

    /**
     * 是否为app
     *
     * @return 是否为广告的应用
     */
    boolean isAPP();

    /**
     * 广告评分
     *
     * @return 评分
     */
    int getAppScore();

    /**
     * 获取广告样式
     *
     * @return 模板样式
     */
    int getAdPatternType();

    /**
     * 广告图片列表
     *
     * @return 图片地址列表
     */
    List<String> getImgList();

    /**
     * 视频的时长
     *
     * @return 视频的广告时长
     */
    int getVideoDuration();

    /**
     * logo 的地址获取
     * @return 的logo地址
     */
     String getLogoUrl();

}
