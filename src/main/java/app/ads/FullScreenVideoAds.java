/*
 * Preloads a full-screen video ad for one int context key and shows it later on request.
 * preloadFullScreenVideo reads the position id, the orientation and the EventChannel sink for the
 * key from AdManager, starts the SDK preload, and stores the loader in AdManager.nativeAds.
 * showFullScreenVideo then looks up that loader by the same key. So for each key a preload must
 * come before a show, and each preload serves one show. Each SDK callback except onVideoLoad is
 * forwarded to Flutter on the UI thread as a map with the context and an event key.
 */
package app.ads;

import android.app.Activity;
import android.widget.Toast;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏视频广告相关方法
 */
public class FullScreenVideoAds {

    /**
     * 预加载全屏视频广告
     */
    public static void preloadFullScreenVideo(final Activity activity, final int context) {
        //获取监听事件：
        final EventChannel.EventSink eventSinks = AdManager.getInstance().eventSinks.get(context);
        // A missing sink is only logged, and the callbacks below drop their events when it is
        // null.
        if (eventSinks == null)
            LogUtil.debug(" fullscreenVideo eventSink is null");
        else
            LogUtil.debug(" fullscreenVideo eventSink is not null");

        String mCodeId = AdManager.getInstance().positionIds.get(context);
        // The orientation is read from AdManager's adWidths entry for this context. Unboxing to
        // int throws NullPointerException if there is no entry, so the key must be registered
        // before this call.
        int orientation = AdManager.getInstance().adWidths.get(context);
        ObvaDexAD.Builder builder = new ObvaDexAD.Builder()
                .setPositionid(mCodeId)
                .setOrientation(orientation);
        // One loader is created per preload and kept after the call, so the cached ad can be shown
        // from it later.
        final ObvaDexAdNative adNataive = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        adNataive.preLoadFullScreenVideoAd(activity, builder.build(), new ObvaDexAdNative.FullSreenVideoListener() {
            // onVideoLoad sends nothing, so Flutter's load event comes only from onVideoCached.
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoCached() {
                // Each callback builds a fresh map and posts it to the UI thread, where Flutter
                // event sinks must be called.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdVideoDidLoad");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdDidPlayFinish");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onAdClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdDidClose");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }


            @Override
            public void onSkippedVideo() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdDidClickSkip");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onAdClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdDidClick");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                // Errors reach Flutter as fullscreenVideoAdLoadFail with a nested error map
                // holding the SDK code and message. The loader stays in nativeAds even after an
                // error, because the put below does not depend on any callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failed :'(
                        // Invoke the event.
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdLoadFail");
                        Map<String, Object> errorparams = new HashMap<>();
                        errorparams.put("code", code);
                        errorparams.put("msg", message);
                        params.put("error", errorparams);
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onAdShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "fullscreenVideoAdDidVisible");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

        });
        // The loader is registered as soon as the preload starts, not when it finishes. A second
        // preload for the same key replaces the earlier loader.
        AdManager.getInstance().nativeAds.put(context, adNataive);
    }

    /**
     * 展示预加载的全屏视频
     */
    public static void showFullScreenVideo(final Activity activity, final int context){
        // All of the work, including the map lookup and the toast, runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty map and a missing entry for this key both end in the same short toast,
                // and nothing is shown.
                if (AdManager.getInstance().nativeAds.size() > 0) {
                    if (AdManager.getInstance().nativeAds.get(context) != null) {
                        AdManager.getInstance().nativeAds.get(context).showFullScreenVideo();
                        // Because the loader is removed after showing, a second show for the same
                        // key gets the toast until preloadFullScreenVideo runs again.
                        AdManager.getInstance().nativeAds.remove(context);
                    } else
                        Toast.makeText(activity, "暂时没有预加载的全屏视频，请稍后再试！", Toast.LENGTH_SHORT).show();
                }else
                    Toast.makeText(activity, "暂时没有预加载的全屏视频，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
