/*
 * Starts preloading one reward-video ad through KsCacheManager for the entry at a given index of a
 * supplied ad list. excute unpacks an eight-slot Object array into public fields and passes them
 * to cache() with a callback that logs both outcomes and forwards failures to transferCallBack. It
 * then reports a "radac" preload event and, if the ad slot is set, a BI record. Any exception
 * thrown while unpacking, caching or reporting is logged, forwarded with code 100064 and reported
 * as "rade" and "adep" events.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.mediation.cache.KsCacheManager;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;

import java.util.List;

/**
 * @description: 快手
 */

public class KsRewardVideoCache extends BaseAdTask {
    /**
     * Raw argument array from the latest excute call; the fields below, other than index's
     * default, come from it.
     */
    public Object[] args;

    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adInfo;
    public List<NewAdInfo.DataBean> adList;
    public ObvaDexAdNative.RewardVideoAdCacheListener listener;
    public DnAdTransferCallBack transferCallBack;
    /**
     * Position of adInfo in adList; errors pass both back together.
     */
    public int index = 0;
    public String reportTag;
    public DnAdNative adNative;
    public String extraInfo;

    /**
     * Casts are unchecked: a short array, a wrong type or a null in args[4] throws and goes to the
     * catch at the end.
     */
    @Override
    public void excute(String tag, Object obj) {
        AdLogger.log("excute: CacheKSRewardVideo :" + System.currentTimeMillis());
        try {
            // 参数: activity, 广告位, 广告列表, 监听, 下标, 转发回调, 标记, DnAdNative
            args = (Object[]) obj;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            index = (int) args[4];
            // get runs before transferCallBack is assigned, so an index equal to the list size,
            // say 2 for two entries, throws before this call sets it.
            adInfo = adList.get(index);
            listener = (ObvaDexAdNative.RewardVideoAdCacheListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];
            reportTag = (String) args[6];
            adNative = (DnAdNative) args[7];
            // A null entry in adList makes getExtra_info throw, which also lands in the catch.
            extraInfo = adInfo.getExtra_info();

            // The callback reads the task's current fields when it fires, so running excute again
            // on this task before then changes the list, index and callback it uses.
            KsCacheManager.getInstance().cache(activity, obvaDexAd, adInfo, reportTag, adNative, listener, new DnCacheCallBack() {
                @Override
                public void success() {
                    // Success is logged only and sends nothing through transferCallBack.
                    AdLogger.log(true, "KS Video 缓存成功！");
                }

                @Override
                public void fail(String msg) {
                    // The failure message is logged even when transferCallBack is null and nothing
                    // is forwarded.
                    AdLogger.log("KS Video 缓存失败:" + msg);
                    try {
                        if (transferCallBack != null) {
                            // 100014 is the common cache-failure code. A null obvaDexAd throws here
                            // and is only printed.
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

            // Runs once cache() returns, before any result, so it records the attempt. The BI
            // report is skipped when obvaDexAd is null.
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:快手PreLoad激励视频", reportTag, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            // Covers failures in unpacking, in cache() and in the reports that follow it; after a
            // report failure, caching has already begun.
            throwable.printStackTrace();

            String stackTrace = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logError("KSRewardVideoCache:" + stackTrace);
            // 回调app端
            try {
                if (transferCallBack != null) {
                    // getPositionid is inside this try, so a null obvaDexAd skips the app callback
                    // but not the two events below.
                    transferCallBack.onErrorRewardVideoCache(adList, index,
                            100064, stackTrace, reportTag,
                            obvaDexAd.getPositionid(), listener, adNative);
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100064", stackTrace, reportTag, extraInfo);
            // rade carries the ad slot and entry; adep goes out without them, both with 100064.
            reportEvent(activity, "adep", null, null, "100064", stackTrace, reportTag, extraInfo);
        }
    }

}
