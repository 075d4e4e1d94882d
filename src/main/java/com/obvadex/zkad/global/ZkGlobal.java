/*
 * Process-wide SDK settings held in one ZkGlobal instance: server URLs, cache paths and limits,
 * skip-button offsets, network prompt texts, the log switch and a main-thread Handler.
 * init(Context) picks the ad and video-cache URLs from the debug flag and the device API level. It
 * then lets shared preferences override the URLs, the log switch and the app list. Fields are
 * public and mutable, so debug must be set before init to take effect.
 */
package com.obvadex.zkad.global;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.zkad.mix.files.SpUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

public class ZkGlobal {

    public static final String BASEONLINEHTTPSURL = "https://g1.adserver.example/v3/ad/direct";
    public static final String BASEOFFLINEHTTPSURL = "https://g1-dev.adserver.example/v3/ad/direct";
    public static final String BASEONLINEHTTPURL = "http://g1.adserver.example/v3/ad/direct";
    public static final String BASEOFFLINEHTTPURL = "http://g1-dev.adserver.example/v3/ad/direct";
    public static final String VIDEOCACHEONLINEHTTPSURL = "https://g1.adserver.example/v2/ad/pre/video";
    public static final String VIDEOCACHEOFFLINEHTTPSURL = "https://g1-dev.adserver.example/v2/ad/pre/video";
    public static final String VIDEOCACHEONLINEHTTPURL = "http://g1.adserver.example/v2/ad/pre/video";
    public static final String VIDEOCACHEOFFLINEHTTPURL = "http://g1-dev.adserver.example/v2/ad/pre/video";
    /**
     * debug模式val:true,线上模式：false
     */
    public boolean debug = false;
    /**
     * 资源缓存路径
     */
    public String path = "";
    /**
     * oaid
     */
    public String oaId = "";
    /**
     * 临时使用
     */
    public int tempPadding = 10;
    /**
     * 安装app
     */
    public String appsBase64 = "";
    /**
     * first
     */
    public boolean isFirst = true;
    /**
     * downLoadPath
     */
    public String downLoadPath = "";
    /**
     * zk splashView 跳过按钮距离上边距
     */
    public int zkSplashSkipTop = 30;
    /**
     * videoCache 路径
     */
    public String videCachePath = "";
    /**
     * 视频缓存数量
     */
    public int videoCacheMaxNum = 20;
    /**
     * videoCacheUrl
     */
    public String videoCacheUrl = VIDEOCACHEONLINEHTTPSURL;
    /**
     * logOpen
     */
    public boolean openZkLog = false;
    /**
     * zkSplashSkipRight
     */
    public int zkSplashSkipRight = 30;
    /**
     * 素材删除时间
     */
    public int deleteCacheTime = 60 * 60 * 24;
    /**
     * 删除缓存数量
     */
    public int videoCacheDeleteNum = 10;
    /**
     * 网络提示语
     */
    public String netType4G = "当前是4G网络,是否下载";
    public String netType3G = "当前是3G网络,是否下载";
    public String netTypeYD = "当前是移动网络,是否下载";
    public String netTypeWifi = "当前是wifi网络,是否下载";

    /**
     * mainHandler
     */
    public Handler zkgLobalHandler;

    /**
     * baseUrl
     */
    public String baseUrl = BASEONLINEHTTPSURL;

    /**
     * zk 版本号
     */
    public static String zkVersion = "5.93";

    /**
     * The holder idiom builds the single instance on first use of SingletonHolder, and the private
     * constructor stops other code from creating another.
     */
    public static class SingletonHolder {
        public static final ZkGlobal sInstance = new ZkGlobal();
    }

    private ZkGlobal() {
    }

    public static ZkGlobal getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Returns the static zkVersion as text; because it is joined by string concatenation, a null
     * zkVersion yields the text "null".
     */
    public String getSDKVersion() {
        String result = "";

        result += zkVersion;

        return result;
    }

    public void init(Context context) {
        // Every call creates a new main-looper Handler, so calling init again replaces the earlier
        // one.
        zkgLobalHandler = new Handler(Looper.getMainLooper());
        if (debug) {
            // Devices at API level 20 or lower get the plain-HTTP URLs; level 21 and above get
            // HTTPS.
            if (Build.VERSION.SDK_INT <= 20) {
                baseUrl = BASEOFFLINEHTTPURL;
                videoCacheUrl = VIDEOCACHEOFFLINEHTTPURL;
            } else {
                baseUrl = BASEOFFLINEHTTPSURL;
                videoCacheUrl = VIDEOCACHEOFFLINEHTTPSURL;
            }
            ZkLogUtils.d("zk offline url");
        } else {
            if (Build.VERSION.SDK_INT <= 20) {
                baseUrl = BASEONLINEHTTPURL;
                videoCacheUrl = VIDEOCACHEONLINEHTTPURL;
            } else {
                baseUrl = BASEONLINEHTTPSURL;
                videoCacheUrl = VIDEOCACHEONLINEHTTPSURL;
            }
            ZkLogUtils.d("zk online url");
        }
        // The setting "zkBaseUrl" (an ad server origin such as http://127.0.0.1:8791, in the shared
        // preferences) points both URLs at that server.
        try {
            String zkBaseUrl = (String) SpUtils.get(context, "zkBaseUrl", "");
            // An empty or missing setting leaves the URLs chosen above. A set value O replaces
            // both, giving O/v3/ad/direct and O/v2/ad/pre/video. A non-String value fails the cast
            // and is caught, which also leaves the URLs unchanged.
            if (zkBaseUrl != null && !zkBaseUrl.isEmpty()) {
                baseUrl = zkBaseUrl + "/v3/ad/direct";
                videoCacheUrl = zkBaseUrl + "/v2/ad/pre/video";
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        int zkLogOpen = 0;
        try {
            // A stored value that is not an Integer, or a null, throws on the cast or the
            // unboxing; the catch then leaves zkLogOpen at 0, which turns logging off.
            zkLogOpen = (Integer) SpUtils.get(context, "openLog", 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Only the value 1 enables logging; any other number, including 0, disables it.
        if (zkLogOpen == 1) {
            // getInstance() here returns this same object, since the private constructor allows
            // only one instance.
            ZkGlobal.getInstance().openZkLog = true;
        } else {
            ZkGlobal.getInstance().openZkLog = false;
        }
        try {
            // If reading the list fails, appsBase64 is reset to an empty string rather than
            // keeping its earlier value.
            String appListTemp = (String) SpUtils.get(context, "appList", "");
            ZkGlobal.getInstance().appsBase64 = appListTemp;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ZkGlobal.getInstance().appsBase64 = "";
        }
    }

    /**
     * 设置oaId
     *
     * @param oaId
     */
    public void setGlobalOAID(String oaId) {
        // The value is stored on the singleton, which is this same object, with no check, so a
        // null is kept as given.
        ZkGlobal.getInstance().oaId = oaId;
    }

}
