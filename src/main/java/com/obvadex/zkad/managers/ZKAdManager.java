/*
 * Builds ad requests, posts them and turns the server reply into objects handed to the caller's
 * listener. Each load method follows the same path: TrackingReporter.buildParams builds the body,
 * the body is logged, network availability is checked, then TrackingReporter.post sends it to
 * ZkGlobal's baseUrl and AdInfoParser.parse turns the reply into a ZkAdInfo. Feed ads convert
 * every returned entry; interstitial, banner and template ads use only the first. init prepares
 * ZkGlobal and the cache, and the other methods read baseUrl or videCachePath from ZkGlobal.
 */
package com.obvadex.zkad.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvadex.zkad.ad.rewardvideo.ZKRewardVideoActivity;
import com.obvadex.zkad.ad.template.ZKInfoTemplateAdView;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZKRewardBean;
import com.obvadex.zkad.bean.ZkAdInfo;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.ErrorCode;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.listener.HttpPostListener;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.mix.banner.BannerAdView;
import com.obvadex.zkad.mix.files.AdInfoParser;
import com.obvadex.zkad.mix.files.CacheFileUtils;
import com.obvadex.zkad.mix.files.CacheKeyGenerator;
import com.obvadex.zkad.mix.files.JsonFormatter;
import com.obvadex.zkad.mix.files.NetworkUtils;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.mix.infoflow.NativeInfoAdFactory;
import com.obvadex.zkad.mix.interstitial.InterstitialAdDialog;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide instance reached through getInstance; the private constructor means only this
 * class can create it.
 */
public class ZKAdManager {

    /**
     * Delegates to SingletonHolder, whose INSTANCE is created when that nested class is first
     * initialised; JVM class initialisation runs once, so every caller gets the same object even
     * across threads.
     */
    public static ZKAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private ZKAdManager() {
    }

    public static class SingletonHolder {
        public static final ZKAdManager INSTANCE = new ZKAdManager();

        public static ZKAdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 初始化sdk。放到工程入口。
     *
     * @param context
     */
    @SuppressWarnings("all")
    public void init(Context context) {
        // ZkGlobal is set up first, then the cache paths, and the expired-cache sweep runs last,
        // after the paths exist.
        ZkGlobal.getInstance().init(context);
        CacheFileUtils.initCachePaths(context);
        CacheFileUtils.clearExpiredCache(context);
    }

