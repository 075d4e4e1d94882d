package analytics.core;

import java.util.concurrent.CountDownLatch;

/**
 * Open from init until the MSA SDK has answered (or is found missing): DeviceInfo waits on it
 * briefly for the OAID.
 */
public final class InitLatch {
    public static volatile CountDownLatch latch = new CountDownLatch(1);

    public static void open() {
        latch = new CountDownLatch(1);
    }
}
