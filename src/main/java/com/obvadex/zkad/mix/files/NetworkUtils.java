/*
 * Gathers the facts an ad request uses to describe a device: connectivity, telephony and Android
 * ids, MAC and IPv4 address, model, OS version, screen size, locale, app identity and a generated
 * persistent UUID. Each getter is a standalone static call on the given Context. Only getSuuid
 * writes state, to the shared preferences and, with storage permission, to external storage. The
 * getters that touch permission-guarded or failing system calls catch every Throwable and answer
 * "" instead.
 */
package com.obvadex.zkad.mix.files;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, network and app facts for the ad request. Values the system refuses come back as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class NetworkUtils {

    // Looks at the active network only. A missing ConnectivityManager or no active network means
    // offline.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as gone, so callers can skip UI work without a separate null
        // check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static String getImei(Context context) {
        try {
            // A missing phone permission or a refusal by the system throws here and lands in the
            // catch.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() + "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId() + "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // Not wrapped: the settings provider's answer is passed on as it is.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager or connection info throws and is caught. A null address gives "".
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, so with Wi-Fi and
            // mobile both up the answer depends on which interface the system lists first. IPv6
            // addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // No IPv4 address was found, or the walk threw.
        return "";
    }

    public static String getModel(Context context) {
        // The context is not used; the model comes from the build constants.
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi is decided by the network type before the subtype is looked at.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Mobile subtypes map to generations, e.g. a connected LTE network gives 4 and EDGE gives
        // 2. Every subtype not listed here, such as UMTS or HSPA, falls to 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    public static int getScreenWidth(Context context) {
        // Pixel sizes come from this Context's resources, so they follow that Context's current
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The device UUID kept by CacheFileUtils; made and saved on first use.
     */
    public static String getSuuid(Context context) {
        // A null or empty answer starts the creation path. Otherwise the stored id is returned
        // unchanged.
        String uuid = CacheFileUtils.getUuid(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // Saved under "MyUUID" in the shared SDK preferences.
            SpUtils.put(context, "MyUUID", uuid);
            // The hidden ".DNUUID" file at the external storage root is written only with storage
            // permission. Without it the new id is kept in preferences alone.
            if (CacheFileUtils.hasStoragePermission(context)) {
                CacheFileUtils.writeUuid(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID", uuid);
            }
        }
        return uuid;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppName(Context context) {
        // loadLabel yields a CharSequence, which String.valueOf turns into plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable e) {
            // A package-manager failure gives "". versionName itself can still be null when the
            // app declares none.
            return "";
        }
    }
}
