package com.obvadex.zkad.listener;

/**
 * Result of TrackingReporter.post, delivered on the main thread. The message comes before the code.
 */
public interface HttpPostListener {
    void onSuccess(String body);

    void onError(String message, int code);
}
