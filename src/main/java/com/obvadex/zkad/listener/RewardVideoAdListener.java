package com.obvadex.zkad.listener;

/**
 * 激励视频广告的客户端的回调。
 */
public interface RewardVideoAdListener extends BaseAdListener {

    //资源加载完成
    void onADLoad();

    //视频缓存到本地完成，为了减少用户等待，当开发者获得此广告后且曝光给用户前，可调用showRewardAd方法
    void onVideoCached();

    //激励视频播完时触发该回调
    void onVideoComplete();

    //激励视频关闭时触发该回调
    void onAdClose();

    //激励视频播放完成后，有效播放达到一定条件，会诱发奖励验证事件
    void onRewardVerify(boolean rewardVerify);
}
