/*
 * Shows a full-screen splash ad over the current activity content and forwards its lifecycle to
 * Flutter. showSplashAd copies the context's SplashAdRegistry settings into static fields and
 * stores the context's sink in the static eventSink. It then lays out a container backed by the
 * launch_image drawable, with an ad area that leaves 120 dp free at the bottom, and passes that
 * area to the SDK. Listener callbacks hide the container on dismissal or failure and send event
 * maps through sendEvent. Because the settings and the sink are static, only one splash is tracked
 * at a time and each call overwrites the state of the one before.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告桥接类
 */
public class SplashAdBridge {

    /**
     * These static settings are shared by all calls. A context missing from SplashAdRegistry
     * leaves whatever the previous call stored, or null and 0 on the first call.
     */
    public static String positionId;
    public static double splashHeight;
    public static int logoScapeType;
    public static String logoPath;
    public static int bgColor;

    /**
     * sendEvent reads this at the moment each event is sent, so after a second showSplashAd the
     * first splash's callbacks go to the second context's sink.
     */
    public static EventChannel.EventSink eventSink;

    public static EventChannel.EventSink getEventSink() {
        return eventSink;
    }

    /**
     * Events are dropped silently when no sink is set.
     */
    private static void sendEvent(Map<String, Object> eventData) {
        EventChannel.EventSink sink = getEventSink();
        if (sink != null) {
            sink.success(eventData);
        }
    }

    public static void showSplashAd(final Activity activity, final int context) {

        // 获取配置
        if (SplashAdRegistry.getInstance().containsSplash(context)) {
            SplashAdRegistry.SplashAdInfo info = SplashAdRegistry.getInstance().getSplash(context);
            positionId = info.positionId;
            splashHeight = info.bottomImageHeight;
            logoScapeType = info.bottomImageFit;
            logoPath = info.bottomImagePath;
            bgColor = info.backgroundColor;

            LogUtil.debug(" showSplashAd context:" + context);
            LogUtil.debug(" showSplashAd positionId:" + positionId);
            LogUtil.debug(" showSplashAd logoScapeType:" + logoScapeType);
            LogUtil.debug(" showSplashAd logoPath:" + logoPath);
            LogUtil.debug(" showSplashAd bgColor:" + bgColor);
            LogUtil.debug(" showSplashAd splash_height:" + splashHeight);
        }

        // This is overwritten on every call, with null when the context has no sink, which also
        // silences callbacks still pending from an earlier splash.
        eventSink = AdManager.getInstance().eventSinks.get(context);
        if (eventSink == null) {
            LogUtil.debug(" showSplashAd eventSink is null");
        } else {
            LogUtil.debug(" showSplashAd eventSink is not null");
        }

        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        // These are raw pixel metrics of the default display. The status bar height is subtracted
        // next when the bar is shown, so the layout fits beneath it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        LogUtil.debug("计算的屏幕高度:" + height);

        int statusBarHeight = 0;
        if (!AdManager.getInstance().statusBarHidden) {
            LogUtil.debug("显示状态栏:" + AdManager.getInstance().statusBarHidden);
            statusBarHeight = AdManager.getInstance().getStatusBarHeight(activity);
        } else {
            LogUtil.debug("隐藏状态栏:" + AdManager.getInstance().statusBarHidden);
        }

        // For example, heightPixels 2340 with an 80 px status bar gives 2260.
        height -= statusBarHeight;

        LogUtil.debug("获取的屏幕宽度:" + width);
        LogUtil.debug("获取屏幕高度:" + height);
        LogUtil.debug("statusBarHeight:" + statusBarHeight);

        int bottomHeight = AdManager.getInstance().dpToPx(activity, (float) splashHeight);
        // Reserves 120 dp at the bottom, which is 360 px at density 3. With the 2260 above, the ad
        // area is 2260 - 360 = 1900 px tall, and the bottom strip shows the container's launch
        // image.
        int layoutHeight = AdManager.getInstance().dpToPx(activity, 120f);
        LogUtil.debug("logoHeight:" + bottomHeight);

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        final RelativeLayout container = new RelativeLayout(activity);
        // The app's launch_image drawable is looked up by name. getIdentifier returns 0 when no
        // such drawable exists, and setBackgroundResource(0) then leaves the container with no
        // background.
        int app_slpash_id = activity.getResources().getIdentifier("launch_image", "drawable", activity.getPackageName());
        container.setBackgroundResource(app_slpash_id);
        LogUtil.debug("app_slpash_id:" + app_slpash_id);

        // The top margin puts the whole overlay below the status bar, matching the height
        // subtraction above; when the bar is hidden the margin is 0.
        rootParams.setMargins(0, statusBarHeight, 0, 0);
        container.setLayoutParams(rootParams);

        // 添加广告容器
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        RelativeLayout adView = new RelativeLayout(activity);
        adParams.setMargins(0, statusBarHeight, 0, layoutHeight);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adView.setLayoutParams(adParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height - layoutHeight
        );

        container.addView(adView, params);
        // The container is added on top of the activity's existing content rather than replacing
        // it. The Flutter view stays underneath and shows again once the container is hidden.
        activity.addContentView(container, rootParams);

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .setView(adView)
                .build();

        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        obvaDexAdNative.onCreateAdSplash(activity, obvaDexAD, new ObvaDexAdNative.SplashListener() {
            @Override
            public void onADDismissed() {
                // The container is emptied and set GONE but stays attached to the activity, and
                // each showSplashAd call adds another one.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "splashAdDidClose");
                        SplashAdBridge.sendEvent(eventData);
                    }
                });
            }

            @Override
            public void onClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "splashAdClicked");
                        SplashAdBridge.sendEvent(eventData);
                    }
                });
            }

            @Override
            public void onNoAD(final String msg) {
                // A failed load hides the overlay at once, before the event is posted, and reports
                // the fixed code 1 with the SDK's message.
                container.setVisibility(View.GONE);
                container.removeAllViews();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "splashAdDidLoadFaild");
                        Map<String, Object> error = new HashMap<>();
                        error.put("code", 1);
                        error.put("msg", msg);
                        eventData.put("error", error);
                        SplashAdBridge.sendEvent(eventData);
                    }
                });
            }

            @Override
            public void onPresent() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "splashAdExposured");
                        SplashAdBridge.sendEvent(eventData);
                    }
                });
            }

            @Override
            public void onShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "splashAdDidLoadSuccess");
                        SplashAdBridge.sendEvent(eventData);
                    }
                });
            }

            @Override
            public void extendExtra(String s) {
            }
        });
    }
}
