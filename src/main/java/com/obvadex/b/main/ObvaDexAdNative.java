package com.obvadex.b.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

import java.util.List;

/**
 * Each create or load method takes the current screen, the ad parameters and a listener, and
 * results come back only through that listener. The preload and show pairs must use the same
 * object.
 */
public interface ObvaDexAdNative {

    /**
     * 创建激励视频广告
     *
     * @param activity              上下文对象
     * @param ad                    广告对象的参数
     * @param rewardAdCacheListener 激励视频的事件回调
     */
    void onCreateRewardAd(Context activity, ObvaDexAD ad
            , RewardVideoAdListener rewardAdCacheListener);

    /**
     * 创建信息流广告
     *
     * @param context               上下文对象
     * @param ad                    广告对象的参数
     * @param obvaDexNativesListener 将广告数据回传的回调
     */
    void onCreateAdInformation(Context context, ObvaDexAD ad
            , ObvaDexNativesListener obvaDexNativesListener);

    /**
     * 加载多个模板广告
     *
     * @param activity                      当前界面
     * @param ad                            广告对象的参数
     * @param obvaDexExpressTemplateListener 模板广告的回调
     */
    void loadTemplateAd(Activity activity, ObvaDexAD ad
            , ObvaDexExpressTemplateListener obvaDexExpressTemplateListener);

    /**
     * 创建模板广告
     *
     * @param activity               当前界面
     * @param ad                     广告对象的参数
     * @param obvaDexTemplateListener 模板广告的回调
     */
    void onCreatTemplateAd(Activity activity, ObvaDexAD ad
            , ObvaDexTemplateListener obvaDexTemplateListener);

    /**
     * 创建开屏广告
     *
     * @param activity       当前界面
     * @param ad             广告对象的参数
     * @param splashListener 开屏广告的回调
     */
    void onCreateAdSplash(Activity activity, ObvaDexAD ad
            , ObvaDexAdNative.SplashListener splashListener);

    /**
     * 创建插屏广告
     *
     * @param activity                     当前界面
     * @param ad                           ObvaDexAD 类型
     * @param obvadexInterstitialADListener 插屏广告的回调
     */
    void onCreateInterstitial(Activity activity, ObvaDexAD ad
            , ObvadexInterstitialADListener obvadexInterstitialADListener);

    /**
     * 创建Banner广告
     *
     * @param activity               当前界面
     * @param ad                     ObvaDexAD 的类型对象
     * @param obvaDexBannerADListener Banner广告的回调
     */
    void onCreateBanner(Activity activity, ObvaDexAD ad
            , ObvaDexBannerADListener obvaDexBannerADListener);

    /**
     * 准备一个全屏视频
     *
     * @param activity                 当前界面
     * @param obvaDexAD                 广告对象的参数
     * @param fullSreenVideoAdListener 全屏视频的回调
     */
    void preLoadFullScreenVideoAd(Activity activity, ObvaDexAD obvaDexAD
            , ObvaDexAdNative.FullSreenVideoListener fullSreenVideoAdListener);


    /**
     * 准备一个激励视频
     *
     * @param activity              当前界面
     * @param obvaDexAD              广告对象的参数
     * @param rewardVideoAdListener 激励视频的回调
     */
    void preLoadRewardAd(Activity activity, ObvaDexAD obvaDexAD
            , ObvaDexAdNative.RewardVideoAdCacheListener rewardVideoAdListener);

    /**
     * 展示全屏
     */
    void showFullScreenVideo();

    /**
     * 展示激励视频的广告
     */
    void showRewardAd();

    /**
     * 加载Draw信息流广告
     *
     * @param obvaDexAD           广告对象的参数
     * @param drawFeedAdListener 将广告回传的回调
     */
    void loadDrawFeedAd(Activity activity, ObvaDexAD obvaDexAD
            , DrawFeedAdListener drawFeedAdListener);

    /**
     * 预加载是否已经完成
     *
     * @return 是否完成
     */
    boolean isLoadReady();

    /**
     * Callbacks for onCreateRewardAd. Unlike RewardVideoAdCacheListener it has onSkippedVideo but
     * no load or cache events.
     */
    interface RewardVideoAdListener {
        /**
         * 广告已经关闭
         */
        void onAdClose();

        /**
         * 播放广告的时候 会回调该接口
         */
        void onAdShow();

        /**
         * 点击广告的时候 会回调该接口
         */
        void onAdVideoBarClick();

        /**
         * 视屏播放完成的时候
         */
        void onVideoComplete();

        /**
         * 跳过广告
         */
        void onSkippedVideo();

        /**
         * 验证结果
         *
         * @param rewardVerify 验证结果状态 回传 true OR false
         */
        void onRewardVerify(boolean rewardVerify);

        /**
         * 错误信息触发
         *
         * @param code    错误信息码
         * @param message 错误信息提示
         */
        void onError(int code, String message);

    }


    /**
     * Callbacks for preLoadRewardAd. onADLoad and onVideoCached report the preload. After that,
     * showRewardAd on the same ObvaDexAdNative object plays the ad.
     */
    interface RewardVideoAdCacheListener {
        /**
         * 广告已经关闭
         */
        void onAdClose();

        /**
         * 播放广告的时候 会回调该接口
         */
        void onAdShow();

        /**
         * 点击广告的时候 会回调该接口
         */
        void onAdVideoBarClick();

