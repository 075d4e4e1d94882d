/*
 * Loads an interstitial ad for a numeric context and forwards its lifecycle to Flutter as maps on
 * that context's event sink. loadInterstitial takes the placement and size registered for the
 * context in FeedAdRegistry and fills a missing width from the screen. It then hands an ObvaDexAD
 * request to a fresh ObvaDexAdNative, whose listener posts each event onto the UI thread. Every
 * event map carries the context and a key string, and the error event adds an error map.
 * notifyLoadSuccess sends the load-success event on its own, because the listener implemented here
 * has no load callback.
 */
package app.ads;

import android.app.Activity;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告桥接类
 */
public class InterstitialAdBridge {

    /**
     * The sink is looked up only when the runnable runs on the UI thread, not at call time, so a
     * sink registered for the context in between still gets the event. With no sink for the
     * context the event is dropped.
     */
    public static void notifyLoadSuccess(final Activity activity, final int context) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventData = new HashMap<>();
                eventData.put("context", context);
                eventData.put("key", "interstitialAdDidLoadSuccess");
                EventChannel.EventSink sink = AdManager.getInstance().eventSinks.get(context);
                if (sink != null) sink.success(eventData);
            }
        });
    }

    public static void loadInterstitial(final Activity activity, final int context) {

        // 获取 eventSink
        EventChannel.EventSink eventSink = AdManager.getInstance().eventSinks.get(context);
        // Loading goes ahead whether or not a sink exists for the context; this check changes only
        // the log line, and each callback later skips sending when the sink is null.
        if (eventSink == null) {
            LogUtil.debug(" InterstitialAd eventSink is null");
        } else {
            LogUtil.debug(" InterstitialAd eventSink is not null");
        }

        // Defaults for a context with no FeedAdRegistry entry: positionId keeps this initial
        // value, and width and height start at zero.
        String positionId = "";
        int width = 0;
        int height = 0;

        // 安全地获取feed信息
        if (FeedAdRegistry.getInstance().containsFeed(context)) {
            // Placement, width and height all come from the registered entry, but a registered
            // width of zero is still replaced below.
            FeedAdRegistry.FeedAdInfo info = FeedAdRegistry.getInstance().getFeed(context);
            positionId = info.placeId;
            width = info.width;
            height = info.height;
            LogUtil.debug(" showInterstitalAd context:" + context);
            LogUtil.debug(" showInterstitalAd positionId:" + positionId);
        }

        // 如果宽度为0，使用屏幕宽度
        if (width == 0) {
            // Width falls back twice: first to the screen width in dp from AdManager, then to 360.
            // For example, with no entry and a screen reported as 392 dp the request is 392 by 0,
            // and if the screen width also comes back 0 it is 360 by 0. Height gets no fallback
            // and stays 0 when unregistered.
            width = AdManager.getInstance().getScreenWidthDp(activity);
            if (width == 0) {
                width = 360; // 默认宽度
            }
        }

        final int finalWidth = width;
        final int finalHeight = height;

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .setExpressViewWidth(finalWidth)
                .setExpressViewHeight(finalHeight)
                .build();

        // A new ObvaDexAdNative is made on every call and is not kept in AdManager.nativeAds as
        // the reward flow does, so nothing here can reach this interstitial after the call
        // returns.
        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        // The sink was read once above. Every callback reports to that same sink, when there is
        // one, on the UI thread, tagged with the context.
        obvaDexAdNative.onCreateInterstitial(activity, obvaDexAD, new ObvaDexAdNative.ObvadexInterstitialADListener() {

            @Override
            public void onADClosed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "interstitialAdDidClosed");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onADClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "interstitialAdDidClick");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onADExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "interstitialAdDidExposure");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onAdError(final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "interstitialAdDidLoadFaild");
                        Map<String, Object> error = new HashMap<>();
                        // The SDK callback passes only a message, so this event reports the fixed
                        // code 1 with whatever text the SDK gave.
                        error.put("code", 1);
                        error.put("msg", msg);
                        eventData.put("error", error);
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void showAd() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "interstitialAdWillVisible");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }
        });
    }
}
