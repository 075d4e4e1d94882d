/*
 * Starts preloading one reward-video ad through MtgCacheManager for the entry at a given index of
 * a supplied ad list. excute unpacks an eight-slot Object array into public fields and hands them
 * to cache() with a callback that logs success and forwards failures to transferCallBack. It sends
 * no preload report of its own. Any exception thrown while unpacking or inside cache() is logged,
 * forwarded with code 100062 and reported as "rade" and "adep" events.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.DnAdNative;
import com.obvadex.mediation.cache.MtgCacheManager;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.ThrowableUtil;

import java.util.List;

/**
 * @Description : Mtg预加载广告
 */

public class MtgRewardVideoCache extends BaseAdTask {
    /**
     * Raw argument array from the latest excute call; the fields below, apart from index's
     * default, are read from it.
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
     * Casts are unchecked, so a short array, a wrong type or a null in args[4] throws into the
     * catch at the end.
     */
    @Override
    public void excute(String tag, Object obj) {
        AdLogger.log("excute: MTG CacheRewardVideo :" + System.currentTimeMillis());
        try {
            // 参数: activity, 广告位, 广告列表, 监听, 下标, 转发回调, 标记, DnAdNative
            args = (Object[]) obj;
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            index = (int) args[4];
            // Runs before transferCallBack is assigned: with four entries and index 4, get throws
            // before this call sets it.
            adInfo = adList.get(index);
            listener = (ObvaDexAdNative.RewardVideoAdCacheListener) args[3];
            transferCallBack = (DnAdTransferCallBack) args[5];
            reportTag = (String) args[6];
            adNative = (DnAdNative) args[7];
            // A null entry in adList throws here and is handled like any other unpacking error.
            extraInfo = adInfo.getExtra_info();

            // The callback reads the task's fields when it fires, so a later excute on the same
            // task changes what it forwards.
            MtgCacheManager.getInstance().cache(activity, obvaDexAd, adInfo, reportTag, adNative, listener, new DnCacheCallBack() {
                @Override
                public void success() {
                    // Success is logged only; nothing goes through transferCallBack.
                    AdLogger.log(true, "MTG激励视频缓存成功!");
                }

                @Override
                public void fail(String msg) {
                    try {
                        if (transferCallBack != null) {
                            // 100014 marks a cache failure for every network. A null obvaDexAd
                            // throws here and is only printed.
                            transferCallBack.onErrorRewardVideoCache(adList, index,
                                    100014, msg, reportTag, obvaDexAd.getPositionid(), listener, adNative);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            // Reached only from unpacking or from cache() itself, since nothing runs after that
            // call in the try.
            throwable.printStackTrace();

            String stackTrace = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logError("MTGRewardVideoCache:" + stackTrace);
            // 回调app端
            try {
                // A null obvaDexAd throws inside this try and skips the callback; the events below
                // still go out with code 100062.
                if (transferCallBack != null) {
                    transferCallBack.onErrorRewardVideoCache(adList, index,
                            100062, stackTrace, reportTag,
                            obvaDexAd.getPositionid(), listener, adNative);
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100062", stackTrace, reportTag, extraInfo);
            // adep omits the ad slot and entry that rade carries; both report 100062.
            reportEvent(activity, "adep", null, null, "100062", stackTrace, reportTag, extraInfo);
        }
    }

}
