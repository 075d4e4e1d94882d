/*
 * Keeps one process-wide set of runtime settings (flags, timeouts, sizes, cache limits) as public
 * fields on a lazily created DnGlobal instance, most of them paired with a string key for
 * DnSpUtils. init copies stored values into the instance, using each field's current value as the
 * fallback. setInitValue overwrites fields from a JSONObject under per-field rules and then writes
 * the whole resulting state back through DnSpUtils. The two methods cover the same 35 keys, so
 * whatever setInitValue saves is what the next init restores. Other code reads the settings
 * directly from the fields of getInstance().
 */
package com.obvadex.b.global;

import android.content.Context;
import android.os.Environment;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.utils.DnSpUtils;
import com.obvadex.ad.util.AdLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every setting is a plain public field with no accessors. Changes made through init, setInitValue
 * or direct assignment are seen by every holder of getInstance(), since there is only one
 * instance.
 */
public class DnGlobal {

    /**
     * Restored by init and overwritten by setInitValue with no zero guard. A JSON object that
     * lacks "openLog" therefore resets it to 0.
     */
    public int openLog = 0;
    public String oaid = "";
    public int dnAdWidth = 8;
    /**
     * Like openLog, this has no zero guard in setInitValue, so a missing "openWindow" key sets it
     * to 0 rather than keeping the stored value.
     */
    public int openWindow = 0;
    public int splashSkipTop = 30;
    public int ParallelTimeout = 3000;
    public String extendUserId = "";
    public int splashSkipRight = 30;
    /**
     * This field, together with oaid, isFirstRunning, initOptSuccess, extendUserId and
     * rewardVerifyReqid, is neither loaded by init nor persisted by setInitValue. Each starts from
     * its initializer whenever the singleton is created.
     */
    public boolean enableLog = true;
    public boolean openIntOpt = false;
    public boolean isFirstRunning = true;
    public String rewardVerifyReqid = "";
    /**
     * Static and never loaded or stored here, so it stays at its initializer unless assigned
     * directly.
     */
    public static double sdkVersion = 5.93;
    public boolean initOptSuccess = false;
    /**
     * Each *Key string is the DnSpUtils entry name for its field. Changing one makes init miss
     * values already stored under the old name, and the field falls back to its in-memory default.
     */
    public String openLogKey = "openLog";

    public String useCacheKey = "useCache";
    public String dnAdWidthKey = "dnAdWidth";
    public String openWindowKey = "openWindow";
    public String openIntOptKey = "openIntOpt";
    public String openSdkLogKey = "openSdkLog";
    public String regGdtIntKey = "regGdtIntKey";
    public String gdtInstiMaskKey = "gdtInstiMask";
    public String printLogTypeKey = "printLogType";
    public String initGetValueKey = "initGetValue";
    public String useCacheTimeKey = "useCacheTime";
    public String splashSkipTopKey = "splashSkipTop";
    public String splashSkipRightKey = "splashSkipRight";
    public String ParallelTimeoutKey = "ParallelTimeout";
    public String initGetValueHashKey = "initGetValueHash";
    public String deleteCacheTimeKey = "deleteCacheTime";
    public String videoCacheMaxNumKey = "videoCacheMaxNum";
    public String requestAdTimeOutKey = "requestAdTimeOut";
    /**
     * Unlike most keys, this stored name ends in "Key" and differs from the JSON name
     * "supportDeepLink" that setInitValue reads. The preference name and the JSON name must be
     * kept apart when editing.
     */
    public String supportDeepLinkKey = "supportDeepLinkKey";
    public String rewardVideoWidthPKey = "rewardVideoWidthP";
    public String obtainAppListTimeKey = "obtainAppListTime";
    public String rewardVideoWidthLKey = "rewardVideoWidthL";
    public String httpConnectTimeOutKey = "httpConnectTimeOut";
    public String baiduScreenTimeOutKey = "baiduScreenTimeOut";
    public String rewardVideoHeightLKey = "rewardVideoHeightL";
    public String rewardVideoHeightPKey = "rewardVideoHeightP";
    public String videoCacheDeleteNumKey = "videoCacheDeleteNum";
    public String gdtSplashAdLogoOpenKey = "gdtSplashAdLogoOpen";
    public String mtgSplashLoadTimeOutKey = "mtgSplashLoadTimeOut";
    public String sigMobFetchDelayTimeKey = "sigMobFetchDelayTime";
    /**
     * As with supportDeepLinkKey, the stored name differs from the JSON name "openUploadPhoneInfo"
     * used in setInitValue.
     */
    public String openUploadPhoneInfoKey = "openUploadPhoneInfoKey";
    public String ttSplashRequestTimeOutKey = "ttSplashRequestTimeOut";
    public String gdtSplashRequestTimeOutKey = "gdtSplashRequestTimeOut";

