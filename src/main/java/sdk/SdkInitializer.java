package sdk;

import android.content.Context;

import analytics.core.AnalyticsSdk;
import analytics.core.CachePolicy;

/**
 * The host app's start of the analytics SDK.
 */
public final class SdkInitializer {
    public static void init(Context context, String appId, String channelId) {
        AnalyticsSdk.getInstance().init(context, appId, channelId, CachePolicy.DEFAULT);
    }
}
