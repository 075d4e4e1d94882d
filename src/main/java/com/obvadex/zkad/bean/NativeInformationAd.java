package com.obvadex.zkad.bean;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Native ad contract. The caller lays out the title, description and image fields returned here
 * and passes its own views to registerViewForInteraction. Exposure and click callbacks then arrive
 * on AdInteractionListener, which is a separate type from the onAdExposed and onAdClicked methods
 * declared on the ad itself.
 */
public interface NativeInformationAd {
    /**
     * get ad from
     * @return from
     */
    int getAdFrom();

    /**
     * ZkCaseBean setting
     * @return  setting
     */
    String getAdPatternType();
    /**
     * get description
     * @return description
     */
    String getDes();

    /**
     * logo
     * @return logo url
     */
    String getLogoUrl();

    /**
     * icon
     * @return icon url
     */
    String getIconUrl();

    /**
     * image
     * @return image urls string
     */
    String getImgUrl();

    /**
     *  多图 url list
     * @return image url list
     */
    List<String> getImgList();
    /**
     * title
     * @return title
     */
    String getTitle();


    /**
     *  video duration
     * @return duration
     */
    String getVideoDuration();

    /**
     *  video View
     * @return video view
     */
    String getVideoView();

    /**
     * is app type
     * @return true app false h5
     */
    boolean isAPP();


    /**
     * when ad view is expose call it
     */
    void onAdExposed();

    /**
     * when ad is clicked call it
     */
    void onAdClicked();


    /**
     * destroy ad
     */
    void destroy();

    /**
     * need  call this when the ad page resume
     */
    void resume();

    /**
     * start the video ad
     */
    void startVideo();

    /**
     * stop the video ad
     */
    void stopVideo();

    /**
     * pause the video ad
     */
    void pauseVideo();

    /**
     * resume the video ad
     */
    void resumeVideo();

    /**
     *  register interaction
     * @param container  container
     * @param clickViews click views
     * @param listener  call back
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    /**
     *  listener
     */
    interface AdInteractionListener {

        /**
         * when ad view is expose call it
         */
        void onAdExposed();

        /**
         * when ad is clicked call it
         */
        void onAdClicked();
    }
}
