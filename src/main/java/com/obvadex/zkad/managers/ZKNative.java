/*
 * Serves splash, reward video, interstitial, feed, banner and info-template ads through the
 * ZKAdNative interface, and refuses every load with an SDK version error below API 16.
 * Interstitial, feed, banner and info-template loads are handed straight to the ZKAdManager
 * singleton. Reward and splash loads post parameters built by TrackingReporter to the global base
 * URL, use only the first ad in the parsed response, and keep the result on this instance. The
 * matching show method must follow a load, because asynchronous callbacks set the flags it reads.
 * The reward entry lives in ZKRewardVideoCachePool under this instance's hashCode, which load,
 * show and onDestroy all use.
 */
package com.obvadex.zkad.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.obvadex.zkad.ad.splash.ZkSplashView;
import com.obvadex.zkad.ad.splash.ZkVideoSplash;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKRewardBean;
import com.obvadex.zkad.bean.ZkAdInfo;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZKRewardVideoCachePool;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.listener.HttpPostListener;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.listener.PreLoadRSListener;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.mix.download.VideoDownloadTask;
import com.obvadex.zkad.mix.files.AdInfoParser;
import com.obvadex.zkad.mix.files.CacheKeyGenerator;
import com.obvadex.zkad.mix.files.JsonFormatter;
import com.obvadex.zkad.mix.files.NetworkUtils;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.listener.ErrorCode;

/**
 * 基础能力提供类
 */

public class ZKNative implements ZKAdNative {

    /**
     * Built only when the first splash ad's template id is 7; showSplashAd later hands it the
     * stored listener.
     */
    public ZkSplashView splashView;//开屏图文

    public ZkVideoSplash videoSplash;//开屏视频

    /**
     * Set by loadRewardAd and used by showRewardAd to start playback; if it is null there, the
     * listener gets a not-cached error.
     */
    public Activity activity;

    /**
     * Replaced on every reward response that carries video info, and dropped by onDestroy.
     */
    public VideoDownloadTask videoDownloadTask;

    /**
     * The entry last put into the cache pool; showRewardAd reads the pool, not this field.
     */
    public ZKRewardVideoCachePool.ZKRewardVideo rewardVideo;

    /**
     * Stored by loadSplashAd only after the API check passes; showSplashAd reports to it.
     */
    public SplashAdListener splashListener;

    /**
     * Only showRewardAd sets this, and nothing here clears it; once it is set, a later download
     * error is reported as onVideoCached instead of onAdError.
     */
    public boolean showRequested = false;//业务层是否要求showVideo

    public RewardVideoAdListener rewardVideoAdListener;//记录激励视频的监听

    /**
     * Shared by the reward and splash paths: a finished reward download sets it, and splash
     * preload results set or clear it, but only showSplashAd reads it.
     */
    public boolean preloadReady = false;//预加载完成的标记

    /**
     * Set only when the current reward video download finishes; cleared when a new reward
     * response starts its download.
     */
    private boolean rewardVideoReady = false;

    /**
     * Set when a response carries reward video info, before the download starts, and never reset
     * here; showRewardAd needs it.
     */
    public boolean rewardCached = false;//激励视频是否缓存标记

    /**
     * Template id of the first ad in the last splash response; 7 and 12 pick the splash kind, and
     * any other value fails the load.
     */
    public int splashType;


    @Override
    public void loadInterstitiaAd(final Activity activity, final ZkAdRequest request, final InterstitiaAdListener interstitiaAdListener) {
        // Below API 16 no request is made and the listener gets only the SDK version error.
        if (Build.VERSION.SDK_INT >= 16) {
            ZKAdManager.getInstance().loadInterstitiaAd(activity, request, interstitiaAdListener);
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
            interstitiaAdListener.onAdError(ErrorCode.AdErrorCode.SDKVERSIONERROR, ErrorCode.AdErrorMsg.SDKVERSIONERRORINFO);
        }
    }

