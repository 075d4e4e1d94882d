/*
 * Loads one express template feed ad for an int context key, using the position id and size
 * registered in TemplateAdRegistry for that key. When the width is 0 it falls back to the screen
 * width in dp, and then to 360; the height is passed through unchanged. The loaded view is stored
 * in AdManager.views under the key. Load, exposure, click, close and failure callbacks are
 * forwarded on the UI thread to Flutter through the EventChannel sink AdManager holds for the key.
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
import java.util.List;
import java.util.Map;

/**
 * 信息流模板广告加载类
 * 负责从 TemplateAdRegistry 注册表中获取广告ID并加载模板广告
 */
public class InformationTemplateAdLoader {

    /**
     * 加载信息流模板广告
     * 从 TemplateAdRegistry 注册表中获取广告 ID
     */
    public static void loadInformationTemplateAd(final Activity activity, final int context) {
        //获取信息流监听
        final EventChannel.EventSink eventSinks = AdManager.getInstance().eventSinks.get(context);
        // A null sink is only logged, and every callback checks it and drops its event when it is
        // null.
        if (eventSinks == null)
            LogUtil.debug(" InformationTemplateAd eventSink is null");
        else
            LogUtil.debug(" InformationTemplateAd eventSink is not null");

        // 从注册表中获取模板广告信息
        String mCodeId = "";
        // When the registry has no entry for this context, the request uses these initial values:
        // the position id set above, and zero width and height.
        int adWidth = 0;
        int adHeight = 0;

        // containsTemplate is checked first, so getTemplate is called only for a registered key.
        if (TemplateAdRegistry.getInstance().containsTemplate(context)) {
            TemplateAdRegistry.TemplateAdInfo adInfo = TemplateAdRegistry.getInstance().getTemplate(context);
            mCodeId = adInfo.positionId;
            adWidth = adInfo.width;
            adHeight = adInfo.height;
            LogUtil.debug(" InformationTemplateAd context:" + context);
            LogUtil.debug(" InformationTemplateAd positionId:" + mCodeId);
        }

        // 如果注册表中没有找到或尺寸无效，使用屏幕宽度作为默认值
        if (adWidth == 0) {
            // For example, a registry width of 0, or no entry at all, gives the screen width in
            // dp, say 392. The value 360 applies only if that also comes back as 0.
            adWidth = AdManager.getInstance().getScreenWidthDp((Context) activity);
            if (adWidth == 0) {
                adWidth = 360; // 默认值
            }
        }

        // The height has no fallback, so a missing entry or a zero registry height reaches the SDK
        // as 0.
        ObvaDexAD.Builder builder = new ObvaDexAD.Builder()
                .setPositionid(mCodeId)
                .setExpressViewWidth(adWidth)
                .setExpressViewHeight(adHeight);

        ObvaDexAdNative adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        // A new loader is created on each call, and all the callbacks below close over context and
        // eventSinks.
        adNative.onCreatTemplateAd(activity, builder.build(), new ObvaDexAdNative.ObvaDexTemplateListener() {
            @Override
            public void onADLoaded(List<View> adViews) {
                LogUtil.debug(" InformationTemplateAdHelp onADLoaded:");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<Object, Object> params = new HashMap<>();
                                params.put("context", context);
                                params.put("key", "expressFeedAdDidLoadSuccess");
                                // count is always 1 because only the first loaded view is kept.
                                params.put("count", 1);
                                if (eventSinks != null) eventSinks.success(params);
                            }
                        });
                    }
                });
                // Only the first view in the list is stored, and it replaces any earlier view for
                // this context. An empty list would throw IndexOutOfBoundsException here.
                AdManager.getInstance().views.put(context, adViews.get(0));
            }

            @Override
            public void onADExposure() {
                LogUtil.debug(" InformationTemplateAdHelp onADExposure:");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "expressFeedAdDidExposure");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onADClicked() {
                LogUtil.debug(" InformationTemplateAdHelp onADClicked:");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "expressFeedAdDidClicked");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(" InformationTemplateAdHelp onAdClose:");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "expressFeedAdDidClosed");
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            // onNoAD and onAdError send the same expressFeedAdDidLoadFaild event with code 1 and
            // the error text, and only their log lines differ.
            @Override
            public void onNoAD(final String error) {
                LogUtil.debug(" InformationTemplateAdHelp onNoAD:" + error);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "expressFeedAdDidLoadFaild");
                        Map<String, Object> errorparams = new HashMap<>();
                        errorparams.put("code", 1);
                        errorparams.put("msg", error);
                        params.put("error", errorparams);
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onAdError(final String error) {
                LogUtil.debug(" InformationTemplateAdHelp onAdError:" + error);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context", context);
                        params.put("key", "expressFeedAdDidLoadFaild");
                        Map<String, Object> errorparams = new HashMap<>();
                        errorparams.put("code", 1);
                        errorparams.put("msg", error);
                        params.put("error", errorparams);
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

        });
    }

}
