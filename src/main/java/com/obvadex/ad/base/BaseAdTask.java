package com.obvadex.ad.base;

import android.content.Context;

import com.obvadex.ad.util.AdLogger;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;

/**
 * Base of every ad task. The engine dispatches a task through ObvaDexDispatcher with the
 * positional array of its family; the task reports each stage of its request through reportEvent.
 */
public abstract class BaseAdTask implements IEvent {

    @Override
    public abstract void excute(String msg, Object params);

    /**
     * One tracking record: the event (radac, rads, rade, exads, ckads, adclose, exadvs, adreward,
     * adep), the position, the waterfall entry, the error and the request id. The tracking
     * endpoint is not in the tree, so the record goes to the SDK log. ad and data are null for
     * adep.
     */
    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean data,
                            String errCode, String errMsg, String reqId, String extraInfo) {
        StringBuilder record = new StringBuilder("event=").append(event);
        if (ad != null) {
            record.append(" positionid=").append(ad.getPositionid()).append(" appid=").append(ad.getAppid());
        }
        if (data != null) {
            record.append(" aid=").append(data.getAid()).append(" ad_from=").append(data.getAd_from())
                    .append(" unionPositionId=").append(data.getUnionInfo() == null ? null : data.getUnionInfo().getPositionId());
        }
        record.append(" errCode=").append(errCode).append(" errMsg=").append(errMsg).append(" reqId=").append(reqId)
                .append(" extra=").append(extraInfo).append(" pkg=").append(context == null ? null : context.getPackageName());
        AdLogger.log(record.toString());
    }
}
