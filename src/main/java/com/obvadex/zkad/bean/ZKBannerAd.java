package com.obvadex.zkad.bean;

import android.view.View;

/**
 * Banner ad handle. The results of render arrive through BannerAdInteractionListener, which is
 * attached separately with setBannerListener.
 */
public interface ZKBannerAd {

    /**
     * render a ad
     */
    void render();

    /**
     * set a ad listener
     *
     * @param listener ad listener
     */
    void setBannerListener(BannerAdInteractionListener listener);

    /**
     * destroy ad
     */
    void destroy();

    /**
     * onRenderFail still reports a height, usually the image's, alongside the message.
     * onRenderSuccess passes the view together with a suggested height.
     */
    public interface BannerAdInteractionListener {
        /**
         * when ad view is expose call it
         */
        public void onAdShow();

        /**
         * when ad is clicked call it
         */
        public void onAdClick();

        /**
         * close ad
         */
        public void onAdClose();

        /**
         * occurs error
         *
         * @param message errmag
         */
        public void onError(String message);

        /**
         * when shows success
         *
         * @param view   view
         * @param height  suggestion height
         */
        void onRenderSuccess(View view, int height);

        /**
         * when render fail
         *
         * @param message     error msg
         * @param imageHeight height of view (usually image's height)
         */
        void onRenderFail(String message, int imageHeight);
    }


}
