/*
 * Contract for the ad loader returned by ZKManager.createZKAdNative, with one load method per ad
 * type, each reporting through its own listener. showRewardAd and showSplashAd take no arguments,
 * so an implementation has to keep what the matching load produced; ErrorCode's texts ask for
 * showRewardAd after onload and the splash show after onLoadSuccess. Banner and template loads
 * take an Activity here, where ZKAdManager accepts a Context.
 */
package com.obvadex.zkad.managers;

import android.app.Activity;
import android.content.Context;

import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.listener.SplashAdListener;

/**
 * @desc: 广告接口请求
 */
public interface ZKAdNative {

    void onDestroy();

    /***
     * 加载信息流广告
     */
    void loadFeedAd(Context context, ZkAdRequest adRequest, FeedAdListener listener);

    /***
     * 加载插屏
     */
    void loadInterstitiaAd(Activity activity, ZkAdRequest adRequest, InterstitiaAdListener listener);

    /***
     * 加载横幅广告
     */
    void loadBannerAd(Activity activity, ZkAdRequest adRequest, BannerAdListener listener);

    /***
     * 加载激励视频广告
     */
    void loadRewardAd(Activity activity, ZkAdRequest adRequest, RewardVideoAdListener listener);

    /***
     * 展示激励视频广告
     */
    void showRewardAd();

    /**
     * 获取信息流模板
     */
    void loadInfoTemplateAd(Activity activity, ZkAdRequest adRequest, InfoTemplateAdListener listener);

    /**
     * 请求开屏广告
     */
    void loadSplashAd(Activity activity, ZkAdRequest adRequest, SplashAdListener splashAdListener);

    /**
     * 显示开屏广告
     */
    void showSplashAd();

}
