package com.obvadex.b.main.info;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * <pre>
 *     desc   : Draw信息流模板广告对象
 * </pre>
 */
public interface ObvaDexExpressDrawFeedAd {

    /**
     * 返回广告渠道
     *
     * @return 渠道的ID
     */
    int adFrom();

    /**
     * 广告的图片模式
     *
     * @return 图片模式
     */
    int getImageMode();

    /**
     * 模板交互类型
     *
     * @return 返回模板的交互类型
     */
    int getInteractionType();

    /**
     * 广告容器渲染
     */
    void render();

    /**
     * 销毁广告
     */
    void destroy();

    /**
     * 设置模板的时间间隔
     *
     * @param i 设置时间
     */
    void setSlideIntervalTime(int i);

    /**
     * 模板的视频的回调
     *
     * @param video 的方法回调
     */
    void setVideoAdListener(ExpressVideoAdListener video);


    /**
     * 当前视频是否允许被打断播放
     *
     * @param b 是否允许
     */
    void setCanInterruptVideoPlay(boolean b);


    /**
     * 设置模板监听器
     *
     * @param listener 的监听
     */
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    /**
     * 展示插屏模板广告
     *
     * @param activity 的上下文对象
     */
    void showInteractionExpressAd(Activity activity);

    /**
     * 返回当前模板的view 对象
     *
     * @return 当前广告渲染的 view 控件
     */
    View getExpressAdView();


    /**
     * @return 广告的额外信息
     */
    Map<String, Object> getMediaExtraInfo();

    /**
     * 带关闭事件的交互监听
     */
    interface AdInteractionListener extends ExpressAdInteractionListener {

        /**
         * Adds a close event to ExpressAdInteractionListener. Because it extends that interface,
         * it can be passed to setExpressInteractionListener.
         */
        void onAdDismiss();
    }

    /**
     * onVideoError takes two int codes, unlike ObvaDexNativeExpressAd.ExpressVideoAdListener, which
     * takes a code and a message. onProgressUpdate reports the current time and duration as longs,
     * and their unit is not fixed here.
     */
    interface ExpressVideoAdListener {

        /**
         * 视频加载完成
         */
        void onVideoLoad();

        /**
         * 视频播放错误
         */
        void onVideoError(int errorCode, int extraCode);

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
         * 播放进度回调
         * @param currentTime 当前的时间
         * @param duration 视频的时长
         */
        void onProgressUpdate(long currentTime, long duration);

        /**
         * 重试
         */
        void onClickRetry();
    }

    /**
     * The render callbacks pass the view, and on success its width and height as floats. The
     * listener in ObvaDexNativeExpressAd has the same name but different signatures, so the two are
     * not interchangeable.
     */
    interface ExpressAdInteractionListener {
        /**
         * 广告渲染失败
         * @param view         渲染的view
         * @param msg         失败原因
         * @param code 错误码
         */
        void onRenderFail(View view, String msg, int code);

        /**
         * 广告渲染成功
         * @param expressView         渲染的view
         * @param width         渲染的View的宽度
         * @param height 渲染的view的高度
         */
        void onRenderSuccess(View expressView, float width, float height);

        /**
         * 展示广告
         */
        void onAdShow();

        /**
         * 广告被点击
         */
        void onAdClicked();
    }
}