    /**
     * 加载信息流广告。
     */
    public void loadFeedAd(Context context, ZkAdRequest adRequest, FeedAdListener listener) {
        // The four trailing integers are all that differs between the load requests here: feed
        // 0,0,2,1; interstitial 0,0,4,2; banner 640,100,3,2; template 0,0,2,2.
        String params = TrackingReporter.buildParams(context, adRequest, 0, 0, 2, 1);
        // Throwable is caught so a body that fails to format for the debug log never stops the
        // request below.
        try {
            ZkLogUtils.d(true, "信息流请求参数：" + JsonFormatter.format(params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When offline nothing is posted; the listener gets NETWORKFAIL (10006) straight away,
        // inside this call.
        if (NetworkUtils.isNetworkAvailable(context)) {
            TrackingReporter.post(ZkGlobal.getInstance().baseUrl, params, new HttpPostListener() {
                @Override
                public void onSuccess(String content) {
                    ZkLogUtils.d(true, StringUtils.newBuilder("信息流返回数据：")
                            .append(JsonFormatter.format(content))
                            .toString());
                    // A null parse result or an empty data list both end in SERVERRETURNERROR
                    // (10002) rather than an empty success.
                    ZkAdInfo zkAdInfo = AdInfoParser.parse(content);
                    if (zkAdInfo != null && zkAdInfo.getData().size() > 0) {
                        ZkLogUtils.d(true, StringUtils.newBuilder("直客信息流自渲返回广告数量：")
                                .append(zkAdInfo.getData().size())
                                .toString());
                        List<NativeInformationAd> feedAdBeans = new ArrayList<>();
                        // Entries are converted in server order, except those with direct template
                        // id 14, which are logged and skipped. Example: entries with ids 1, 14, 2
                        // give a list of two ads; if every entry is 14, onNativeLoad still fires
                        // with an empty list.
                        for (int i = 0; i < zkAdInfo.getData().size(); i++) {
                            ZKAdBean zkAdBean = zkAdInfo.getData().get(i);
                            if (zkAdBean.getDirect_template_id() == 14) {
                                ZkLogUtils.d(true, "直客信息流自渲染暂不支持视频");
                                continue;
                            }
                            feedAdBeans.add(NativeInfoAdFactory.createAd(context, zkAdBean));
                        }
                        listener.onNativeLoad(feedAdBeans);
                    } else {
                        String errorCodeMsg = ErrorCode.AdErrorMsg.SERVERRETURNERRORINFO;
                        listener.onAdError(ErrorCode.AdErrorCode.SERVERRETURNERROR, errorCodeMsg);
                    }
                }

                @Override
                public void onError(String errorCode, int error) {
                    // The int from the post callback becomes the listener's error code and the
                    // string its message, so the arguments swap places on the way through.
                    listener.onAdError(error, errorCode);
                }


            });
        } else {
            String errorCodeMsg = ErrorCode.AdErrorMsg.NETWORKFAILINFO;
            listener.onAdError(ErrorCode.AdErrorCode.NETWORKFAIL, errorCodeMsg);
        }
    }

    /***
     * 加载插屏广告
     *
     */
    public void loadInterstitiaAd(Activity activity, ZkAdRequest adRequest, InterstitiaAdListener listener) {
        // Takes an Activity rather than a Context because the result is shown as a dialog built on
        // it.
        String params = TrackingReporter.buildParams(activity, adRequest, 0, 0, 4, 2);
        try {
            ZkLogUtils.d(true, "插屏请求参数：" + JsonFormatter.format(params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            TrackingReporter.post(ZkGlobal.getInstance().baseUrl, params, new HttpPostListener() {

                @Override
                public void onSuccess(String content) {
                    ZkLogUtils.d(true, StringUtils.newBuilder("插屏返回content：")
                            .append(JsonFormatter.format(content))
                            .toString());
                    ZkAdInfo zkAdInfo = AdInfoParser.parse(content);
                    // The try covers the data check, resolving the dnInterstitalDialog style, and
                    // building and showing the dialog; any exception there is reported as
                    // SERVERRETURNERROR, the same as an empty reply, so the listener cannot tell
                    // the two apart.
                    try {
                        if (zkAdInfo != null && zkAdInfo.getData().size() > 0) {
                            // Only the first returned entry is shown; the listener goes to the
                            // dialog, and on success this method makes no listener call of its
                            // own.
                            new InterstitialAdDialog(activity,
                                    DnResUtils.getStyle("dnInterstitalDialog", activity),
                                    zkAdInfo.getData().get(0), listener).show();
                        } else {
                            String errorCodeMsg = ErrorCode.AdErrorMsg.SERVERRETURNERRORINFO;
                            listener.onAdError(ErrorCode.AdErrorCode.SERVERRETURNERROR, errorCodeMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errorCodeMsg = ErrorCode.AdErrorMsg.SERVERRETURNERRORINFO;
                        listener.onAdError(ErrorCode.AdErrorCode.SERVERRETURNERROR, errorCodeMsg);
                    }
                }

                @Override
                public void onError(String errorCode, int error) {
                    ZkLogUtils.d(true, "插屏返回错误信息" + errorCode);
                    listener.onAdError(error, errorCode);
                }
            });
        } else {
            String errorCodeMsg = ErrorCode.AdErrorMsg.NETWORKFAILINFO;
            listener.onAdError(ErrorCode.AdErrorCode.NETWORKFAIL, errorCodeMsg);
        }
    }

    /***
     * 播放激励视频
     */
    public void startRewardVideo(Activity activity, ZKRewardBean adBean, String excitationParameter, String isPlayLocalVideo, int hash) {
        // Only the exact string "0" selects the cached local file; every other value plays the
        // online URL and is sent on as playType "1". isPlayLocalVideo must not be null, since
        // equals is called on it.
        if (isPlayLocalVideo.equals("0")) {
            // The file name is CacheKeyGenerator.generate of the video id concatenated with
            // excitationParameter, plus ".mp4", inside ZkGlobal's video cache directory, so one
            // video with two different excitationParameter values maps to two different files.
            String localPath = new File(ZkGlobal.getInstance().videCachePath, CacheKeyGenerator.generate(adBean.getVideoInfo().getId() + excitationParameter) + ".mp4").getAbsolutePath();
            // 播放本地视频
            Intent intent = new Intent();
            // Here playType carries the caller's "0", while the else branch hard-codes "1";
            // playType, fileUrl, keyHashCode, width and height are the only extras this method
            // passes to ZKRewardVideoActivity.
            intent.putExtra("playType", isPlayLocalVideo);
            intent.putExtra("fileUrl", localPath);
            // hash is passed through unchanged.
            intent.putExtra("keyHashCode", hash);
            intent.putExtra("width", adBean.getVideoInfo().getWidth());
            intent.putExtra("height", adBean.getVideoInfo().getHeight());
            intent.setClass(activity, ZKRewardVideoActivity.class);
            activity.startActivity(intent);
        } else {
            //播放online地址
            Intent intent = new Intent();
            intent.putExtra("playType", "1");
            intent.putExtra("fileUrl", adBean.getVideoInfo().getUrl());
            intent.putExtra("keyHashCode", hash);
            intent.putExtra("width", adBean.getVideoInfo().getWidth());
            intent.putExtra("height", adBean.getVideoInfo().getHeight());
            intent.setClass(activity, ZKRewardVideoActivity.class);
            activity.startActivity(intent);
        }
    }

    /***
     * 加载横幅广告
     *
     */
    public void loadBannerAd(Context context, ZkAdRequest adRequest, BannerAdListener listener) {
        // Banner is the only request here with a non-zero first pair, 640 and 100, among the four
        // trailing arguments.
        String params = TrackingReporter.buildParams(context, adRequest, 640, 100, 3, 2);
        try {
            ZkLogUtils.d(true, "Banner请求参数：" + JsonFormatter.format(params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            TrackingReporter.post(ZkGlobal.getInstance().baseUrl, params, new HttpPostListener() {

                @Override
                public void onSuccess(String content) {

                    ZkLogUtils.d(true, StringUtils.newBuilder("banner返回content：")
                            .append(JsonFormatter.format(content))
                            .toString());
                    ZkAdInfo zkAdInfo = AdInfoParser.parse(content);
                    // A null parse result or empty data reports SERVERDATANULL (10005), unlike the
                    // other load methods, which use SERVERRETURNERROR (10002).
                    if (zkAdInfo != null && zkAdInfo.getData().size() > 0) {
                        ZKAdBean zkAdBean = zkAdInfo.getData().get(0);
                        // Wraps the first entry lazily: the BannerAdView is built only inside
                        // setBannerListener, so callers must call setBannerListener before render
                        // or destroy, or bannerView is still null.
                        ZKBannerAd bannerAd = new ZKBannerAd() {
                            BannerAdView bannerView;

                            @Override
                            public void setBannerListener(BannerAdInteractionListener bannerListener) {
                                bannerView = new BannerAdView(context, adRequest, zkAdBean);
                                bannerView.setInteractionListener(bannerListener);
                            }

                            @Override
                            public void render() {
                                bannerView.renderAd();
                            }

                            @Override
                            public void destroy() {
                                bannerView.recycle();
                            }
                        };
                        // The listener always receives a one-element list, keeping the list-shaped
                        // callback even though only the first entry is used.
                        List<ZKBannerAd> infoAdBeans = new ArrayList<>();
                        infoAdBeans.add(bannerAd);
                        listener.onBannerAdLoad(infoAdBeans);
                    } else {
                        String errorCodeMsg = ErrorCode.AdErrorMsg.SERVERDATANULL;
                        listener.onAdError(ErrorCode.AdErrorCode.SERVERDATANULL, errorCodeMsg);
                    }
                }

                @Override
                public void onError(String errorCode, int error) {
                    // HTTP failures pass through with the integer as the code and the string as
                    // the message.
                    listener.onAdError(error, errorCode);
                }


            });
        } else {
            String errorCodeMsg = ErrorCode.AdErrorMsg.NETWORKFAILINFO;
            listener.onAdError(ErrorCode.AdErrorCode.NETWORKFAIL, errorCodeMsg);
        }
    }

    /**
     * 信息流模板。
     */
    public void loadInfoTemplateAd(Context context, ZkAdRequest adRequest, InfoTemplateAdListener
            listener) {
        // Same request shape as loadFeedAd except the last argument, 2 instead of 1.
        String params = TrackingReporter.buildParams(context, adRequest, 0, 0, 2, 2);
        try {
            ZkLogUtils.d(true, "信息流模板请求参数：" + JsonFormatter.format(params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            TrackingReporter.post(ZkGlobal.getInstance().baseUrl, params, new HttpPostListener() {

                @Override
                public void onSuccess(String content) {
                    ZkLogUtils.d(true, StringUtils.newBuilder("服务器返回数据：")
                            .append(JsonFormatter.format(content))
                            .toString());
                    ZkAdInfo zkAdInfo = AdInfoParser.parse(content);
                    if (zkAdInfo != null && zkAdInfo.getData().size() > 0) {
                        ZKAdBean zkAdBean = zkAdInfo.getData().get(0);
                        // Same lazy pattern as the banner: the ZKInfoTemplateAdView exists only
                        // after setInfoTemplateListener, so getAdView, render and destroy must
                        // follow that call.
                        ZKInfoTemplateAd infoAdBean = new ZKInfoTemplateAd() {
                            ZKInfoTemplateAdView infoTemplateAdView;

                            @Override
                            public void setInfoTemplateListener(InfoTempAdInteractionListener
                                                                        isListener) {
                                infoTemplateAdView = new ZKInfoTemplateAdView(context, adRequest, zkAdBean);
                                infoTemplateAdView.setInfoTemplateListener(isListener);
                            }

                            @Override
                            public View getAdView() {
                                return infoTemplateAdView.getView();
                            }

                            @Override
                            public void render() {
                                infoTemplateAdView.render();
                            }

                            @Override
                            public void destroy() {
                                infoTemplateAdView.release();
                            }
                        };
                        // As with banners, a single-element list is delivered.
                        List<ZKInfoTemplateAd> infoAdBeans = new ArrayList<>();
                        infoAdBeans.add(infoAdBean);
                        listener.onInfoTemplateAdLoad(infoAdBeans);
                    } else {
                        String
                                errorCodeMsg = ErrorCode.AdErrorMsg.SERVERRETURNERRORINFO;
                        listener.onAdError(ErrorCode.AdErrorCode.SERVERRETURNERROR, errorCodeMsg);
                    }
                }

                @Override
                public void onError(String errorCode, int error) {
                    listener.onAdError(error, errorCode);
                }

            });
        } else {
            // Offline is reported immediately with NETWORKFAIL and no request is sent.
            String errorCodeMsg = ErrorCode.AdErrorMsg.NETWORKFAILINFO;
            listener.onAdError(ErrorCode.AdErrorCode.NETWORKFAIL, errorCodeMsg);
        }
    }
}