    public String gdtSplashAdLogoPositionHKey = "gdtSplashAdLogoPositionH";
    public String isShowPageWhenScreenLockKey = "isShowPageWhenScreenLock";
    public String rewardVideoDelayInitTimeKey = "rewardVideoDelayInitTime";
    public String gdtSplashAdLogoPositionGKey = "gdtSplashAdLogoPositionG";

    /**
     * The "Vide" spelling must match the stored entries exactly, because init looks them up by
     * this literal string.
     */
    public String rewardVideoExpressVideSizeV1Key = "rewardVideoExpressVideSizeV1";
    public String rewardVideoExpressVideSizeV2Key = "rewardVideoExpressVideSizeV2";


    public String appsBase64 = "";
    /**
     * setInitValue replaces this only with a non-zero JSON value, so a JSON 0 or a missing key
     * never lowers it to 0.
     */
    public int printLogType = 1; 
    public int videoCacheMaxNum = 20;
    public boolean regGdtInt = false;
    public boolean openSdkLog = false;

    public int requestAdTimeOut = 5000;
    /**
     * Defaults to 86400. setInitValue stores the JSON number multiplied by 3600, and init reads
     * back that product unchanged, so the field always holds the scaled figure.
     */
    public int deleteCacheTime = 24 * 3600;

    public boolean gdtInstiMask = false;

    public int videoCacheDeleteNum = 10;
    /**
     * Overwritten only by a non-zero "sigMobFetchDelayTime" in setInitValue. Otherwise the value
     * restored by init, or this default of 5, remains.
     */
    public int sigMobFetchDelayTime = 5;
    public static String path = "";
    /**
     * Computed once while the DnGlobal class initializes, which happens on first static use such
     * as getInstance(). It reads the external storage root at that moment and appends a separator
     * and the hidden name ".DNUUID".
     */
    public static String suuidPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator
            + ".DNUUID";

    /**
     * The L pair defaults to 1920 by 1080 and the P pair to the same numbers swapped. setInitValue
     * changes each of the four fields independently, so a JSON object can break that pairing.
     */
    public int rewardVideoWidthL = 1920;
    public int rewardVideoWidthP = 1080;
    public int baiduScreenTimeOut = 3000;
    public int mtgSplashLoadTimeOut = 5;
    /**
     * Defaults to 43200. It is scaled by 3600 in setInitValue in the same way as deleteCacheTime,
     * for example a JSON value of 6 is stored as 21600.
     */
    public int obtainAppListTime = 12 * 3600;

    public int rewardVideoHeightP = 1920;
    public int rewardVideoHeightL = 1080;
    /**
     * Defaults to 10000. It is replaced only by a non-zero "httpConnectTimeOut" from setInitValue.
     */
    public int httpConnectTimeOut = 10 * 1000;
    /**
     * Defaults to true, but setInitValue assigns optBoolean's result without a guard, so a JSON
     * object without "supportDeepLink" sets it to false and persists that.
     */
    public boolean supportDeepLink = true;

    public int ttSplashRequestTimeOut = 3000;
    public int gdtSplashRequestTimeOut = 3000;

    /**
     * The G and H values are each replaced only by their non-zero JSON counterparts and are stored
     * under separate keys.
     */
    public int gdtSplashAdLogoPositionG = 100;
    public int gdtSplashAdLogoPositionH = 100;
    public int rewardVideoDelayInitTime = 2000;
    public boolean gdtSplashAdLogoOpen = false;
    public boolean openUploadPhoneInfo = false;

    public int rewardVideoExpressVideSizeV1 = 500;
    public int rewardVideoExpressVideSizeV2 = 500;