    @Override
    public void loadRewardAd(final Activity activity, ZkAdRequest request, final RewardVideoAdListener listener) {
        // Stored before any check, so showRewardAd can still report to this listener when the load
        // fails.
        this.activity = activity;
        this.rewardVideoAdListener = listener;
        if (Build.VERSION.SDK_INT >= 16) {
            // Reward requests send width and height as 0, while the splash path measures its view.
            String params = TrackingReporter.buildParams(activity, request, 0, 0, 11, 2);
            ZkLogUtils.d(true, "激励视频：" + params);
            //如果有网,就正常进行
            if (NetworkUtils.isNetworkAvailable(activity)) {
                TrackingReporter.post(ZkGlobal.getInstance().baseUrl, params, new HttpPostListener() {
                    @Override
                    public void onSuccess(final String body) {
                        ZkLogUtils.d(true, StringUtils.newBuilder("服务器返回的数据：").append(JsonFormatter.format(body)).toString());
                        ZkAdInfo zkAdInfo = AdInfoParser.parse(body);
                        // An unparseable body or an empty data list ends in a server-return error;
                        // otherwise only the first ad is used.
                        if (zkAdInfo != null && zkAdInfo.getData().size() > 0) {
                            final ZKAdBean zkAdBean = zkAdInfo.getData().get(0);
                            ZKRewardBean rewardBean = zkAdBean.getZkRewardBean();
                            if (rewardBean != null && rewardBean.getVideoInfo() != null) {
                                //缓存标记
                                rewardCached = true;
                                // Cleared so that a show before this download finishes goes down
                                // the not-ready path.
                                rewardVideoReady = false;
                                // Stored under this instance's hashCode, the key that showRewardAd
                                // and onDestroy also use.
                                rewardVideo = new ZKRewardVideoCachePool.ZKRewardVideo();
                                rewardVideo.dataBean = zkAdBean;
                                rewardVideo.rewardVideoAdListener = listener;
                                /*缓存进缓存池*/
                                ZKRewardVideoCachePool.getInstance().put(ZKNative.this.hashCode(), rewardVideo);
                                // Key is the video id and the ad's position id joined as strings
                                // (e.g. "v9p3"), the pair showRewardAd hands startRewardVideo.
                                String fileKey = CacheKeyGenerator.generate(zkAdBean.getZkRewardBean().getVideoInfo().getId() + zkAdBean.getPositionId());

                                final String videoUrl = zkAdBean.getZkRewardBean().getVideoInfo().getUrl();
                                ZkLogUtils.d(true, StringUtils.newBuilder("激励视频加载的url地址：").append(videoUrl).toString());

                                // The callback below is the only place that marks the file as
                                // ready.
                                videoDownloadTask = new VideoDownloadTask(
                                        videoUrl,
                                        fileKey,
                                        new VideoDownloadTask.DownloadCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // Only logs which thread delivered the result; the
                                                // listener calls below run on that same thread.
                                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                                    ZkLogUtils.d("下载回调在主线程!");
                                                } else {
                                                    ZkLogUtils.d("下载回调在子线程!");
                                                }
                                                // Because this flag is shared, a finished reward
                                                // download also satisfies the preload check in
                                                // showSplashAd on the same instance.
                                                preloadReady = true;//预加载标记
                                                rewardVideoReady = true;
                                                listener.onVideoCached();
                                            }

                                            @Override
                                            public void onError(String message) {
                                                // If the app has already asked to show, a failed
                                                // download is reported as onVideoCached rather than
                                                // as an error; rewardVideoReady stays false either
                                                // way.
                                                if (!showRequested) {
                                                    listener.onAdError(ErrorCode.AdErrorCode.DOWNREWARDVIDEOFAIL, message);
                                                } else {
                                                    listener.onVideoCached();
                                                }
                                            }
                                        }
                                );
                                videoDownloadTask.execute();
                                // Called once execute() returns, whether or not the download
                                // callback has run yet.
                                listener.onADLoad();
                            } else {
                                listener.onAdError(ErrorCode.AdErrorCode.SERVERRETURNERROR, ErrorCode.AdErrorMsg.SERVERRETURNERRORINFO);
                            }
                        } else {
                            listener.onAdError(ErrorCode.AdErrorCode.SERVERRETURNERROR, ErrorCode.AdErrorMsg.SERVERRETURNERRORINFO);
                        }

                    }

                    @Override
                    public void onError(String t, int code) {
                        // A network or HTTP failure passes the reporter's code and message
                        // straight through.
                        listener.onAdError(code, t);
                    }
                });
            } else {
                // With no network, nothing is posted.
                listener.onAdError(ErrorCode.AdErrorCode.NETWORKFAIL, ErrorCode.AdErrorMsg.NETWORKFAILINFO);
            }
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
            listener.onAdError(ErrorCode.AdErrorCode.SDKVERSIONERROR, ErrorCode.AdErrorMsg.SDKVERSIONERRORINFO);
        }
    }

    @Override
    public void loadSplashAd(final Activity activity, final ZkAdRequest request, SplashAdListener splashAdListener) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Stored before the view and activity checks, so showSplashAd can still report to it
            // after those fail.
            this.splashListener = splashAdListener;
            // A missing container view or a destroyed activity is reported through onAdError and
            // stops the load; failures after this point use onAdLoadFail.
            if (request.getView() == null) {
                splashAdListener.onAdError(ErrorCode.AdErrorCode.VIEWISNULL, ErrorCode.AdErrorMsg.VIEWISNULLINFO);
                return;
            }
            if (NetworkUtils.isActivityDestroyed(activity)) {
                splashAdListener.onAdError(ErrorCode.AdErrorCode.ACTIVITYNULL, ErrorCode.AdErrorMsg.ACTIVITYNULLINFO);
                return;
            }
            // Measured sizes are 0 before layout, and each zero falls back to the screen size on
            // its own: a view measured at 1080 wide and 0 high is sent as 1080 by the screen
            // height.
            int adHeight = request.getView().getMeasuredHeight();

            int adWidth = request.getView().getMeasuredWidth();

            if (adHeight == 0) {
                adHeight = activity.getResources().getDisplayMetrics().heightPixels;
            }

            if (adWidth == 0) {
                adWidth = activity.getResources().getDisplayMetrics().widthPixels;
            }

            String params = TrackingReporter.buildParams(activity, request, adWidth, adHeight, 1, 2);
            ZkLogUtils.d(true, "开屏请求参数：" + params);
            //如果有网,就正常进行
            if (NetworkUtils.isNetworkAvailable(activity)) {
                TrackingReporter.post(ZkGlobal.getInstance().baseUrl, params, new HttpPostListener() {
                    @Override
                    public void onSuccess(final String body) {
                        ZkLogUtils.d(true, StringUtils.newBuilder("content:").append(JsonFormatter.format(body)).toString());
                        ZkAdInfo zkAdInfo = AdInfoParser.parse(body);

                        if (zkAdInfo != null && zkAdInfo.getData().size() > 0) {
                            // Decides which splash object is built and which one showSplashAd
                            // later uses.
                            splashType = zkAdInfo.getData().get(0).getDirect_template_id();
                            if (splashType == 7) {
                                ZkLogUtils.d(true, "图文 zkShowSplashAd");
                                splashView = new ZkSplashView(activity, zkAdInfo.getData().get(0), request, new PreLoadRSListener() {

                                    @Override
                                    public void onLoadSuccess() {
                                        // preloadReady reflects the last splash preload result,
                                        // and showSplashAd checks it.
                                        preloadReady = true;
                                        splashAdListener.onAdLoadSuccess();
                                    }

                                    @Override
                                    public void onLoadFail(int errorCode, String errorMsg) {
                                        preloadReady = false;
                                        splashAdListener.onAdLoadFail(errorMsg);
                                    }
                                });
                            } else if (splashType == 12) {
                                ZkLogUtils.d(true, "视频 zkShowSplashAd");
                                videoSplash = new ZkVideoSplash(activity, zkAdInfo.getData().get(0), request, new PreLoadRSListener() {

                                    @Override
                                    public void onLoadSuccess() {
                                        preloadReady = true;
                                        splashAdListener.onAdLoadSuccess();
                                    }

                                    @Override
                                    public void onLoadFail(int errorCode, String errorMsg) {
                                        preloadReady = false;
                                        splashAdListener.onAdLoadFail(errorMsg);
                                    }
                                });
                            } else {
                                // Any other template id builds no view, and splashType keeps that
                                // value.
                                splashAdListener.onAdLoadFail("开屏资源获取出现错误");
                            }
                        } else {
                            splashAdListener.onAdLoadFail("暂时获取服务器返回的广告数据为空!");
                        }

                    }

                    @Override
                    public void onError(String t, int code) {
                        splashAdListener.onAdLoadFail(t);
                    }
                });
            } else {
                // With no network the failure goes to onAdLoadFail, not onAdError.
                splashAdListener.onAdLoadFail("网络连接失败！");
            }
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
            splashAdListener.onAdLoadFail("SDK最低支持android 16,请升级App SDK编译版本");
        }
    }


    @Override
    public void loadFeedAd(Context context, final ZkAdRequest request, final FeedAdListener listener) {
        if (Build.VERSION.SDK_INT >= 16) {
            // This path takes a Context, not an Activity, and passes it on unchanged.
            ZKAdManager.getInstance().loadFeedAd(context, request, listener);
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
            listener.onAdError(ErrorCode.AdErrorCode.SDKVERSIONERROR, ErrorCode.AdErrorMsg.SDKVERSIONERRORINFO);
        }

    }

    @Override
    public void loadBannerAd(Activity activity, final ZkAdRequest request, final BannerAdListener bannerAdListener) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Same API gate and delegation as the interstitial load.
            ZKAdManager.getInstance().loadBannerAd(activity, request, bannerAdListener);
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
            bannerAdListener.onAdError(ErrorCode.AdErrorCode.SDKVERSIONERROR, ErrorCode.AdErrorMsg.SDKVERSIONERRORINFO);
        }
    }

    @Override
    public void loadInfoTemplateAd(Activity activity, ZkAdRequest request, InfoTemplateAdListener infoTemplateAdListener) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Same API gate and delegation as the interstitial load.
            ZKAdManager.getInstance().loadInfoTemplateAd(activity, request, infoTemplateAdListener);
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
            infoTemplateAdListener.onAdError(ErrorCode.AdErrorCode.SDKVERSIONERROR, ErrorCode.AdErrorMsg.SDKVERSIONERRORINFO);
        }
    }

    /*激励视频*/
    @Override
    public void showRewardAd() {
        // onDestroy drops the listener; with none there is no one to tell, so nothing is shown.
        if (rewardVideoAdListener == null) {
            return;
        }
        // Set before the cache checks, so even a show that fails below makes a later download
        // error arrive as onVideoCached.
        showRequested = true;//标记要求显示广告
        //没有广告未请求到数据
        if (!rewardCached) {
            // rewardCached becomes true only once a response carries video info, so calling show
            // before that point fails with the call-order error.
            rewardVideoAdListener.onAdError(ErrorCode.AdErrorCode.CALLSHOWREWARDAFTERONLOAD, ErrorCode.AdErrorMsg.CALLSHOWREWARDAFTERONLOAD);
            return;
        } else if (activity == null || !ZKRewardVideoCachePool.getInstance().hasCache(this.hashCode())) {
            rewardVideoAdListener.onAdError(ErrorCode.AdErrorCode.REWARDVIDEONOTCACHESUCCESS, ErrorCode.AdErrorMsg.REWARDVIDEONOTUCCESSINFO);
            return;
        }
        //从缓存池取出激励视频数据
        ZKRewardVideoCachePool.ZKRewardVideo rewardVideoCache = ZKRewardVideoCachePool.getInstance().get(this.hashCode());
        ZKRewardBean rewardBean;
        // A pool entry with no ad data or no reward data is reported as not cached.
        if (rewardVideoCache.dataBean != null && rewardVideoCache.dataBean.getZkRewardBean() != null) {
            rewardBean = rewardVideoCache.dataBean.getZkRewardBean();
        } else {
            rewardVideoAdListener.onAdError(ErrorCode.AdErrorCode.REWARDVIDEONOTCACHESUCCESS, ErrorCode.AdErrorMsg.REWARDVIDEONOTUCCESSINFO);
            return;
        }
        // Any Throwable raised while starting playback becomes a not-cached error for the
        // listener.
        try {
            // The fourth argument tells startRewardVideo whether the download finished: "0" when
            // rewardVideoReady is true, "1" otherwise. showRequested is already true here, so a
            // show before the download callback takes the "1" branch.
            if (rewardVideoReady) {
                //完全预加载完成
                ZkLogUtils.d(true, "预加载已经完成！");
                ZKAdManager.getInstance().startRewardVideo(activity, rewardBean, rewardVideoCache.dataBean.getPositionId(), "0", this.hashCode());

            } else if (!rewardVideoReady && showRequested) {
                //没有完全缓存成功,但是业务层要求展示了
                ZKAdManager.getInstance().startRewardVideo(activity, rewardBean, rewardVideoCache.dataBean.getPositionId(), "1", this.hashCode());

            }
        } catch (Throwable t) {
            t.printStackTrace();
            rewardVideoAdListener.onAdError(ErrorCode.AdErrorCode.REWARDVIDEONOTCACHESUCCESS, ErrorCode.AdErrorMsg.REWARDVIDEONOTUCCESSINFO);
        }
    }

    @Override
    public void showSplashAd() {
        // Showing needs a successful preload; the splash type chosen at load decides which view is
        // used, and for any other type nothing happens here.
        if (preloadReady) {
            if (splashType == 7) {
                if (splashView != null) {
                    if (this.splashListener != null) {
                        ZkLogUtils.d(true, "直客开屏图文 showSplashAd");
                        // The image-text splash only receives the listener here, while the video
                        // splash is given it through show().
                        splashView.setAdListener(splashListener);
                    } else {
                        ZkLogUtils.e("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                    }

                } else if (this.splashListener != null) {
                    splashListener.onAdLoadFail("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                } else {
                    ZkLogUtils.e("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                }
            } else if (splashType == 12) {
                if (videoSplash != null) {
                    if (this.splashListener != null) {
                        ZkLogUtils.d(true, "直客开屏视频 showSplashAd");
                        videoSplash.show(splashListener);
                    } else {
                        ZkLogUtils.e("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                    }

                } else if (this.splashListener != null) {
                    splashListener.onAdLoadFail("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                } else {
                    ZkLogUtils.e("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
                }
            }
        } else {
            // A show before a successful preload is reported the same way.
            if (this.splashListener != null) {
                splashListener.onAdLoadFail("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
            } else {
                ZkLogUtils.e("请在开屏预加载回调onLoadSuccess之后调用onshow的方法");
            }
        }
    }

    /**
     * Drops references, the listener and the pool entry under this instance's hashCode, so a later
     * showRewardAd shows nothing.
     */
    @Override
    public void onDestroy() {
        // Only references are dropped here; the download task is not told to stop.
        if (videoDownloadTask != null) {
            videoDownloadTask = null;
        }
        if (rewardVideo != null) {
            rewardVideo = null;
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener = null;
        }
        // Uses the same hashCode key under which loadRewardAd stored the entry.
        ZKRewardVideoCachePool.getInstance().removeCache(hashCode());
        if (splashListener != null) {
            splashListener = null;
        }
        // Each splash view is released before the references to it are dropped.
        if (splashView != null) {
            splashView.release();
            splashView = null;
        }
        if (videoSplash != null) {
            videoSplash.release();
        }
    }
}
