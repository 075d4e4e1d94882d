package analytics.core;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * The device id: the OAID when the device gives one, else a random id that IdPartsStore keeps in
 * split parts.
 */
public final class DeviceInfo {
    public static String getDeviceId(Context ctx) {
        DeviceIdCache ids = DeviceIdCache.getInstance();
        // Off the main thread, waits briefly for the MSA SDK's answer.
        if (CommonUtils.isEmpty(ids.getOaid()) && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                InitLatch.latch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
        if (!CommonUtils.isEmpty(ids.getOaid())) {
            return ids.getOaid();
        }
        if (CommonUtils.isEmpty(ids.getUdid())) {
            int id = IdPartsStore.loadOrCreateId();
            if (id != 0) {
                ids.setUdid(String.valueOf(id));
            }
        }
        return ids.getUdid();
    }
}
