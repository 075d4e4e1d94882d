package analytics.core;

import android.content.Context;

/**
 * Run at init, off the main thread: opens the record store and asks the device's OAID sources,
 * on a thread of their own since some of them wait for a service.
 */
public final class WarmUp {
    public static void start() {
        FileCache.getInstance();
        final Context c = AppContext.context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts InitLatch down once the MSA SDK has answered, or at once when it is absent.
                MsaSdkLoader.initMsaSdk(c);
                if (MeizuIdProvider.isProviderPresent(c)) {
                    MeizuIdProvider.loadOaidFromProvider(c);
                }
                if (ZuiDeviceIdClient.isSupported(c)) {
                    ZuiDeviceIdClient.load(c);
                }
                if (SamsungDeviceIdClient.isServiceAvailable(c)) {
                    SamsungDeviceIdClient.requestDeviceId(c);
                }
                OaidFetcher.fetchNubiaOaid(c);
            }
        }, "OaidThread").start();
    }
}
