/*
 * Requests a banner ad for one integer context id and forwards its lifecycle to the Flutter event
 * sink registered for that id. The position id and size come from BannerAdRegistry, which
 * initBanner must fill first; without an entry, an empty position id and default sizes are used.
 * Each ad callback posts a map holding the context id and an event key to the UI thread. The
 * render callback also stores the ad view in AdManager.views so it can be shown later.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class BannerAdHelper {

    /**
     * The int named context is the key shared with AdManager and the registries; it is not an
     * Android Context.
     */
    public static void showBannerAd(Activity activity, int context){

        final Map<Integer, EventChannel.EventSink> eventSinks = AdManager.getInstance().eventSinks;

        // The sink is captured once, here. A sink registered after this call is not seen by the
        // callbacks, and a null sink turns every event into a no-op.
        final EventChannel.EventSink eventSink = eventSinks.get(context);

        if (eventSink == null){
            LogUtil.debug(" showBannerAd eventSink is null");
        }else{
            LogUtil.debug(" showBannerAd eventSink is not null");

        }

        String positionId = "";
        int adWidth = 0;
        int adHeight = 0;

        // Without a registry entry, positionId stays empty and both sizes stay 0.
        boolean isContains = BannerAdRegistry.getInstance().containsBanner(context);

        if (isContains){

            BannerAdRegistry.BannerAdInfo bannerInfo = BannerAdRegistry.getInstance().getBanner(context);

            positionId = bannerInfo.placeId;
            adWidth = bannerInfo.bannerWidth;
            adHeight = bannerInfo.bannerHeight;

            LogUtil.debug(" showBannerAd context:" + context);
            LogUtil.debug(" showBannerAd positionId:" + positionId);

        }

        // A width of 0 means unset: it falls back to the screen width in dp (for example, 1080 px
        // at density 3 gives 360). If that also returns 0, it falls back to a fixed 360.
        if (adWidth == 0){
            adWidth = AdManager.getInstance().getScreenWidthDp((Context) activity);
            if (adWidth == 0){
                adWidth = 360;
            }
        }

        LogUtil.debug(" showBannerAd adWidth:" + adWidth);
        LogUtil.debug(" showBannerAd adHeight:" + adHeight);

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                //广告位id
                .setPositionid(positionId)
                //banner 广告位传入  dp单位
                .setExpressViewWidth(adWidth)
                //banner 广告位传入  dp传0自适应
                .setExpressViewHeight(adHeight)
                .build();

        // A new native ad object is created on each call and is not placed in AdManager.nativeAds.
        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();

        obvaDexAdNative.onCreateBanner(activity, obvaDexAD, new ObvaDexAdNative.ObvaDexBannerADListener() {
            @Override
            public void onADClicked() {
                LogUtil.debug(" BannerHelp onADClicked:");

                // Posting through runOnUiThread keeps EventSink calls on the main thread, which
                // Flutter platform channels require.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 点击广告
                         */
                        Map<Object, Object> dict = new HashMap<>();
                        dict.put("context",context);
                        dict.put("key", "bannerAdDidClick");
                        if (eventSink != null) eventSink.success(dict);
                    }
                });
            }

            @Override
            public void onADClosed() {
                LogUtil.debug(" BannerHelp onADClosed:");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 广告关闭
                         */
                        Map<Object, Object> dict = new HashMap<>();
                        dict.put("context",context);
                        dict.put("key", "bannerAdDidClickClose");
                        if (eventSink != null) eventSink.success(dict);

                    }
                });
            }

            @Override
            public void onADExposure() {
                LogUtil.debug(" BannerHelp onADExposure:");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 广告展示
                         */
                        Map<Object, Object> dict = new HashMap<>();
                        dict.put("context",context);
                        dict.put("key", "bannerAdDidExposure");
                        if (eventSink != null) eventSink.success(dict);
                    }
                });
            }

            @Override
            public void onAdError(String error) {
                LogUtil.debug(" BannerHelp onAdError:" + error);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 广告加载失败
                         */
                        Map<Object, Object> dict = new HashMap<>();
                        dict.put("context",context);
                        dict.put("key", "bannerAdDidLoadFaild");

                        // Failure goes through success() with a nested error map holding code 1
                        // and the message, so the Dart listener recognises failure by the key and
                        // the error entry.
                        Map<Object, Object> errorDict = new HashMap<>();
                        errorDict.put("code",1);
                        errorDict.put("msg",error);
                        dict.put("error", errorDict);
                        if (eventSink != null) eventSink.success(dict);

                    }
                });


            }

            @Override
            public void onRenderSuccess(View view) {
                LogUtil.debug(" BannerHelp onRenderSuccess:");
                // The view is stored before the event is posted, so the view is already under this
                // context id when Dart receives bannerAdDidLoadSuccess.
                AdManager.getInstance().views.put(context,view);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 广告加载成功
                         */
                        Map<Object, Object> dict = new HashMap<>();
                        dict.put("context",context);
                        dict.put("key", "bannerAdDidLoadSuccess");
                        if (eventSink != null) eventSink.success(dict);
                    }
                });
            }

            @Override
            public void showAd() {
                LogUtil.debug(" BannerHelp showAd:");
            }
        });

    }
}
