/*
 * doInBackground runs on AsyncTask's worker thread and returns a result code, which onPostExecute
 * turns into a callback; after cancel(), onCancelled runs instead. pause and stop are meant to be
 * called from another thread, so their flags are volatile and the loop reads them at every chunk.
 * The FileBean is updated with the total and finished byte counts as the file grows, so other
 * holders of it can read progress.
 */
package com.obvadex.zkad.mix.download;

import android.content.Context;
import android.os.AsyncTask;

import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.DownloadListener;
import com.obvadex.zkad.listener.ErrorCode;
import com.obvadex.zkad.mix.files.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK to ZkGlobal.downLoadPath/<file name>, resuming a partial file with an HTTP
 * Range request (the server must answer 206); a file already whole, past whose end the server
 * answers 416, ends in onSuccess at once. The listener gets (percent, file path) on the main
 * thread: onUpdate while loading, then one of onSuccess, onPaused, onCancel or onFailed (whose
 * message is AdErrorMsg.DOWNLOADNETWORKFAIL when the network is gone).
 */
public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
    /**
     * STOPPED has no case in onPostExecute and falls to its default branch.
     */
    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    private static final int PAUSED = 2;
    private static final int STOPPED = 3;

    private Context context;
    private final FileBean fileBean;
    private DownloadListener listener;
    private final File file;
    private volatile boolean paused = false;
    private volatile boolean stopped = false;
    /**
     * Last published whole percent, also handed to onPaused and onFailed. It starts at 0, so a
     * fresh download is first published when it reaches 1.
     */
    private int percent = 0;
    private String failMessage = "";

    public DownloadTask(Context context, FileBean fileBean, DownloadListener listener) {
        this.context = context;
        this.fileBean = fileBean;
        this.listener = listener;
        this.file = new File(ZkGlobal.getInstance().downLoadPath, fileBean.getFileName());
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            // The bytes already on disk become the resume offset. A fresh download sends
            // "bytes=0-", so even a first download needs a 206 answer rather than 200.
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(fileBean.getUrl()).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Range", "bytes=" + done + "-");
            // 416 counts as finished only when something is on disk; with 0 bytes it falls to the
            // 206 check and fails.
            if (done > 0 && connection.getResponseCode() == 416) {
                return SUCCESS;
            }
            if (connection.getResponseCode() != 206) {
                failMessage = ErrorCode.AdErrorMsg.DOWNLOADNRESPONECODE;
                return FAILED;
            }
            // A 206 answer's content length is the remaining bytes only, so the offset is added.
            // For example, 3,000,000 on disk plus 2,000,000 remaining gives 5,000,000. An unknown
            // length of -1 with nothing on disk gives -1 and fails here.
            long total = done + connection.getContentLength();
            if (total <= 0) {
                failMessage = ErrorCode.AdErrorMsg.DOWNLOADNAPKSIZEIS0;
                return FAILED;
            }
            fileBean.setLength(total);
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            // Writing starts at the old end, so the partial bytes are kept.
            out.seek(done);
            byte[] buffer = new byte[8192];
            int len;
            try {
                while ((len = in.read(buffer)) != -1) {
                    // Stop is checked before writing, so a stop discards the chunk just read.
                    // Pause is checked after writing, so a paused file includes that chunk.
                    if (isCancelled() || stopped) {
                        return STOPPED;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    fileBean.setFinish(done);
                    // The multiplication is done in long before dividing. For example, 2,550,000
                    // done of 5,000,000 gives 51, published only if it differs from the last
                    // value.
                    int now = (int) (done * 100 / total);
                    if (now != percent) {
                        percent = now;
                        publishProgress(percent);
                    }
                    if (paused) {
                        return PAUSED;
                    }
                }
            } finally {
                // Runs on every exit from the loop, including the early STOPPED and PAUSED
                // returns.
                out.close();
                in.close();
            }
            return SUCCESS;
        } catch (Throwable e) {
            e.printStackTrace();
            // Every exception, including failures in mkdirs or in opening the URL, is sorted by
            // connectivity: with no network the message is DOWNLOADNETWORKFAIL, otherwise
            // DOWNLOADNEXCEPTION.
            failMessage = NetworkUtils.isNetworkAvailable(context)
                    ? ErrorCode.AdErrorMsg.DOWNLOADNEXCEPTION : ErrorCode.AdErrorMsg.DOWNLOADNETWORKFAIL;
            return FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onUpdate(values[0], file.getAbsolutePath());
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The null check only silences the result; the download itself still ran to its end.
        if (listener == null) {
            return;
        }
        switch (result) {
            case SUCCESS:
                listener.onSuccess(file.getAbsolutePath());
                break;
            case PAUSED:
                listener.onPaused(percent, file.getAbsolutePath());
                break;
            case FAILED:
                listener.onFailed(percent, file.getAbsolutePath(), failMessage);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCancelled(Integer result) {
        // Runs instead of onPostExecute after cancel(), whichever result the loop returned.
        if (listener != null) {
            listener.onCancel(file.getAbsolutePath());
        }
    }

    /**
     * Pauses after the current chunk; the listener gets onPaused.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Ends the download quietly, keeping the partial file.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Drops the listener; no callback follows.
     */
    public void release() {
        listener = null;
    }
}
