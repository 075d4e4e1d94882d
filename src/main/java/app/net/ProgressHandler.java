/*
 * Moves upload progress onto the main thread. ProgressSink posts UPDATE messages carrying a
 * Progress, and this handler passes the byte counts to the listener. It holds the listener weakly,
 * so once the listener is collected, updates are dropped.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import listener.UploadProgressListener;

import model.Progress;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {

    public static final int UPDATE = 0x01;
    public final WeakReference<UploadProgressListener> callbackRef;

    public ProgressHandler(UploadProgressListener progressListener) {
        // Binding to the main looper runs onProgress on the UI thread, whatever thread writes the
        // request body.
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(progressListener);
    }

    @Override
    public void handleMessage(Message msg) {
        UploadProgressListener callback = callbackRef.get();

        switch (msg.what) {
            case UPDATE:
                if (callback != null) {
                    // For UPDATE, obj must be a Progress, or this cast throws ClassCastException.
                    Progress progress = (Progress) msg.obj;
                    callback.onProgress(progress.currentBytes, progress.totalBytes);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
