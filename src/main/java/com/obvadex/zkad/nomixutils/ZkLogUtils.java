/*
 * Wraps android.util.Log so that each message is framed by two dashed separator lines, and turns a
 * Throwable into its printed stack-trace text. The one-argument and tag overloads print only while
 * the static enablePrint flag is true, which setPrintLog changes for the whole process. The
 * boolean overload is gated instead by ZkGlobal's openZkLog. Every print method skips null or
 * empty text.
 */
package com.obvadex.zkad.nomixutils;

import android.text.TextUtils;
import android.util.Log;

import com.obvadex.zkad.global.ZkGlobal;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 普通日志输出工具类
 */
public class ZkLogUtils {
    /**
     * Tag used by the one-argument overloads and the boolean overload; the two-argument overloads
     * use the caller's tag instead.
     */
    public static final String TAG = "ZkLogMsg";
    /**
     * Process-wide switch read by the one-argument and tag overloads. It starts true, so logging
     * is on until setPrintLog(false) is called.
     */
    public static boolean enablePrint = true;

    /**
     * Returns "" for null. Otherwise returns everything printed into the StringWriter, covering
     * the throwable's trace and each cause reached through getCause. If printing throws, the
     * earlier getMessage value is returned instead, and that may be null.
     */
    public static String convertErrorMsg(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String traceText = "";
        PrintWriter pw = null;
        try {
            traceText = throwable.getMessage();
            StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            Throwable t = throwable;
            while (t != null) {
                t.printStackTrace(pw);
                t = t.getCause();
            }
            //其实Cause部分也在printStackTrace中打印了，这里只是遍历一下异常的cause
            //这里可以通过PrintWriter,将异常内容转为字符串
            traceText = sw.toString();

        } catch (Exception e) {
            e.printStackTrace();
            w("UplaodErrorMsdUtils:" + e.getMessage());
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return traceText;
    }

    /**
     * 设置是否启用log日志输出功能。
     *
     * @param enablePrint true启用，false关闭。
     */
    public static void setPrintLog(boolean enablePrint) {
        ZkLogUtils.enablePrint = enablePrint;
    }

    /**
     * 作用：界面上的打印
     */
    public static void d(String str) {
        // The frame is written as three separate Log calls, so it appears as three log entries.
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.d(TAG, "-------------------------------");
            Log.d(TAG, str);
            Log.d(TAG, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void i(String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.i(TAG, "-------------------------------");
            Log.i(TAG, str);
            Log.i(TAG, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void v(String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.v(TAG, "-------------------------------");
            Log.v(TAG, str);
            Log.v(TAG, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void w(String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.w(TAG, "-------------------------------");
            Log.w(TAG, str);
            Log.w(TAG, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void e(String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.e(TAG, "-------------------------------");
            Log.e(TAG, str);
            Log.e(TAG, "-------------------------------");
        }
    }

    /**
     * 重载===============================================================
     */
    public static void d(String tag, String str) {
        // Same gate and frame as the one-argument d, but written under the caller's tag.
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.d(tag, "-------------------------------");
            Log.d(tag, str);
            Log.d(tag, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void i(String tag, String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.i(tag, "-------------------------------");
            Log.i(tag, str);
            Log.i(tag, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void v(String tag, String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.v(tag, "-------------------------------");
            Log.v(tag, str);
            Log.v(tag, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void w(String tag, String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.w(tag, "-------------------------------");
            Log.w(tag, str);
            Log.w(tag, "-------------------------------");
        }
    }

    /**
     * 作用：界面上的打印
     */
    public static void e(String tag, String str) {
        if (enablePrint && !TextUtils.isEmpty(str)) {
            Log.e(tag, "-------------------------------");
            Log.e(tag, str);
            Log.e(tag, "-------------------------------");
        }
    }

    /**
     * 静态log控制
     */
    public static void d(boolean isEnable, String str) {
        // Output depends only on ZkGlobal's openZkLog and non-empty text, so setPrintLog has no
        // effect here; messages always go under TAG.
        if (ZkGlobal.getInstance().openZkLog && !TextUtils.isEmpty(str)) {
            Log.d(TAG, "-------------------------------");
            Log.d(TAG, str);
            Log.d(TAG, "-------------------------------");
        }
    }
}
