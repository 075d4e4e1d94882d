package com.obvadex.ad.sdk.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.obvadex.ad.sdk.JNILibs;
import com.obvadex.ad.sdk.api.listener.BannerAdListener;
import com.obvadex.ad.sdk.api.listener.FeedListAdListener;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.common.SdkConstants;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: SDK API入口
 */
public class ADSDK {
    /**
     * Set to true only after native init, dump and the success callback all return. Any Throwable
     * resets it to false, so a later init call tries again.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    @Keep
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * 初始化SDK，只执行一次.
     *
     * @param context      应用上下文
     * @param initListener SDK初始化回调
     */
    @Keep
    public static void init(Context context, InitListener initListener) {
        try {
            if (!initialized.get()) {
                JNILibs.init(context);
                JNILibs.dump(context);
                // initSuccess is called before the flag is set. If the callback throws, the catch
                // below also calls initFailed and the flag stays false.
                if (initListener != null) {
                    initListener.initSuccess();
                }
                initialized.set(true);
            }
        } catch (Throwable e) {
            if (initListener != null) {
                initListener.initFailed(-3000,"init error");
            }
            initialized.set(false);
        }

    }

    /**
     * 加载Banner类型广告.
     *
     * @param adRequest       广告请求对象
     * @param bannerAdListener Banner广告回调
     */
    @Keep
    public static void loadBannerAd(AdRequest adRequest, BannerAdListener bannerAdListener) {
        try {
            // Uses the same type code as loadSplashAd; only the listener object passed differs.
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_BANNER_SPLASH), adRequest, bannerAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            // Error paths call the listener without a null check, so a null listener turns a load
            // failure into a NullPointerException thrown by this method.
            bannerAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }

    /**
     * 加载原生（信息流）类型广告.
     *
     * @param adRequest       广告请求对象
     * @param feedListAdListener 原生广告回调
     */
    @Keep
    public static void loadFeedListAd(AdRequest adRequest, FeedListAdListener feedListAdListener) {
        try {
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_FEED_LIST), adRequest, feedListAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            feedListAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }

    /**
     * 加载插屏类型广告.
     *
     * @param adRequest             广告请求对象
     * @param interstitialAdListener 插屏广告回调
     */
    @Keep
    public static void loadInterstitialAd(AdRequest adRequest, InterstitialAdListener interstitialAdListener) {
        try {
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_INTERSTITIAL), adRequest, interstitialAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            interstitialAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }

    /**
     * 加载激励视频类型广告.
     *
     * @param adRequest            广告请求对象
     * @param rewardVideoAdListener 激励视频广告回调
     */
    @Keep
    public static void loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener) {
        try {
            // loadRewardVideoAd, loadRewardVideoAdData and showRewardVideoAd share a listener type
            // but pass three different type codes.
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_REWARD_VIDEO), adRequest, rewardVideoAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            rewardVideoAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }

    /**
     * 加载激励视频类型广告数据.
     *
     * @param adRequest            广告请求对象
     * @param rewardVideoAdListener 激励视频广告回调
     */
    @Keep
    public static void loadRewardVideoAdData(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener) {
        try {
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_REWARD_VIDEO_DATA), adRequest, rewardVideoAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            rewardVideoAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }

    /**
     * 加载开屏类型广告.
     *
     * @param adRequest           广告请求对象
     * @param splashAdListener 开屏广告回调
     */
    @Keep
    public static void loadSplashAd(AdRequest adRequest, SplashAdListener splashAdListener) {
        try {
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_BANNER_SPLASH), adRequest, splashAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            splashAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }

    /**
     * 设置全局数据
     *
     * @param data 全局数据
     */
    @Keep
    public static void setGlobalData(String data) {
        try {
            // Has no callback, so a failure here is only printed and the caller is never told.
            JNILibs.setGlobalData(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示已加载的激励视频类型广告.
     *
     * @param adRequest            广告请求对象
     * @param rewardVideoAdListener 激励视频广告回调
     */
    @Keep
    public static void showRewardVideoAd(AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener) {
        try {
            JNILibs.excute(Integer.valueOf(SdkConstants.TYPE_SHOW_REWARD_VIDEO), adRequest, rewardVideoAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
            int code = Integer.valueOf(SdkConstants.ERROR_CODE);
            rewardVideoAdListener.onAdError(new AdError(code, SdkConstants.ERROR_MESSAGE));
        }
    }


    /**
     * Both callbacks are called synchronously on the thread that called init.
     */
    @Keep
    public interface InitListener {
        /**
         * 初始化成功会回调.
         */
        void initSuccess();

        /**
         * 初始化失败会回调.
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void initFailed(int code, String msg);
    }
}
