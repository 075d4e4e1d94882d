package com.obvadex.zkad.mix.download;

import android.content.Context;
import android.content.Intent;

import com.obvadex.zkad.mix.files.ExecutorHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The SDK's one video downloader: fetches a URL into a file (through a temporary file, so a half
 * download never counts as cached). VideoDownloadTask and VideoDownloader are its facades.
 */
public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * A download to start later; when done, a broadcast of the given action (package-local, extra
     * "path") tells of the file.
     */
    public Job download(String url, File target, String action) {
        return new Job(url, target, action);
    }

    public static void save(String url, File target) throws Exception {
        byte[] data = TrackingReporter.download(url);
        target.getParentFile().mkdirs();
        File temp = new File(target.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(temp);
        out.write(data);
        out.close();
        if (!temp.renameTo(target)) {
            throw new java.io.IOException("rename failed: " + target);
        }
    }

    public static class Job {
        private final String url;
        private final File target;
        private final String action;

        Job(String url, File target, String action) {
            this.url = url;
            this.target = target;
            this.action = action;
        }

        public void start(final Context context) {
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        save(url, target);
                        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("path", target.getAbsolutePath()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
