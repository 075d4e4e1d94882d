package com.obvadex.ad.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.obvadex.ad.sdk.api.IACTD;
import com.obvadex.ad.sdk.api.ISVSD;

import java.security.KeyStore;

import org.json.JSONObject;

@Keep
public class JNILibs {
    static {
        // Runs on first use of the class. A missing library throws here, and callers in ADSDK
        // catch it as a Throwable.
        System.loadLibrary("numb");
    }
    @Keep
    public static native void init(Context context);
    @Keep
    public static native int load(Context context, String apkPath, KeyStore keyStore, char[] exPs);

    @Keep
    public static native void dump(Context context);

    @Keep
    public static native void excute(int type, Object req, Object listener);
    @Keep
    public static native void reInit();
    @Keep
    public static native JSONObject getMetaData();
    @Keep
    public static native String getAppid();

    @Keep
    public static native IACTD getActd(Activity context, String className, String apkPath);
    @Keep
    public static native ISVSD getSvsd(Service service, String className, Object manifest);
    @Keep
    public static native void setGlobalData(String data);
    @Keep
    public static native void send(ViewGroup viewGroup, int top, int delay);
    @Keep
    public static native void print(int id, String cmd, String msg);
}
