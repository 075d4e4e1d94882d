package com.obvadex.zkad.bean;

import android.view.View;

/**
 * Template feed ad. Its listener has the same methods as ZKBannerAd.BannerAdInteractionListener
 * but is a separate type. One listener class serves both only if it implements both interfaces.
 */
public interface ZKInfoTemplateAd {
    /**
     * render a ad
     */
    void render();

    View getAdView();
    /**
     * set a ad listener
     *
     * @param listener ad listener
     */
    void setInfoTemplateListener(InfoTempAdInteractionListener listener);

    /**
     * destroy ad
     */
    void destroy();

    public interface InfoTempAdInteractionListener {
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
