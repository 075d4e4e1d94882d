/*
 * Follows the same path as VideoDownloadTask, with a different listener shape. The file name is
 * fixed before the work starts and handed to both outcomes, so a listener can match each result to
 * its request. A failure carries no reason.
 */
package com.obvadex.zkad.mix.download;

import android.os.Handler;
import android.os.Looper;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.files.ExecutorHelper;

import java.io.File;

/**
 * Downloads a splash video to videCachePath/<videoId>.mp4, where FileCacheUtils.isVideoCached
 * finds it next time; the result (the file name) comes on the main thread.
 */
public class VideoDownloader {
    private final String url;
    private final String videoId;
    private final DownloadListener listener;

    public VideoDownloader(String url, String videoId, DownloadListener listener) {
        this.url = url;
        this.videoId = videoId;
        this.listener = listener;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        final String fileName = videoId + ".mp4";
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoDownloadManager.save(url, new File(ZkGlobal.getInstance().videCachePath, fileName));
                    main.post(() -> listener.onSuccess(fileName));
                } catch (Throwable e) {
                    // Reached by any Throwable from save, such as a download error or a failed
                    // rename. The exception is neither logged nor passed on.
                    main.post(() -> listener.onFail(fileName));
                }
            }
        });
    }

    public interface DownloadListener {
        void onSuccess(String fileName);

        void onFail(String file);
    }
}
