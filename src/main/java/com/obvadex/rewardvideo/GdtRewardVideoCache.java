/*
 * Starts preloading one reward-video ad through GdtCacheManager, using the ad entry at a given
 * index of a supplied ad list. excute unpacks an eight-slot Object array into public fields,
 * passes them to cache() with a callback, then reports a "radac" preload event and, if the ad slot
 * is set, a BI record. Cache failures reach transferCallBack through the callback. Any exception
 * thrown while unpacking, caching or reporting is logged, forwarded with code 100059 and reported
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
import com.obvadex.mediation.cache.GdtCacheManager;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;

import java.util.List;

/**
 * @description: 广点通聚合
 */

public class GdtRewardVideoCache extends BaseAdTask {
    /**
     * Raw argument array from the latest excute call; every other field except index's default is
     * read out of it.
     */
    public Object[] args;

    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adInfo;
    public List<NewAdInfo.DataBean> adList;
    public ObvaDexAdNative.RewardVideoAdCacheListener listener;
    public DnAdTransferCallBack transferCallBack;
    /**
     * Position of adInfo inside adList; both are handed back together on errors.
     */
    public int index = 0;
    public String reportTag;
    public DnAdNative adNative;
    public String extraInfo;

    /**
     * The casts are unchecked, so a short array, a wrong type or a null in args[4] throws and
     * lands in the catch at the end.
     */
    @Override
    public void excute(String tag, Object obj) {
        AdLogger.log("excute: GDTCacheRewardVideo :" + System.currentTimeMillis());
        try {
            // 参数: activity, 广告位, 广告列表, 监听, 下标, 转发回调, 标记, DnAdNative
            args = (Object[]) obj;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            // index is read and adList.get runs before listener and transferCallBack are assigned.
            // With three entries and index 3, get throws before this call has set
            // transferCallBack.
            index = (int) args[4];
            adInfo = adList.get(index);
            listener = (ObvaDexAdNative.RewardVideoAdCacheListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];
            reportTag = (String) args[6];
            adNative = (DnAdNative) args[7];
            extraInfo = adInfo.getExtra_info();

            // The callback reads the task's fields when it fires, not values captured here, so
            // another excute on this task before then changes what it forwards.
            GdtCacheManager.getInstance().cache(activity, obvaDexAd, adInfo, reportTag, adNative, listener, new DnCacheCallBack() {
                @Override
                public void success() {
                    // Success is only logged; nothing goes through transferCallBack.
                    AdLogger.log(true, "广点通激励视频缓存成功!");
                }

                @Override
                public void fail(String msg) {
                    try {
                        if (transferCallBack != null) {
                            // Failure is forwarded with the shared code 100014. A null obvaDexAd
                            // throws inside this try and is only printed.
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

            // This runs once cache() returns, not when caching finishes; a null ad slot skips only
            // this BI record.
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:广点通PreLoad激励视频", reportTag, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            // Reached from unpacking, from cache() or from the reports after it; in the last case
            // cache() has already started.
            throwable.printStackTrace();

            String stackTrace = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logError("GDTRewardVideoCache:" + stackTrace);
            // 回调app端
            try {
                // A null obvaDexAd makes getPositionid throw, which skips the app callback but
                // still lets both events below be reported.
                if (transferCallBack != null) {
                    transferCallBack.onErrorRewardVideoCache(adList, index,
                            100059, stackTrace, reportTag,
                            obvaDexAd.getPositionid(), listener, adNative);
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100059", stackTrace, reportTag, extraInfo);
            // adep is sent with no ad slot or entry, while rade above carries both; each uses
            // 100059.
            reportEvent(activity, "adep", null, null, "100059", stackTrace, reportTag, extraInfo);
        }
    }

}
