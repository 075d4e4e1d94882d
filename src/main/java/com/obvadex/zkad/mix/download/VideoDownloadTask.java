/*
 * Runs VideoDownloadManager.save on the shared executor, so the file appears only once the
 * temporary copy is renamed. It then posts onSuccess or onError to a main-thread Handler, so the
 * callback never runs on the worker thread.
 */
package com.obvadex.zkad.mix.download;

import android.os.Handler;
import android.os.Looper;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.files.ExecutorHelper;

import java.io.File;

/**
 * Downloads a reward video to videCachePath/<fileKey>.mp4, the file ZKAdManager.startRewardVideo
 * plays; the result comes on the main thread.
 */
public class VideoDownloadTask {
    private final String url;
    private final String fileKey;
    private final DownloadCallback callback;

    public VideoDownloadTask(String url, String fileKey, DownloadCallback callback) {
        this.url = url;
        this.fileKey = fileKey;
        this.callback = callback;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoDownloadManager.save(url, new File(ZkGlobal.getInstance().videCachePath, fileKey + ".mp4"));
                    main.post(callback::onSuccess);
                } catch (final Throwable e) {
                    // getMessage may be null; String.valueOf turns that into the text "null", so
                    // onError always gets a non-null string.
                    main.post(() -> callback.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess();

        void onError(String message);
    }
}
