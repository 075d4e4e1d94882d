package com.obvadex.zkad.listener;

/**
 * 下载回调
 */
public interface DownloadListener {
    /**
     * 成功
     *
     * @param path 文件的最终路径
     */
    void onSuccess(String path);

    /**
     * 失败
     *
     * @param errorCode 失败的错误码
     * @param msg       失败的错误码所对应的详细信息
     * @param request   失败的请求链接
     */
    void onFailed(int errorCode, String msg, String request);

    /**
     * 暂停
     *
     * @param totalLength 当前暂停时下载的总比例
     * @param request     对应的暂停的链接
     */
    void onPaused(int totalLength, String request);

    /**
     * 当前下载的进度更新
     *
     * @param process 进度
     * @param request 下载链接
     */
    void onUpdate(int process, String request);

    /**
     * 取消
     *
     * @param request 取消对应的链接
     */
    void onCancel(String request);
}
