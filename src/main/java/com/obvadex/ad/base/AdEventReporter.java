package com.obvadex.ad.base;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Reports the events of an ad after its task has handed it on (the express and feed wrappers, the
 * reward cache managers), through the same tracking record as the tasks.
 */
public final class AdEventReporter extends BaseAdTask {

    private static final AdEventReporter INSTANCE = new AdEventReporter();

    private AdEventReporter() {
    }

    public static void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean data, String reqId) {
        INSTANCE.reportEvent(context, event, ad, data, "", "", reqId, data == null ? "" : data.getExtra_info());
    }

    /** Never dispatched: the reporter is no task. */
    @Override
    public void excute(String msg, Object params) {
    }
}
