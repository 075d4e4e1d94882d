/*
 * Requests a batch of full-screen Draw feed express ads for one int context key and reports the
 * outcome to Flutter through the EventChannel sink that AdManager holds for that key. The key
 * selects both the sink and the position id, and widget is the number of ads asked for. For
 * mediaType 3 or 16 every returned ad is rendered. The render callbacks share the three
 * collections declared at the top of the method to tell when the last result is in. The rendered
 * views are then published in AdManager.adParams before the success event is sent. Every event is
 * built as a map and sent from the UI thread.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draw信息流广告加载类
 */
public class DrawFeedAdLoader {

    /**
     * 加载 Draw 信息流广告
     */
    public static void loadDrawFeedAd(final Activity activity, final int context,
                                       final int widget){
        // These collections are shared by all render callbacks of this one load. views collects
        // rendered views in the order their callbacks arrive, and errorviews collects failed ones,
        // so their combined size counts the render results received so far.
        final ArrayList<View> views = new ArrayList<>();
        final ArrayList<View> errorviews = new ArrayList<>();
        // Maps a zero-based slot to a rendered view and is handed to AdManager.adParams as is, so
        // Flutter sees slots in render-completion order, not in the order of the ads list.
        final Map<Integer, View> params = new HashMap<>();

        // A null sink is only logged. Each event below checks it again and is dropped when it is
        // null, so loading still goes ahead.
        final EventChannel.EventSink eventSinks = AdManager.getInstance().eventSinks.get(context);
        if (eventSinks == null)
            LogUtil.debug(" ReWardVideo eventSink is null");
        else
            LogUtil.debug(" ReWardVideo eventSink is not null");

        // This is the position id registered for this context. The same int key indexes the sink
        // above and the adParams entry written later.
        final String mCodeId = AdManager.getInstance().positionIds.get(context);

        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The express view is sized to the whole screen in dp. The width comes from AdManager's
        // screen-width helper, and the height comes from converting the pixel height in the
        // display metrics.
        float expressViewWidth = AdManager.getInstance().getScreenWidthDp((Context) activity);
        float expressViewHeight = AdManager.getInstance().pxToDp(activity, screenHeight);

        ObvaDexAD.Builder builder = new ObvaDexAD.Builder()
                .setPositionid(mCodeId)
                .setExpressViewWidth(expressViewWidth)
                .setExpressViewHeight(expressViewHeight)
                .setAdCount(widget);

        // A new native loader is created on each call. The listener closes over activity, context,
        // eventSinks and the shared collections.
        ObvaDexAdNative manager = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        manager.loadDrawFeedAd(activity, builder.build(), new ObvaDexAdNative.DrawFeedAdListener() {

            @Override
            public void onError(final int code, final String message) {
                // EventSink calls are made on the UI thread, which Flutter platform channels
                // require.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure payload holds the context, the expressDrawAdDidLoadFaild
                        // key, and an error map with the SDK's code and message.
                        Map<Object, Object> params = new HashMap<>();
                        params.put("context",context);
                        params.put("key","expressDrawAdDidLoadFaild");
                        Map<String, Object> errorparams = new HashMap<>();
                        errorparams.put("code",code);
                        errorparams.put("msg",message);
                        params.put("error", errorparams);
                        if (eventSinks != null) eventSinks.success(params);
                    }
                });
            }