    /**
     * setInitValue only writes this field when the JSON value is true. A false or missing value
     * leaves it unchanged, so that method can never turn it from true to false.
     */
    public boolean isShowPageWhenScreenLock = true;

    /**
     * A plain HashMap keyed by ObvaDexAdNative instances. Nothing in this class synchronizes access
     * to it.
     */
    public Map<ObvaDexAdNative,Boolean> preLoadChannelMap = new HashMap<>();
    
    /**
     * Same element types as preLoadChannelMap, but a separate map, so entries in one are not
     * visible through the other.
     */
    public Map<ObvaDexAdNative,Boolean> preLoadFSChannelMap = new HashMap<>();
    

    /**
     * Private, so SingletonHolder is the only place an instance is constructed.
     */
    private DnGlobal() {
    }

    /**
     * Holder idiom: the nested class is initialized on its first access, and JVM class
     * initialization guarantees sInstance is built once even under concurrent first calls. Because
     * the class and field are public, SingletonHolder.sInstance is the same object getInstance
     * returns.
     */
    public static class SingletonHolder {
        public static final DnGlobal sInstance = new DnGlobal();
    }

    /**
     * Creates the instance on the first call by triggering SingletonHolder's initialization, then
     * returns that same object on every call.
     */
    public static DnGlobal getInstance() {
        return DnGlobal.SingletonHolder.sInstance;
    }

