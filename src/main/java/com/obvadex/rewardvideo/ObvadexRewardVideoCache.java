/*
 * Starts preloading one reward-video ad through ObvadexCacheManager for the entry at a given index
 * of a supplied ad list. excute unpacks an eight-slot Object array into public fields, in a
 * different order from the other networks, and calls cache() with a callback that logs both
 * outcomes and forwards failures to transferCallBack. It then reports a "radac" preload event and,
 * if the ad slot is set, a BI record. Any exception thrown while unpacking, caching or reporting
 * is logged, forwarded with code 100058 and reported as "rade" and "adep" events.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.mediation.cache.ObvadexCacheManager;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;

import java.util.List;

/**
 * @description: 直客聚合
 */

public class ObvadexRewardVideoCache extends BaseAdTask {
    /**
     * Raw argument array from the latest excute call; the other fields, except index's default,
     * come from it.
     */
    public Object[] args;

    public String reportTag;
    public Activity activity;
    /**
     * Position of adInfo in adList; errors hand both back together.
     */
    public int index = 0;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adInfo;
    public List<NewAdInfo.DataBean> adList;
    public ObvaDexAdNative.RewardVideoAdCacheListener listener;
    public DnAdTransferCallBack transferCallBack;
    public DnAdNative adNative;
    public String extraInfo;

    /**
     * Casts are unchecked: a short array, a wrong type or a null in args[4] throws into the catch
     * at the end.
     */
    @Override
    public void excute(String tag, Object obj) {
        AdLogger.log("excute: CacheObvadexRewardVideo :" + System.currentTimeMillis());
        try {
            // 参数: activity, 广告位, 广告列表, 监听, 下标, 转发回调, 标记, DnAdNative
            args = (Object[]) obj;
            // reportTag is read first, so it is already set when a later step fails and the error
            // events use it.
            reportTag = (String) args[6];
            activity = (Activity) args[0];
            index = (int) args[4];
            obvaDexAd = (ObvaDexAD) args[1];
            adNative = (DnAdNative) args[7];
            adList = (List<NewAdInfo.DataBean>) args[2];
            // get and getExtra_info run before listener and transferCallBack are assigned. With
            // five entries and index 5, or a null entry, this call throws before setting them.
            adInfo = adList.get(index);
            extraInfo = adInfo.getExtra_info();
            listener = (ObvaDexAdNative.RewardVideoAdCacheListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];

            // The callback reads the task's fields when it fires, so running excute again on this
            // task first changes the list, index and callback it forwards.
            ObvadexCacheManager.getInstance().cache(activity, obvaDexAd, adInfo, reportTag, adNative, listener, new DnCacheCallBack() {
                @Override
                public void success() {
                    // Success is logged only and sends nothing through transferCallBack.
                    AdLogger.log(true, "ZK Video 缓存成功！");
                }

                @Override
                public void fail(String msg) {
                    // The message is logged even when transferCallBack is null and nothing is
                    // forwarded.
                    AdLogger.log("ZK Video 缓存失败:" + msg);
                    try {
                        if (transferCallBack != null) {
                            // 100014 is the cache-failure code shared by every network. A null
                            // obvaDexAd throws here and is only printed.
                            transferCallBack.onErrorRewardVideoCache(adList, index,
                                    100014, msg, reportTag, obvaDexAd.getPositionid(), listener, adNative);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            // 上报预加载事件
            reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", reportTag, extraInfo);

            // This runs once cache() returns, not when caching ends; a null ad slot skips only
            // this BI record.
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:直客PreLoad激励视频", reportTag, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            // Catches errors from unpacking, from cache() or from the reports after it; in the
            // last case caching has already started.
            throwable.printStackTrace();

            String stackTrace = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logError("ZKRewardVideoCache:" + stackTrace);
            // 回调app端
            try {
                // getPositionid sits inside this try, so a null obvaDexAd skips the app callback
                // but both events below are still sent.
                if (transferCallBack != null) {
                    transferCallBack.onErrorRewardVideoCache(adList, index,
                            100058, stackTrace, reportTag,
                            obvaDexAd.getPositionid(), listener, adNative);
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100058", stackTrace, reportTag, extraInfo);
            // adep is sent without the ad slot and entry that rade carries; both use 100058.
            reportEvent(activity, "adep", null, null, "100058", stackTrace, reportTag, extraInfo);
        }
    }

}
