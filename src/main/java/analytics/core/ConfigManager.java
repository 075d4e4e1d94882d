package analytics.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings. The collector address, where UploadQueue posts its batches, is set by the
 * host app's manifest meta-data "analytics.COLLECTOR_URL" (or by assigning collectorUrl); while it
 * is unset, events stay in FileCache.
 */
public final class ConfigManager {
    public static final String META_COLLECTOR_URL = "analytics.COLLECTOR_URL";
    public static volatile String collectorUrl;

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String channelId, CachePolicy policy) {
        try {
            Context ctx = AppContext.context;
            Bundle meta = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString(META_COLLECTOR_URL) != null) {
                collectorUrl = meta.getString(META_COLLECTOR_URL);
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
}
