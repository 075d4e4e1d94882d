package com.obvadex.common;

/**
 * Request types and the error code/message of the OPT SDK facade (ADSDK), passed through
 * Integer.valueOf to the native library. The library that defines their meaning is not in the
 * tree; the values only have to be distinct numbers.
 */
public class SdkConstants {
    public static final String TYPE_BANNER_SPLASH = "1";
    public static final String TYPE_FEED_LIST = "2";
    public static final String TYPE_INTERSTITIAL = "3";
    public static final String TYPE_REWARD_VIDEO = "4";
    public static final String TYPE_REWARD_VIDEO_DATA = "5";
    public static final String TYPE_SHOW_REWARD_VIDEO = "6";
    public static final String ERROR_CODE = "-3000";
    public static final String ERROR_MESSAGE = "OPT SDK unavailable";
}