            @Override
            public void onDrawFeedAdLoad(final List<ObvaDexExpressDrawFeedAd> ads, int mediaType) {
                // A null or empty list is reported as a load failure with code 1, and the method
                // returns, so no rendering is attempted.
                if (ads == null || ads.isEmpty()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<Object, Object> params = new HashMap<>();
                            params.put("context",context);
                            params.put("key","expressDrawAdDidLoadFaild");
                            Map<String, Object> errorparams = new HashMap<>();
                            errorparams.put("code",1);
                            errorparams.put("msg","获取draw流list的长度为0");
                            params.put("error", errorparams);
                            if (eventSinks != null) eventSinks.success(params);
                        }
                    });
                    return;
                }
                // For mediaType 3 and 16 (KS), each ad is rendered here and success is reported
                // only after every render result is in.
                if (mediaType == 3 || mediaType == 16) {
                    // Clearing here drops any results left from an earlier onDrawFeedAdLoad on
                    // this listener, so the completion count starts at zero. For any other
                    // mediaType the list is not rendered here and this listener sends no load
                    // event.
                    errorviews.clear();
                    views.clear();
                    params.clear();

                    for(int i = 0; i < ads.size(); i++){
                        // This is a captured copy of the loop index, so click and exposure events
                        // name the ad's position in the ads list. That position can differ from
                        // the slot its view later gets in params.
                        final int index = i;
                        ObvaDexExpressDrawFeedAd ad = ads.get(i);
                        // The video callbacks only log, and none of them sends an event to
                        // Flutter.
                        ad.setVideoAdListener(new ObvaDexExpressDrawFeedAd.ExpressVideoAdListener() {
                            @Override
                            public void onClickRetry() {
                                LogUtil.debug("draw流视频重新播放：");
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                LogUtil.debug("draw流视频加载进度：" + current);
                            }

                            @Override
                            public void onVideoAdComplete() {
                                LogUtil.debug("draw流视频播放完成：");
                            }

                            @Override
                            public void onVideoAdContinuePlay() {
                                LogUtil.debug("draw流视频继续播放");
                            }

                            @Override
                            public void onVideoAdPaused() {
                                LogUtil.debug("draw流视频播放暂停");
                            }

                            @Override
                            public void onVideoAdStartPlay() {
                                LogUtil.debug("draw流视频开始播放");
                            }

                            @Override
                            public void onVideoError(int code,int exat) {
                                LogUtil.debug("draw流视频缓存失败：code值" + code);
                            }

                            @Override
                            public void onVideoLoad() {
                                LogUtil.debug("draw流头条视频缓存成功：onVideoLoad");
                            }
                        });

                        //可交互广告，可调用以下方法，广告可以中断播放，点击继续播放...
                        ad.setCanInterruptVideoPlay(true);
                        // Clicks and exposures are forwarded to Flutter at once with this ad's
                        // index, while render results are counted toward completion.
                        ad.setExpressInteractionListener(new ObvaDexExpressDrawFeedAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtil.debug("draw流视频点击");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<Object, Object> params = new HashMap<>();
                                        params.put("context",context);
                                        params.put("key","expressDrawAdDidClicked");
                                        params.put("index",index);
                                        if (eventSinks != null) eventSinks.success(params);
                                    }
                                });
                            }

                            @Override
                            public void onAdShow() {
                                LogUtil.debug("draw流视频曝光");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<Object, Object> params = new HashMap<>();
                                        params.put("context",context);
                                        params.put("key","expressDrawAdDidExposure");
                                        params.put("index",index);
                                        if (eventSinks != null) eventSinks.success(params);
                                    }
                                });
                            }
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                LogUtil.debug("draw流视频渲染成功");
                                // The success is recorded before the completion check below, so
                                // the check counts it.
                                views.add(view);
                                // Fires on the last render result, and only if at least one view
                                // rendered. Example: 3 ads with 2 successes and 1 failure; the
                                // third callback sees 2 + 1 == 3 and sends count 2 with params {0,
                                // 1}. If every render fails, onRenderFail reports a load failure
                                // instead.
                                if (ads.size() == (errorviews.size() + views.size()) && views.size() > 0) {
                                    // Slots run from 0 to views.size()-1 in the order successes
                                    // arrived.
                                    for (int j = 0; j < views.size(); j++) {
                                        params.put(j, views.get(j));
                                    }
                                    // The view map is stored before the success event is posted,
                                    // so the views are already in adParams for this context when
                                    // Flutter handles the event.
                                    AdManager.getInstance().adParams.put(context, params);
                                    LogUtil.debug("draw流视频开始回调且没有有渲染失败的View");
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<Object, Object> result = new HashMap<>();
                                            result.put("context",context);
                                            result.put("key","expressDrawAdDidLoadSuccess");
                                            // count is read when the runnable runs and equals the
                                            // number of rendered views, for example 2 in the case
                                            // described above.
                                            result.put("count",params.size());
                                            if (eventSinks != null) eventSinks.success(result);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                LogUtil.debug("draw流视频渲染失败");
                                errorviews.add(view);

                                // This is the same completion check as in onRenderSuccess. The
                                // failure just recorded may be the last result, and any earlier
                                // success still produces a success event.
                                if (ads.size() == (errorviews.size() + views.size()) && views.size() > 0) {
                                    for (int j = 0; j < views.size(); j++) {
                                        params.put(j, views.get(j));
                                    }
                                    AdManager.getInstance().adParams.put(context, params);
                                    LogUtil.debug("draw流视频开始回调且有渲染失败的View");
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<Object, Object> result = new HashMap<>();
                                            result.put("context",context);
                                            result.put("key","expressDrawAdDidLoadSuccess");
                                            result.put("count",params.size());
                                            if (eventSinks != null) eventSinks.success(result);
                                        }
                                    });
                                } else if (ads.size() == errorviews.size()) {
                                    // This branch is reached only when every ad failed to render,
                                    // for example 2 ads with 2 failures. The failure event carries
                                    // the code and message of this last failure.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Map<Object, Object> failParams = new HashMap<>();
                                            failParams.put("context",context);
                                            failParams.put("key","expressDrawAdDidLoadFaild");
                                            Map<String, Object> errorparams = new HashMap<>();
                                            errorparams.put("code",code);
                                            errorparams.put("msg",msg);
                                            failParams.put("error", errorparams);
                                            if (eventSinks != null) eventSinks.success(failParams);
                                        }
                                    });
                                }
                            }

                        });
                        // Render is requested only after both listeners are attached, and its
                        // outcome comes back through onRenderSuccess or onRenderFail above.
                        ad.render();
                    }
                }
            }
        });
    }

}
