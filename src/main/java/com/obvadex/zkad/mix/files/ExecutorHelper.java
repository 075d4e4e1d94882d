/*
 * Runs SDK work off the caller's thread on one process-wide cached thread pool. Callers reach it
 * through the single static instance and hand it Runnables.
 */
package com.obvadex.zkad.mix.files;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for the SDK's network and file work.
 */
public class ExecutorHelper {
    private static final ExecutorHelper INSTANCE = new ExecutorHelper();
    /**
     * A cached pool has no thread limit and reuses idle threads. The threads are daemons, all
     * named "zk-worker", so they never keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "zk-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
