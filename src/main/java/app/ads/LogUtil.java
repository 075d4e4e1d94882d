/*
 * Writes messages to the Android log under one tag, framing each message between dashed lines so
 * entries stand out in logcat.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static final String TAG = "DnLogMsg";

    public static void info(String message)
    {
        // info, debug and warn skip null or empty messages entirely, so no empty frame is written.
        if(!TextUtils.isEmpty(message))
        {
            Log.i(TAG, "-------------------------------");
            Log.i(TAG,message);
            Log.i(TAG, "-------------------------------\n");
        }
    }

    public static void debug(String message)
    {
        if(!TextUtils.isEmpty(message))
        {

            Log.d(TAG, "-------------------------------");
            Log.d(TAG,message);
            Log.d(TAG, "-------------------------------\n");

        }
    }

    public static void warn(String message)
    {
        if(!TextUtils.isEmpty(message))
        {
            Log.w(TAG, "-------------------------------");
            Log.w(TAG,message);
            Log.w(TAG, "-------------------------------\n");
        }
    }

    public static void error(String message)
    {

        // Unlike the other levels, there is no empty check here. The three separate Log calls mean
        // lines from other threads can land inside the frame.
        Log.e(TAG, "-------------------------------");
        Log.e(TAG,message);
        Log.e(TAG, "-------------------------------\n");

    }
}
