/*
 * Handles a banner request for one entry of a mediation ad list: excute unpacks a seven-element
 * argument array into the public fields, picks the entry at the given index, then reports a
 * request event ("radac") through the inherited reportEvent and writes a log line. Nothing is
 * loaded here and no listener is called. A failure while unpacking or reporting goes to the
 * transfer callback as a banner error and is also reported as "rade".
 */
package com.obvadex.ad.banner;

import android.app.Activity;

import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.ArrayList;
import java.util.List;

/*
  BaiduBannerTask
  百度banner广告
 */
public class BaiduBannerTask extends BaseAdTask {

    public DnAdTransferCallBack callBack;
    public List<NewAdInfo.DataBean> adList = new ArrayList<>();
    public int index;
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public Object[] params;
    public NewAdInfo.DataBean adData;
    public ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    public String sourceTag;
    public String extraInfo = "";

    @Override
    public void excute(String action, Object params) {
        AdLogger.d("excute: ShowBaiDuBanner:" + System.currentTimeMillis());
        try {
            // params: activity, ad, ad list, listener, index, callback, source tag
            this.params = (Object[]) params;
            sourceTag = (String) this.params[6];
            index = (int) this.params[4];
            activity = (Activity) this.params[0];
            obvaDexAd = (ObvaDexAD) this.params[1];
            adList = (List<NewAdInfo.DataBean>) this.params[2];
            callBack = (DnAdTransferCallBack) this.params[5];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) this.params[3];
            // index must lie within adList. An out-of-range index throws here and ends up in the
            // catch below as a banner error.
            adData = adList.get(index);
            extraInfo = adData.getExtra_info();
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceTag,extraInfo);
            BiReporter.log("BD Banner:" + obvaDexAd.getPositionid() + ":" + "radac");
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.e("BD Banner Exception: " + e.getMessage());
            // The list and index go back with the position id, so the callback can tell which
            // entry failed. The "rade" event after it carries error code 100016 and the same
            // message.
            callBack.onErrorBanner(adList, index, DnCMInfo.AdErrorCode.NOAD_EXCEPTION
                    , "获取Banner广告广告发生了错误!", sourceTag, obvaDexAd.getPositionid());
            reportEvent(activity, "rade", obvaDexAd, adData
                    , "100016",
                    "获取Banner广告广告发生了错误!", sourceTag,extraInfo);
        }
    }

}
