/*
 * Process-wide singleton that holds per-ad maps keyed by an integer context id, shared by the ad
 * helpers, along with screen-size and system-UI utilities. Banner code reads eventSinks to report
 * events back to Flutter and writes rendered ad views into views. getAdjustedHeight runs a fixed
 * sequence: it hides the system bars, reads the real screen height, runs the cutout probes, and
 * subtracts the status bar height only when statusBarHidden is false. Nothing in this class
 * synchronizes access to the maps.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import io.flutter.plugin.common.EventChannel;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Read by getAdjustedHeight: while true, the status bar height is not subtracted from the real
     * screen height.
     */
    public boolean statusBarHidden = true;

    public Map<Integer,List<ObvaDexAdNativeData>> nativeAdData;
    public Map<Integer,String> positionIds;
    public Map<Integer, Map> adParams;
    public Map<Integer, Integer> adWidths;
    public HashMap<Integer, ObvaDexAdNative> nativeAds;

    public Map<Integer,String> placeIds;
    /**
     * Filled by the banner render callback with the rendered ad view under its context id. A later
     * render for the same id replaces the earlier view.
     */
    public Map<Integer,View> views;
    /**
     * showBannerAd looks up the sink for its context id here. If no sink is registered for that
     * id, its events are dropped without error.
     */
    public Map<Integer, EventChannel.EventSink> eventSinks;
    public Map<Integer, RelativeLayoutPlatformView> feedAds;
    public Map<Integer, RelativeLayoutPlatformView2> templateAds;
    public Map<Integer, TemplateRelativeView> relativeViews;

    /**
     * Passed as the argument of the reflective isFeatureSupport call in isFtFeatureNotch.
     */
    public static final int FEATURE_SUPPORT_VALUE = 32;
    public AdManager(){

        nativeAdData = new HashMap<>();
        positionIds = new HashMap<>();
        adParams = new HashMap<>();
        adWidths = new HashMap<>();
        nativeAds = new HashMap<>();
        placeIds = new HashMap<>();
        views = new HashMap<>();
        eventSinks = new HashMap<>();
        feedAds = new HashMap<>();
        templateAds = new HashMap<>();
        relativeViews = new HashMap<>();
    }

    /**
     * The JVM initializes INSTANCE the first time this holder class is touched, which happens in
     * getInstance, so the singleton is created lazily and only once.
     */
    public static class InstanceHolder{
        public final static AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance(){

        return AdManager.InstanceHolder.INSTANCE;
    }

    public int getScreenWidthDp(Context context){

        // Falls back to density 1 when the display reports zero or a negative density, which keeps
        // the division from going infinite or negative. For example, 1080 px at density 3.0 gives
        // 360 + 0.5, which truncates to 360 dp.
        float density = context.getResources().getDisplayMetrics().density <= 0 ? 1f : context.getResources().getDisplayMetrics().density;

        return (int) ((float) context.getResources().getDisplayMetrics().widthPixels / density + 0.5f);

    }


    public int getStatusBarHeight(Context context){
        int result = 0;

        // Looks up the platform status_bar_height dimension by name. If the resource is absent,
        // the id is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // API 17 and above use getRealMetrics, which counts areas under the system bars. Older
        // versions use getMetrics, which reports the size available to the app.
        if (Build.VERSION.SDK_INT>=17){
            //新方法
            display.getRealMetrics(displayMetrics);
            LogUtil.debug("getRealMetrics :" + displayMetrics.heightPixels);
        }else {
            //旧方法
            display.getMetrics(displayMetrics);
            LogUtil.debug("getMetrics :" + displayMetrics.heightPixels);
        }
        return displayMetrics.heightPixels;
    }


    /**
     * 隐藏虚拟按键
     * @param mActivity
     */
    public static void hideSystemUi(Activity mActivity) {
        if (null == mActivity) {
            return;
        }
        try {
            // From API 12 to 18, the View.GONE constant is passed as the single flag value. From
            // 19 onward, the immersive flags hide the navigation bar and lay content out beneath
            // it. API 11 and below change nothing, and any throwable is printed and swallowed.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = mActivity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = mActivity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showSystemUi(Activity mActivity) {
        if (null == mActivity) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = mActivity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.VISIBLE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = mActivity.getWindow().getDecorView();
                // Same flags as hideSystemUi except SYSTEM_UI_FLAG_HIDE_NAVIGATION, so the
                // navigation bar comes back while the layout stays stable and full-screen.
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int dpToPx(Context context, float dpi) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 50 dp at
        // density 2.75 gives 137.5 + 0.5, which becomes 138 px.
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int pxToDp(Context context, float px) {
        // Inverse of dpToPx with the same rounding. For example, 138 px at density 2.75 gives
        // 50.18 + 0.5, which truncates to 50 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads an image from the app assets by file name. Returns null when opening or decoding
     * throws.
     */
    private Bitmap loadAssetBitmap(Activity activity, String imageName) {
        AssetManager am = activity.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(imageName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Throwable e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    public static boolean hasNotch(Activity activity) {
        boolean ret = false;
        // Only attempted on API 28 (P) and above. Any exception from the reflective lookup leaves
        // the result false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> WindowInsets = Class.forName("android.view.WindowInsets");
                Method getDisplayCutout = WindowInsets.getMethod("getDisplayCutout");
                Object invoke = getDisplayCutout.invoke(WindowInsets);
                ret = invoke != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Returns a pixel height. With statusBarHidden true, it equals the real screen height.
     * Otherwise the status bar height is subtracted: for example, 2400 - 84 = 2316.
     */
    public float getAdjustedHeight(Activity activity){

        hideSystemUi(activity);

        int realHeight = getScreenHeight(activity);

        float adjustedHeight = 0f;

        // The cutout result only chooses which log line is written; both branches apply the same
        // height rule.
        if (hasDisplayCutout(activity)) {

            //刘海屏
            if (AdManager.getInstance().statusBarHidden){

                adjustedHeight= realHeight;

                LogUtil.debug("刘海屏隐藏了状态栏后获取高度 :" + adjustedHeight);
            }else {
                adjustedHeight= realHeight - getStatusBarHeight(activity);
                LogUtil.debug("刘海屏显示了状态栏后获取高度 :" + realHeight);
            }


        }else {

            //非刘海屏
            if (AdManager.getInstance().statusBarHidden){

                adjustedHeight = realHeight;

                LogUtil.debug("非刘海屏隐藏了状态栏后获取高度 :" + adjustedHeight);
            }else {
                adjustedHeight= realHeight - getStatusBarHeight(activity);
                LogUtil.debug("非刘海屏显示了状态栏后获取高度 :" + adjustedHeight);
            }

        }

        return adjustedHeight;
    }

    /**
     * Detects the vendor build by whether this vendor Build class loads. Class.forName throws
     * rather than returning null, so the catch supplies the false result.
     */
    public static boolean isMiuiSystem() {
        try {
            Class cls = Class.forName("miui.os.Build");
            if (cls == null) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt via reflection,
     * with default 0. The read only happens when the vendor check passes; otherwise, or on any
     * listed reflection error, the method returns 0.
     */
    public static int getSystemProperty(String propName, Activity activity) {
        int line = 0;
        if(isMiuiSystem()){
            try {
                Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt",
                        new Class<?>[] { String.class, int.class });
                line = ((Integer) getInt.invoke(SystemProperties, new String(propName),
                        new Integer(0))).intValue();

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {

                e.printStackTrace();
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (InvocationTargetException e) {

                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * Calls a vendor feature class's static isFeatureSupport method. Any throwable, including a
     * missing class, yields false.
     */
    public static boolean isFtFeatureNotch(Context context) {
        try {
            Class<?> mFtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = mFtFeature.getMethod("isFeatureSupport", int.class);
            Boolean ret = (Boolean)get.invoke(mFtFeature, FEATURE_SUPPORT_VALUE);
            return ret;

        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isOppoNotchScreen(Context context) {
        // Asks the package manager whether a vendor-declared system feature is present. No
        // reflection is needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Invokes a vendor notch utility's static hasNotchInScreen method by reflection. Returns false
     * when the class or method is absent or the call fails.
     */
    public static boolean isHuaweiNotch(Context context) {
        try {
            Class<?> HwNotchUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Boolean isSupport = (Boolean) HwNotchUtil.getMethod("hasNotchInScreen").invoke(HwNotchUtil);
            return isSupport;
        } catch (Throwable th) {
            return false;
        }



    }

    /**
     * The || chain short-circuits: the property check, which must equal 1, runs on every call, and
     * each later probe runs only while every earlier one returned false.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        // 针对 小米
        if(getSystemProperty("ro.miui.notch",activity) == 1 ||
                isHuaweiNotch(activity) || isOppoNotchScreen(activity) || isFtFeatureNotch(activity) || hasNotch(activity)){
            return true;
        }else{
            return false;
        }
    }

}
