package com.obvadex.b.main.info;

import android.view.View;

/**
 * <pre>
 *     desc   : 模板广告对象
 * </pre>
 */
public interface ObvaDexNativeExpressAd {

    /**
     * 返回渠道
     *
     * @return 渠道的ID
     */
    int getAdFrom();


    /**
     * 模板渲染
     */
    void render();


    /**
     * 设置广告交互监听
     *
     * @param listener 交互的监听
     */
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    /**
     * 视频的回调
     *
     * @param listener 的方法回调
     */
    void setVideoAdListener(ExpressVideoAdListener listener);

    /**
     * 模板的交互类型
     *
     * @return 交互的类型
     */
    int getInteractionType();

    /**
     * 广告的销毁
     */
    void destroy();

    /**
     * 获取当前的view
     *
     * @return 当前广告渲染完成的view
     */
    View getExpressAdView();

    /**
     * 模板的监听事件
     */
    interface ExpressAdInteractionListener {
        /**
         * Unlike the Draw feed listener, the render callbacks here carry no view. The view is
         * reached through getExpressAdView.
         */
        void onRenderFail(String msg, int code);

        void onRenderSuccess();

        void onAdShow();

        void onAdClicked();

        /**
         * Close is part of this listener. The Draw feed version needs AdInteractionListener for
         * it.
         */
        void onAdClose();
    }

    /**
     * onVideoError gets an int code and a string, and there is no progress callback.
     */
    interface ExpressVideoAdListener {

        /**
         * 视频加载完成
         */
        void onVideoLoad();

        /**
         * 视频播放错误
         */
        void onVideoError(int code, String msg);

        /**
         * 视频播放完成
         */
        void onVideoAdComplete();

        /**
         * 视频开始播放
         */
        void onVideoAdStartPlay();

        /**
         * 视频暂停播放
         */
        void onVideoAdPaused();

        /**
         * 视频继续播放
         */
        void onVideoAdContinuePlay();

        /**
         * 重试
         */
        void onClickRetry();
    }

}
