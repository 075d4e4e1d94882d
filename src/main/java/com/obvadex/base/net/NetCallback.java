package com.obvadex.base.net;

/**
 * The one callback of the net layer, called on the main thread. A cancelled request calls nothing.
 */
public interface NetCallback {

    /**
     * @param response the response body (for a download, the file's path)
     * @param flag     the request's tag
     */
    void onSuccess(String response, Object flag);

    /**
     * @param code     the HTTP status, or -1 when no answer came (no network, refused, timed out)
     * @param message  the HTTP message or the error's
     * @param response the response body, or the URL when no answer came
     */
    void onFailure(int code, String message, String response);

    /**
     * Download progress in bytes; total is -1 when the server sends no length.
     */
    default void onProgress(long current, long total) {
    }
}
