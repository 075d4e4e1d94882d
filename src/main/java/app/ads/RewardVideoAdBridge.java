/*
 * Preloads rewarded video ads per numeric context and shows them on demand, reporting each
 * lifecycle step to Flutter through the context's event sink. preloadRewardVideo builds a request
 * from the placement id held in AdManager.positionIds and starts the SDK preload. Its listener
 * posts event maps on the UI thread, and the ObvaDexAdNative is stored in AdManager.nativeAds
 * under the context. showRewardVideo later takes that stored object, shows it if the SDK reports
 * it ready, and removes it. Each preload therefore serves at most one show, and a context must be
 * preloaded again before its next show.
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
 * 激励视频广告桥接类
 */
public class RewardVideoAdBridge {

    public static void preloadRewardVideo(final Activity activity, final int context) {

        // 获取 eventSink
        EventChannel.EventSink eventSink = AdManager.getInstance().eventSinks.get(context);
        // The sink read above is the one every callback below reports to; a null sink only skips
        // sending, and the preload still runs.
        if (eventSink == null) {
            LogUtil.debug(" ReWardVideo eventSink is null");
        } else {
            LogUtil.debug(" ReWardVideo eventSink is not null");
        }

        // There is no registry or default here: the request uses exactly what positionIds returns
        // for the context.
        String positionId = AdManager.getInstance().positionIds.get(context);
        LogUtil.debug(" ReWardVideo positionId is " + positionId);

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(positionId)
                .build();

        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        obvaDexAdNative.preLoadRewardAd(activity, obvaDexAD, new ObvaDexAdNative.RewardVideoAdCacheListener() {
            // Only logged. Flutter's load event for the reward video comes from onVideoCached, not
            // from the ad data arriving.
            @Override
            public void onADLoad() {
                LogUtil.debug(" rewardVideo onADLoad");
            }

            @Override
            public void onVideoCached() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(" rewardVideo rewardVideoAdVideoDidLoad");
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "rewardVideoAdVideoDidLoad");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onAdClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(" rewardVideo rewardVideoAdDidClose");
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "rewardVideoAdDidClose");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onAdShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(" rewardVideo rewardVideoAdDidExposed");
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "rewardVideoAdDidExposed");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onAdVideoBarClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(" rewardVideo rewardVideoAdDidClicked");
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "rewardVideoAdDidClicked");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            // Unlike the interstitial bridge, this forwards the SDK's own error code along with
            // the message.
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(" rewardVideo rewardVideoDidFaild");
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "rewardVideoDidFaild");
                        Map<String, Object> error = new HashMap<>();
                        error.put("code", code);
                        error.put("msg", message);
                        eventData.put("error", error);
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("context", context);
                        eventData.put("key", "rewardVideoAdDidPlayFinish");
                        if (eventSink != null) eventSink.success(eventData);
                    }
                });
            }

            @Override
            public void onRewardVerify(boolean isVerify) {
                // A reward event is sent only for a verified reward. When isVerify is false no
                // event is sent at all, so Flutter hears nothing rather than a failure.
                if (isVerify) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> eventData = new HashMap<>();
                            eventData.put("context", context);
                            eventData.put("key", "rewardVideoAdDidRewardEffective");
                            if (eventSink != null) eventSink.success(eventData);
                        }
                    });
                }
            }
        });

        // The entry is stored only after the preload has been started, and a second preload for
        // the same context replaces the first. Only the newest ObvaDexAdNative can then be shown
        // by showRewardVideo.
        AdManager.getInstance().nativeAds.put(context, obvaDexAdNative);
    }

    /**
     * All checks run on the UI thread and lead to one of four outcomes. With no stored ads at all,
     * a toast is shown. A stored ad that is ready is shown and its entry removed. A stored ad that
     * is not ready gets the same toast and stays stored, so a later call can try again. If other
     * contexts have entries but this one has none, neither branch fires and nothing happens.
     */
    public static void showRewardVideo(final Activity activity, final int context) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdManager.getInstance().nativeAds.size() > 0) {
                    if (AdManager.getInstance().nativeAds.get(context) != null) {
                        if (AdManager.getInstance().nativeAds.get(context).isLoadReady()) {
                            AdManager.getInstance().nativeAds.get(context).showRewardAd();
                            // Removing the entry right after showRewardAd means the same object is
                            // never shown twice from here; the next show for this context needs a
                            // new preload.
                            AdManager.getInstance().nativeAds.remove(Integer.valueOf(context));
                        } else {
                            Toast.makeText(activity, "暂时没有预加载的激励视频，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, "暂时没有预加载的激励视频，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