        /**
         * 视屏播放完成的时候
         */
        void onVideoComplete();

        /**
         * 视屏已经缓存完成
         */
        void onVideoCached();

        /**
         * 验证结果
         *
         * @param rewardVerify 验证结果状态 回传 true OR false
         */
        void onRewardVerify(boolean rewardVerify);

        /**
         * 广告加载完成
         */
        void onADLoad();


        /**
         * 回传数据错误信息
         *
         * @param code    错误码
         * @param message 错误信息提示
         */
        void onError(int code, String message);
    }

    /**
     * Callbacks for onCreateAdInformation. The upper-case method names are part of the interface,
     * so renaming them breaks every implementer.
     */
    interface ObvaDexNativesListener {

        /**
         * @param adDataSources 广告的数据集合
         */
        void Success(List<ObvaDexAdNativeData> adDataSources);

        /**
         * 失败
         *
         * @param message 原因
         */
        void OnFailed(String message);
    }

    /**
     * Callbacks for loadTemplateAd. Each item is a ObvaDexNativeExpressAd with its own render,
     * listeners and destroy.
     */
    interface ObvaDexExpressTemplateListener {

        /**
         * @param adDataSources 广告的数据集合
         */
        void onADLoaded(List<ObvaDexNativeExpressAd> adDataSources);

        /**
         *  广告出错时触发
         * @param message 错误原因
         */
        void onAdError(String message);
    }

    /**
     * Callbacks for onCreatTemplateAd. It hands back plain views instead of ad objects, so
     * exposure, click and close are reported here rather than per ad.
     */
    interface ObvaDexTemplateListener {

        /**
         * @param views 广告的视图集合
         */
        void onADLoaded(List<View> views);

        /**
         * 广告出错时触发
         *
         * @param message 错误原因
         */
        void onAdError(String message);


        /**
         * 没有广告
         *
         * @param message 原因
         */
        void onNoAD(String message);

        /**
         *  广告已经展示了
         */
        void onADExposure();

        /**
         *  广告已经被点击了
         */
        void onADClicked();

        /**
         *  广告已经关闭了
         */
        void onAdClose();
    }

    /**
     * Callbacks for onCreateAdSplash. A missing ad is reported through onNoAD, as this interface
     * has no separate error method.
     */
    interface SplashListener {

        /**
         * Passes back a string under the same name as ObvaDexAD.extendExtra. Its content is not
         * fixed by this interface.
         */
        void extendExtra(String extendExtra);

        /**
         * 广告被点击了
         */
        void onClicked();

        /**
         *  广告已经显示
         */
        void onPresent();

        /**
         *  广告显示了
         */
        void onShow();

        /**
         *  没有广告了
         * @param info 的错误信息回传
         */
        void onNoAD(String info);

        /**
         * 广告消失
         */
        void onADDismissed();
    }

    /**
     * Callbacks for onCreateInterstitial. showAd sits on the listener, not on the ad object.
     */
    interface ObvadexInterstitialADListener {
        /**
         *  广告已经展示了
         */
        void onADExposure();

        /**
         *  广告出错时触发
         * @param s 错误原因
         */
        void onAdError(String s);

        /**
         *  广告已经被点击了
         */
        void onADClicked();

        /**
         *  广告已经关闭了
         */
        void onADClosed();

        /**
         * 展示插屏广告
         */
        void showAd();
    }

    /**
     * Callbacks for onCreateBanner. The rendered view arrives in onRenderSuccess and has to be
     * added to the layout by the receiver.
     */
    interface ObvaDexBannerADListener {
        /**
         *  广告已经展示了
         */
        void onADExposure();

        /**
         *  广告渲染成功
         */
        void onRenderSuccess(View view);

        /**
         * 失败
         * @param msg 为失败的原因
         */
        void onAdError(String msg);

        /**
         *  广告已经被点击了
         */
        void onADClicked();

        /**
         *  广告已经关闭了
         */
        void onADClosed();

        /**
         * 展示Banner广告
         */
        void showAd();
    }

    /**
     * Callbacks for preLoadFullScreenVideoAd. After loading, showFullScreenVideo on the same
     * object plays the ad.
     */
    interface FullSreenVideoListener {
        /**
         * 广告展示了
         */
        void onAdShow();

        /**
         * 视频加载完成
         */
        void onVideoLoad();

        /**
         * 视频缓存成功
         */
        void onVideoCached();

        /**
         * 视频播放完成
         */
        void onVideoComplete();

        /**
         * 广告被点击
         */
        void onAdClick();

        /**
         * 广告被关闭了
         */
        void onAdClose();

        /**
         * 跳过视频的时候
         */
        void onSkippedVideo();


        /**
         * 失败
         *
         * @param eCode 为失败原因的码
         * @param msg   为错误的原因
         */
        void onError(int eCode, String msg);
    }

    /**
     * A successful load also carries a status code alongside the list. Failures go to onError
     * instead.
     */
    interface DrawFeedAdListener {
        /**
         * 广告加载完成
         *
         * @param ads       广告对象集合
         * @param errorCode 状态码
         */
        void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> ads, int errorCode);

        /**
         * 错误的信息回传
         *
         * @param errorCode    错误码
         * @param errorMessage 错误的原因
         */
        void onError(int errorCode, String errorMessage);
    }
}