    /**
     * Each DnSpUtils.get receives the field's current value as its default and the result is cast
     * back to the field's boxed type. A key never stored therefore keeps the in-memory value, and
     * every stored entry must hold the same type as its field. Call this before reading settings,
     * or they stay at their initializers.
     */
    public static void init(Context context) {
        getInstance().openLog = (Integer) DnSpUtils.get(context, getInstance().openLogKey, getInstance().openLog);
        // Only openLog, printLogType and openSdkLog are logged during restore; the other fields
        // load without a log line.
        AdLogger.log(true,"openLog: "+getInstance().openLog);

        getInstance().printLogType = (Integer) DnSpUtils.get(context, getInstance().printLogTypeKey, getInstance().printLogType);
        AdLogger.log(true,"printLogType: "+getInstance().printLogType);
        getInstance().openWindow = (Integer) DnSpUtils.get(context, getInstance().openWindowKey, getInstance().openWindow);
        getInstance().regGdtInt = (Boolean) DnSpUtils.get(context, getInstance().regGdtIntKey, getInstance().regGdtInt);
        getInstance().openIntOpt = (Boolean) DnSpUtils.get(context, getInstance().openIntOptKey, getInstance().openIntOpt);
        getInstance().openSdkLog = (Boolean)DnSpUtils.get(context,getInstance().openSdkLogKey,getInstance().openSdkLog);
        AdLogger.log(true,"openSdkLog: "+getInstance().openSdkLog);
        getInstance().splashSkipTop = (Integer) DnSpUtils.get(context, getInstance().splashSkipTopKey, getInstance().splashSkipTop);

        getInstance().gdtInstiMask = (Boolean) DnSpUtils.get(context, getInstance().gdtInstiMaskKey, getInstance().gdtInstiMask);

        getInstance().splashSkipRight = (Integer) DnSpUtils.get(context, getInstance().splashSkipRightKey, getInstance().splashSkipRight);

        getInstance().ParallelTimeout = (Integer) DnSpUtils.get(context, getInstance().ParallelTimeoutKey, getInstance().ParallelTimeout);
        // Read back as the already-scaled value written by setInitValue, so no multiplication by
        // 3600 is applied here.
        getInstance().deleteCacheTime = (Integer) DnSpUtils.get(context, getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        getInstance().requestAdTimeOut = (Integer) DnSpUtils.get(context, getInstance().requestAdTimeOutKey, getInstance().requestAdTimeOut);
        getInstance().videoCacheMaxNum = (Integer) DnSpUtils.get(context, getInstance().videoCacheMaxNumKey, getInstance().videoCacheMaxNum);
        getInstance().supportDeepLink = (Boolean) DnSpUtils.get(context, getInstance().supportDeepLinkKey, getInstance().supportDeepLink);
        getInstance().dnAdWidth = (Integer) DnSpUtils.get(context,getInstance().dnAdWidthKey,getInstance().dnAdWidth);
        getInstance().rewardVideoWidthP = (Integer) DnSpUtils.get(context, getInstance().rewardVideoWidthPKey, getInstance().rewardVideoWidthP);
        // As with deleteCacheTime, the stored value was multiplied by 3600 before being saved, so
        // it is used as read.
        getInstance().obtainAppListTime = (Integer) DnSpUtils.get(context, getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);
        getInstance().rewardVideoWidthL = (Integer) DnSpUtils.get(context, getInstance().rewardVideoWidthLKey, getInstance().rewardVideoWidthL);
        getInstance().baiduScreenTimeOut = (Integer) DnSpUtils.get(context, getInstance().baiduScreenTimeOutKey, getInstance().baiduScreenTimeOut);
        getInstance().rewardVideoHeightP = (Integer) DnSpUtils.get(context, getInstance().rewardVideoHeightPKey, getInstance().rewardVideoHeightP);
        getInstance().httpConnectTimeOut = (Integer) DnSpUtils.get(context, getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
        getInstance().rewardVideoHeightL = (Integer) DnSpUtils.get(context, getInstance().rewardVideoHeightLKey, getInstance().rewardVideoHeightL);
        getInstance().videoCacheDeleteNum = (Integer) DnSpUtils.get(context, getInstance().videoCacheDeleteNumKey, getInstance().videoCacheDeleteNum);
        getInstance().sigMobFetchDelayTime = (Integer) DnSpUtils.get(context, getInstance().sigMobFetchDelayTimeKey, getInstance().sigMobFetchDelayTime);
        getInstance().mtgSplashLoadTimeOut = (Integer) DnSpUtils.get(context, getInstance().mtgSplashLoadTimeOutKey, getInstance().mtgSplashLoadTimeOut);
        getInstance().openUploadPhoneInfo = (Boolean) DnSpUtils.get(context, getInstance().openUploadPhoneInfoKey, getInstance().openUploadPhoneInfo);
        getInstance().gdtSplashAdLogoOpen = (Boolean) DnSpUtils.get(context, getInstance().gdtSplashAdLogoOpenKey, getInstance().gdtSplashAdLogoOpen);
        getInstance().ttSplashRequestTimeOut = (Integer) DnSpUtils.get(context, getInstance().ttSplashRequestTimeOutKey, getInstance().ttSplashRequestTimeOut);
        getInstance().gdtSplashRequestTimeOut = (Integer) DnSpUtils.get(context, getInstance().gdtSplashRequestTimeOutKey, getInstance().gdtSplashRequestTimeOut);
        getInstance().rewardVideoDelayInitTime = (Integer) DnSpUtils.get(context, getInstance().rewardVideoDelayInitTimeKey, getInstance().rewardVideoDelayInitTime);
        getInstance().gdtSplashAdLogoPositionG = (Integer) DnSpUtils.get(context, getInstance().gdtSplashAdLogoPositionGKey, getInstance().gdtSplashAdLogoPositionG);
        getInstance().gdtSplashAdLogoPositionH = (Integer) DnSpUtils.get(context, getInstance().gdtSplashAdLogoPositionHKey, getInstance().gdtSplashAdLogoPositionH);
        // Restored like the others, even though setInitValue can only have saved true or the prior
        // value for this key.
        getInstance().isShowPageWhenScreenLock  = (Boolean)DnSpUtils.get(context,getInstance().isShowPageWhenScreenLockKey,getInstance().isShowPageWhenScreenLock);
        getInstance().rewardVideoExpressVideSizeV1  = (Integer)DnSpUtils.get(context,getInstance().rewardVideoExpressVideSizeV1Key,getInstance().rewardVideoExpressVideSizeV1);
        getInstance().rewardVideoExpressVideSizeV2  = (Integer)DnSpUtils.get(context,getInstance().rewardVideoExpressVideSizeV2Key,getInstance().rewardVideoExpressVideSizeV2);
    }




    /**
     * Updates the singleton from a JSONObject and then persists every setting, not only those
     * present in the object. optInt yields 0 and optBoolean yields false for a missing or
     * unconvertible key. Most int fields are guarded by a non-zero check and keep their value in
     * that case, while openLog, openWindow and the unguarded booleans take 0 or false.
     */
    public static void setInitValue(Context context, JSONObject initValues) {
        // No zero guard: {"openWindow": 3} without "openLog" sets openLog to 0, and that 0 is then
        // persisted.
        int openLogValues = initValues.optInt("openLog");
        getInstance().openLog = openLogValues;
        AdLogger.log(true,"openLogValues: "+openLogValues);

        int openWindowValues = initValues.optInt("openWindow");
        getInstance().openWindow = openWindowValues;
        AdLogger.log(true,"openWindowValues: "+openWindowValues);

        // Booleans here take optBoolean's result directly. Only a JSON true, or the string "true"
        // in any case, yields true; anything else, including absence, stores false.
        boolean regGdtIntValues = initValues.optBoolean("regGdtInt");
        getInstance().regGdtInt = regGdtIntValues;
        AdLogger.log(true,"regGdtIntValues: "+regGdtIntValues);


        // Non-zero guard: a missing key, a JSON 0 or a non-numeric value all give 0 and leave the
        // current printLogType in place, and nothing is logged.
        int printLogTypeValues = initValues.optInt("printLogType");
        if (printLogTypeValues != 0) {
            getInstance().printLogType = printLogTypeValues;
            AdLogger.log(true,"printLogTypeValues: "+printLogTypeValues);
        }

        boolean openIntOptValues = initValues.optBoolean("openIntOpt");
        getInstance().openIntOpt = openIntOptValues;
        AdLogger.log(true,"openIntOptValues: "+openIntOptValues);

        boolean openSdkLogValues = initValues.optBoolean("openSdkLog");
        getInstance().openSdkLog = openSdkLogValues;
        AdLogger.log(true,"openSdkLogValues: "+openSdkLogValues);

        int splashSkipTopValues = initValues.optInt("splashSkipTop");
        if (splashSkipTopValues != 0) {
            getInstance().splashSkipTop = splashSkipTopValues;
            AdLogger.log(true,"splashSkipTopValues: "+splashSkipTopValues);
        }

        boolean gdtInstiMaskValues = initValues.optBoolean("gdtInstiMask");
        getInstance().gdtInstiMask = gdtInstiMaskValues;
        AdLogger.log(true,"gdtInstiMaskValues: "+gdtInstiMaskValues);


        int splashSkipRightValues = initValues.optInt("splashSkipRight");
        if (splashSkipRightValues != 0) {
            getInstance().splashSkipRight = splashSkipRightValues;
            AdLogger.log(true,"splashSkipRightValues: "+splashSkipRightValues);
        }

        int videoCacheMaxNumValues = initValues.optInt("videoCacheMaxNum");
        if (videoCacheMaxNumValues != 0) {
            getInstance().videoCacheMaxNum = videoCacheMaxNumValues;
            AdLogger.log(true,"videoCacheMaxNumValues: "+videoCacheMaxNumValues);
        }

        // Example: {"requestAdTimeOut": 0} leaves the default 5000, while {"requestAdTimeOut":
        // 8000} sets and logs 8000.
        int requestAdTimeOutValues = initValues.optInt("requestAdTimeOut");
        if (requestAdTimeOutValues != 0) {
            getInstance().requestAdTimeOut = requestAdTimeOutValues;
            AdLogger.log(true,"requestAdTimeOutValues: "+requestAdTimeOutValues);
        }

        int rewardVideoWidthLValues = initValues.optInt("rewardVideoWidthL");
        if (rewardVideoWidthLValues != 0) {
            getInstance().rewardVideoWidthL = rewardVideoWidthLValues;
            AdLogger.log(true,"rewardVideoWidthLValues: "+rewardVideoWidthLValues);
        }

        boolean supportDeepLinkValues = initValues.optBoolean("supportDeepLink");
        getInstance().supportDeepLink = supportDeepLinkValues;
        AdLogger.log(true,"supportDeepLinkValues: "+supportDeepLinkValues);

        int rewardVideoWidthPValues = initValues.optInt("rewardVideoWidthP");
        if (rewardVideoWidthPValues != 0) {
            getInstance().rewardVideoWidthP = rewardVideoWidthPValues;
            AdLogger.log(true,"rewardVideoWidthPValues: "+rewardVideoWidthPValues);
        }

        int baiduScreenTimeOutValues = initValues.optInt("baiduScreenTimeOut");
        if (baiduScreenTimeOutValues != 0) {
            getInstance().baiduScreenTimeOut = baiduScreenTimeOutValues;
            AdLogger.log(true,"baiduScreenTimeOutValues: "+baiduScreenTimeOutValues);
        }

        int rewardVideoHeightPValues = initValues.optInt("rewardVideoHeightP");
        if (rewardVideoHeightPValues != 0) {
            getInstance().rewardVideoHeightP = rewardVideoHeightPValues;
            AdLogger.log(true,"rewardVideoHeightPValues: "+rewardVideoHeightPValues);
        }

        int rewardVideoHeightLValues = initValues.optInt("rewardVideoHeightL");
        if (rewardVideoHeightLValues != 0) {
            getInstance().rewardVideoHeightL = rewardVideoHeightLValues;
            AdLogger.log(true,"rewardVideoHeightLValues: "+rewardVideoHeightLValues);
        }

        int httpConnectTimeOutValues = initValues.optInt("httpConnectTimeOut");
        if (httpConnectTimeOutValues != 0) {
            getInstance().httpConnectTimeOut = httpConnectTimeOutValues;
            AdLogger.log(true,"httpConnectTimeOutValues: "+httpConnectTimeOutValues);
        }

        // Scaled by 3600 before storing, for example 6 becomes 21600. The log prints the unscaled
        // JSON number. A value above 596523 exceeds int range after multiplication and wraps.
        int deleteCacheTimeValues = initValues.optInt("deleteCacheTime");
        if (deleteCacheTimeValues != 0) {
            getInstance().deleteCacheTime = deleteCacheTimeValues * 3600;
            AdLogger.log(true,"deleteCacheTimeValues: "+deleteCacheTimeValues);
        }

        int videoCacheDeleteNumValues = initValues.optInt("videoCacheDeleteNum");
        if (videoCacheDeleteNumValues != 0) {
            getInstance().videoCacheDeleteNum = videoCacheDeleteNumValues;
            AdLogger.log(true,"videoCacheDeleteNumValues: "+videoCacheDeleteNumValues);
        }

        int sigMobFetchDelayTimeValues = initValues.optInt("sigMobFetchDelayTime");
        if (sigMobFetchDelayTimeValues != 0) {
            getInstance().sigMobFetchDelayTime = sigMobFetchDelayTimeValues;
            AdLogger.log(true,"sigMobFetchDelayTimeValues: "+sigMobFetchDelayTimeValues);
        }

        int mtgSplashLoadTimeOutValues = initValues.optInt("mtgSplashLoadTimeOut");
        if (mtgSplashLoadTimeOutValues != 0) {
            getInstance().mtgSplashLoadTimeOut = mtgSplashLoadTimeOutValues;
            AdLogger.log(true,"mtgSplashLoadTimeOutValues: "+mtgSplashLoadTimeOutValues);
        }

        // Same scaling and log behavior as deleteCacheTime: 2 becomes 7200, while the logged value
        // stays 2.
        int obtainAppListTimeValues = initValues.optInt("obtainAppListTime");
        if (obtainAppListTimeValues != 0) {
            getInstance().obtainAppListTime = obtainAppListTimeValues * 3600;
            AdLogger.log(true,"obtainAppListTimeValues: "+obtainAppListTimeValues);
        }

        boolean gdtSplashAdLogoOpenValues = initValues.optBoolean("gdtSplashAdLogoOpen");
        getInstance().gdtSplashAdLogoOpen = gdtSplashAdLogoOpenValues;
        AdLogger.log(true,"gdtSplashAdLogoOpenValues: "+gdtSplashAdLogoOpenValues);

        boolean openUploadPhoneInfoValues = initValues.optBoolean("openUploadPhoneInfo");
        getInstance().openUploadPhoneInfo = openUploadPhoneInfoValues;
        AdLogger.log(true,"openUploadPhoneInfoValues: "+openUploadPhoneInfoValues);

        int dnAdWidthValues = initValues.optInt("dnAdWidth");
        if (dnAdWidthValues != 0) {
            getInstance().dnAdWidth = dnAdWidthValues;
            AdLogger.log(true,"dnAdWidthValues: "+dnAdWidthValues);
        }

        int ttSplashRequestTimeOutValues = initValues.optInt("ttSplashRequestTimeOut");
        if (ttSplashRequestTimeOutValues != 0) {
            getInstance().ttSplashRequestTimeOut = ttSplashRequestTimeOutValues;
            AdLogger.log(true,"ttSplashRequestTimeOutValues: "+ttSplashRequestTimeOutValues);
        }

        int gdtSplashRequestTimeOutValues = initValues.optInt("gdtSplashRequestTimeOut");
        if (gdtSplashRequestTimeOutValues != 0) {
            getInstance().gdtSplashRequestTimeOut = gdtSplashRequestTimeOutValues;
            AdLogger.log(true,"gdtSplashRequestTimeOutValues: "+gdtSplashRequestTimeOutValues);
        }


        int rewardVideoDelayInitTimeValues = initValues.optInt("rewardVideoDelayInitTime");
        if (rewardVideoDelayInitTimeValues != 0) {
            getInstance().rewardVideoDelayInitTime = rewardVideoDelayInitTimeValues;
            AdLogger.log(true,"rewardVideoDelayInitTimeValues: "+rewardVideoDelayInitTimeValues);
        }

        int gdtSplashAdLogoPositionGValues = initValues.optInt("gdtSplashAdLogoPositionG");
        if (gdtSplashAdLogoPositionGValues != 0) {
            getInstance().gdtSplashAdLogoPositionG = gdtSplashAdLogoPositionGValues;
            AdLogger.log(true,"gdtSplashAdLogoPositionGValues: "+gdtSplashAdLogoPositionGValues);
        }

        int gdtSplashAdLogoPositionHValues = initValues.optInt("gdtSplashAdLogoPositionH");
        if (gdtSplashAdLogoPositionHValues != 0) {
            getInstance().gdtSplashAdLogoPositionH = gdtSplashAdLogoPositionHValues;
            AdLogger.log(true,"gdtSplashAdLogoPositionHValues: "+gdtSplashAdLogoPositionHValues);
        }

        // Only a true result is applied and logged, so a JSON false cannot clear a field that is
        // already true.
        boolean isShowPageWhenScreenLockValues = initValues.optBoolean("isShowPageWhenScreenLock");
        if (isShowPageWhenScreenLockValues) {
            getInstance().isShowPageWhenScreenLock = isShowPageWhenScreenLockValues;
            AdLogger.log(true,"isShowPageWhenScreenLockValues: "+isShowPageWhenScreenLockValues);
        }

        int rewardVideoExpressVideSizeV1Values = initValues.optInt("rewardVideoExpressVideSizeV1");
        if (rewardVideoExpressVideSizeV1Values != 0) {
            getInstance().rewardVideoExpressVideSizeV1 = rewardVideoExpressVideSizeV1Values;
            AdLogger.log(true,"rewardVideoExpressVideSizeV1Values: "+rewardVideoExpressVideSizeV1Values);
        }

        int rewardVideoExpressVideSizeV2Values = initValues.optInt("rewardVideoExpressVideSizeV2");
        if (rewardVideoExpressVideSizeV2Values != 0) {
            getInstance().rewardVideoExpressVideSizeV2 = rewardVideoExpressVideSizeV2Values;
            AdLogger.log(true,"rewardVideoExpressVideSizeV2Values: "+rewardVideoExpressVideSizeV2Values);
        }

        // Applied last among the JSON fields, but it follows the same non-zero rule as the others,
        // so its position does not affect the result.
        int ParallelTimeoutValues = initValues.optInt("ParallelTimeout");
        if (ParallelTimeoutValues != 0) {
            getInstance().ParallelTimeout = ParallelTimeoutValues;
            AdLogger.log(true,"ParallelTimeoutValues: "+ParallelTimeoutValues);
        }

        // Writes happen only after every field has been updated, so the stored snapshot matches
        // the full in-memory state. This includes fields the JSON left untouched, and init reads
        // back exactly these 35 keys.
        DnSpUtils.put(context, getInstance().openLogKey, getInstance().openLog);
        DnSpUtils.put(context, getInstance().regGdtIntKey, getInstance().regGdtInt);
        DnSpUtils.put(context, getInstance().openWindowKey, getInstance().openWindow);
        DnSpUtils.put(context, getInstance().openIntOptKey, getInstance().openIntOpt);
        DnSpUtils.put(context, getInstance().openSdkLogKey, getInstance().openSdkLog);
        DnSpUtils.put(context, getInstance().printLogTypeKey, getInstance().printLogType);

        DnSpUtils.put(context, getInstance().gdtInstiMaskKey, getInstance().gdtInstiMask);

        DnSpUtils.put(context, getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        DnSpUtils.put(context, getInstance().ParallelTimeoutKey, getInstance().ParallelTimeout);
        DnSpUtils.put(context, getInstance().supportDeepLinkKey, getInstance().supportDeepLink);
        DnSpUtils.put(context, getInstance().splashSkipRightKey, getInstance().splashSkipRight);
        // Stores the scaled figure, for example 21600 for a JSON 6, which is why init reads it
        // back without rescaling.
        DnSpUtils.put(context, getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        DnSpUtils.put(context,getInstance().dnAdWidthKey,getInstance().dnAdWidth);
        DnSpUtils.put(context, getInstance().videoCacheMaxNumKey, getInstance().videoCacheMaxNum);
        DnSpUtils.put(context, getInstance().requestAdTimeOutKey, getInstance().requestAdTimeOut);
        DnSpUtils.put(context, getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);

        DnSpUtils.put(context, getInstance().rewardVideoWidthPKey, getInstance().rewardVideoWidthP);
        DnSpUtils.put(context, getInstance().baiduScreenTimeOutKey, getInstance().baiduScreenTimeOut);
        DnSpUtils.put(context, getInstance().rewardVideoWidthLKey, getInstance().rewardVideoWidthL);
        DnSpUtils.put(context, getInstance().rewardVideoHeightPKey, getInstance().rewardVideoHeightP);
        DnSpUtils.put(context, getInstance().rewardVideoHeightLKey, getInstance().rewardVideoHeightL);
        DnSpUtils.put(context, getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
        DnSpUtils.put(context, getInstance().gdtSplashAdLogoOpenKey, getInstance().gdtSplashAdLogoOpen);
        DnSpUtils.put(context, getInstance().openUploadPhoneInfoKey, getInstance().openUploadPhoneInfo);
        DnSpUtils.put(context, getInstance().videoCacheDeleteNumKey, getInstance().videoCacheDeleteNum);
        DnSpUtils.put(context, getInstance().sigMobFetchDelayTimeKey, getInstance().sigMobFetchDelayTime);
        DnSpUtils.put(context, getInstance().mtgSplashLoadTimeOutKey, getInstance().mtgSplashLoadTimeOut);
        DnSpUtils.put(context, getInstance().ttSplashRequestTimeOutKey, getInstance().ttSplashRequestTimeOut);
        DnSpUtils.put(context, getInstance().gdtSplashRequestTimeOutKey, getInstance().gdtSplashRequestTimeOut);

        // Persists whatever the field now holds. Because of the true-only rule above, this writes
        // either true or the value already in memory.
        DnSpUtils.put(context, getInstance().isShowPageWhenScreenLockKey, getInstance().isShowPageWhenScreenLock);


        DnSpUtils.put(context, getInstance().rewardVideoDelayInitTimeKey, getInstance().rewardVideoDelayInitTime);
        DnSpUtils.put(context, getInstance().gdtSplashAdLogoPositionGKey, getInstance().gdtSplashAdLogoPositionG);
        DnSpUtils.put(context, getInstance().gdtSplashAdLogoPositionHKey, getInstance().gdtSplashAdLogoPositionH);

        // Both video size values are written under their "Vide" keys, matching the names init uses
        // to read them back.
        DnSpUtils.put(context, getInstance().rewardVideoExpressVideSizeV1Key, getInstance().rewardVideoExpressVideSizeV1);
        DnSpUtils.put(context, getInstance().rewardVideoExpressVideSizeV2Key, getInstance().rewardVideoExpressVideSizeV2);

    }
}
