/*
 * Bridges a Flutter app to an ad SDK by dispatching Dart calls on the dnadsdk_plugin method
 * channel by method name in onMethodCall. Each handler either stores per-ad settings in the shared
 * AdManager singleton or a registry singleton, or asks a bridge or loader helper to load or show
 * an ad for the current activity. Calls for one ad share an integer context sent from Dart, and
 * that context keys the AdManager maps written by init calls and read by later view/update calls.
 * Callbacks go back to Dart through the dnadsdk_plugin_event channel, whose sinks onListen files
 * under the same context. Four platform view factories are registered so native ad views can be
 * embedded in Dart widgets.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.obvadex.b.main.DNSDK
import com.obvadex.b.start.ObvaDexAdManagerHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Flutter plugin that forwards method channel calls to the ad SDK and keeps
 * event sinks for sending ad callbacks back to Dart.
 */
class DnAdsPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler, ActivityAware {
    /**
     * Assigned only in setupChannels, so reading it before onAttachedToEngine throws
     * UninitializedPropertyAccessException; the same holds for eventChannel.
     */
    lateinit var channel: MethodChannel
    lateinit var eventChannel: EventChannel
    /**
     * Null until setupChannels runs, and the startService branch passes it unchanged to
     * ObvaDexAdManagerHolder.init.
     */
    private var context: Context? = null

    /**
     * Stays null until onAttachedToActivity runs, and the detach and config-change callbacks below
     * leave it as it is, so handlers always pass the last attached activity, or null if none has
     * attached yet.
     */
    var activity: Activity? = null
    /**
     * Each view type string is the viewType a Dart platform view uses to pick its factory, so
     * these four strings must match the Dart side exactly; every factory receives the same
     * binaryMessenger.
     */
    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        setupChannels(binding.applicationContext, binding.binaryMessenger);

        binding.platformViewRegistry
            .registerViewFactory(
                "dnadsdk_plugin_banner",
                ViewCacheFactory(binding.binaryMessenger)
            )
        binding.platformViewRegistry
            .registerViewFactory(
                "dnadsdk_plugin_express_feed",
                ViewRegistryFactory(binding.binaryMessenger)
            )
        binding.platformViewRegistry
            .registerViewFactory(
                "dnadsdk_plugin_express_draw",
                ReusedViewFactory(binding.binaryMessenger)
            )
        binding.platformViewRegistry
            .registerViewFactory(
                "dnadsdk_plugin_native_feed",
                FeedAdViewFactory(binding.binaryMessenger)
            )
    }


    /**
     * Registering this one instance as handler for both channels routes method calls to
     * onMethodCall and stream subscriptions to onListen and onCancel.
     */
    private fun setupChannels(context: Context, messenger: BinaryMessenger) {
        // This holds the application context from the engine binding, not an activity.
        // ObvaDexAdManagerHolder.init receives it.
        this.context = context
        channel = MethodChannel(messenger, "dnadsdk_plugin")
        channel.setMethodCallHandler(this)
        eventChannel = EventChannel(messenger, "dnadsdk_plugin_event")
        eventChannel.setStreamHandler(this)
        LogUtil.debug("onAttachedToEngine")
    }

    /**
     * Only the activity is kept from the binding.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    }

    /**
     * Dispatches on call.method in the order below; each branch replies with success and a fixed
     * string only after its helper call returns, so a required argument read with !! that is
     * absent throws NullPointerException before any reply is sent.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when {
            call.method == "DNSplashAd.isHiddenStatusBar" -> {
                // The argument is a bare Boolean rather than a map; when Dart sends null,
                // statusBarHidden defaults to true, and an explicit false is stored as false.
                val arguments = call.arguments as Boolean?
                LogUtil.debug("DNInterstitialAd.isHiddenStatusBar：$arguments")
                if (arguments == null) {
                    AdManager.getInstance().statusBarHidden = true
                } else {
                    AdManager.getInstance().statusBarHidden = arguments
                }
                result.success("isHiddenStatusBar")
            }
            call.method == "DNAdKitManager.startService" -> {
                // Whether apiType is 0, any other number or missing, the outcome is the same
                // ObvaDexAdManagerHolder.init(context) call, so the value has no effect here.
                val arguments = call.argument<Int>("apiType")
                arguments?.let {
                    when (it) {
                        0 ->
                            ObvaDexAdManagerHolder.init(context)
                        else ->
                            ObvaDexAdManagerHolder.init(context)
                    }
                } ?: let {
                    ObvaDexAdManagerHolder.init(context)
                }
                result.success("startService")
            }
            call.method == "DNAdKitManager.sdkVersion" -> {
                // The reply is the literal prefix joined directly to the SDK version string, with
                // no separator between them.
                result.success("sdkVersion" + DNSDK.getSDKVersion())
            }
//            DNSplashAd
            call.method == "DNSplashAd.init" -> {
                LogUtil.debug("DNSplashAd.init")
                // The value under the "context" key is passed as the second argument of initSplash
                // and must be present, because of the !! below.
                val statusBarStyle = call.argument<Int>("context")
                val placeId = call.argument<String>("placeId")
                val bottomImagePath = call.argument<String>("bottomImagePath")
                var bottomImageHeight = call.argument<Double>("bottomImageHeight")
                var bottomImageFit = call.argument<Int>("bottomImageFit")
                var backgroundColor = call.argument<Int>("backgroundColor")
                // Missing optional values fall back to 0.0 height, fit 0 and colour 0, so only the
                // "context" key is required; placeId and bottomImagePath may reach initSplash as
                // null.
                if (bottomImageHeight == null) {
                    bottomImageHeight = 0.0
                }
                if (bottomImageFit == null) {
                    bottomImageFit = 0
                }
                if (backgroundColor == null) {
                    backgroundColor = 0
                }
                val splashAdRegistry = SplashAdRegistry.getInstance()
                splashAdRegistry.initSplash(
                    placeId, statusBarStyle!!, backgroundColor!!,
                    bottomImagePath, bottomImageHeight, bottomImageFit!!
                )
                result.success("DNSplashAd:init")
            }
            call.method == "DNSplashAd.loadAdAndShow" -> {
                // Unlike init, this call sends the context as a bare Int rather than as a map
                // entry, and a null value throws at the !! below.
                val arguments = call.arguments as Int?
                SplashAdBridge.showSplashAd(activity, arguments!!)
                result.success("DNSplashAd:loadAdAndShow")
            }
            call.method == "DNInterstitialAd.init" -> {
                LogUtil.debug("DNInterstitialAd.init")
                // This local Int shadows the Context field for the rest of the branch and is the
                // ad's key, not an Android context.
                val context = call.argument<Int>("context")
                val placeId = call.argument<String>("placeId")
                var height = call.argument<Double>("height")
                var width = call.argument<Double>("width")
                // Missing sizes default to 0.0, so only context must be present before initFeed is
                // called.
                if (width == null) {
                    width = 0.0
                }
                if (height == null) {
                    height = 0.0
                }
                val feedAdRegistry = FeedAdRegistry.getInstance()
                feedAdRegistry.initFeed(placeId, context!!, width, height)
                result.success("DNInterstitialAd.init")
            }
            call.method == "DNInterstitialAd.loadAD" -> {
                val arguments = call.arguments as Int?
                LogUtil.debug("DNInterstitialAd.loadAD")
                InterstitialAdBridge.notifyLoadSuccess(activity, arguments!!)
                result.success("DNInterstitialAd.showAD")
            }
            call.method == "DNInterstitialAd.showAD" -> {
                LogUtil.debug("DNInterstitialAd.showAD")
                val arguments = call.arguments as Int?
                LogUtil.debug("DNInterstitialAd show context:$arguments")
                InterstitialAdBridge.loadInterstitial(activity, arguments!!)
                result.success("DNInterstitialAd.showAD")
            }
//            DNRewardedVideoAd
            call.method == "DNRewardedVideoAd.init" -> {
                LogUtil.debug("DNRewardedVideoAd.init")
                val context = call.argument<Int>("context")
                val placeId = call.argument<String>("placeId")
                // Neither value is checked, so a missing context or placeId is written into
                // positionIds as it is.
                AdManager.getInstance().positionIds[context] = placeId
                result.success("DNRewardedVideoAd.init")
            }
            call.method == "DNRewardedVideoAd.loadAD" -> {
                LogUtil.debug("DNRewardedVideoAd.loadAD")
                val context = call.arguments as Int?
                RewardVideoAdBridge.preloadRewardVideo(activity, context!!)
                result.success("DNRewardedVideoAd.loadAD")
            }
            call.method == "DNRewardedVideoAd.showAD" -> {
                val context = call.arguments as Int?
                LogUtil.debug("DNRewardedVideoAd.showAD")
                RewardVideoAdBridge.showRewardVideo(activity, context!!)
                result.success("DNRewardedVideoAd.showAD")
            }
//            DNFullscreenVideoAd
            call.method == "DNFullscreenVideoAd.init" -> {
                LogUtil.debug("DNFullscreenVideoAd.init")
                val context = call.argument<Int>("context")
                val placeId = call.argument<String>("placeId")
                // The argument key is spelled "oritentation" and must match the Dart side exactly;
                // when it is absent, orientation becomes 1.
                var orientation:Int? = call.argument<Int>("oritentation")
                orientation?: let {
                    orientation = 1
                }
                // The orientation value is stored in adWidths under the same context key as the
                // place id.
                AdManager.getInstance().positionIds[context] = placeId
                AdManager.getInstance().adWidths[context] = orientation
                result.success("DNFullscreenVideoAd.init")
            }
            call.method == "DNFullscreenVideoAd.loadAD" -> {
                LogUtil.debug("DNFullscreenVideoAd.loadAD")
                val context = call.arguments as Int?
                FullScreenVideoAds.preloadFullScreenVideo(activity, context!!)
                result.success("DNFullscreenVideoAd.loadAD")
            }
            call.method == "DNFullscreenVideoAd.showAD" -> {
                val context = call.arguments as Int?
                LogUtil.debug("DNFullscreenVideoAd.showAD")
                FullScreenVideoAds.showFullScreenVideo(activity, context!!)
                result.success("DNFullscreenVideoAd.showAD")
            }
//            DNExpressDrawAd
            call.method == "DNExpressDrawAd.init" -> {
                LogUtil.debug("DNExpressDrawAd.init")
                val context = call.argument<Int>("context")
                val placeId = call.argument<String>("placeId")
                AdManager.getInstance().positionIds[context] = placeId
                result.success("DNExpressDrawAd.init")
            }
            call.method == "DNExpressDrawAd.loadAdWithCount" -> {
                LogUtil.debug("DNExpressDrawAd.loadAdWithCount")
                val context = call.argument<Int>("context")
                val count = call.argument<Int>("count")
                // Both context and count are required; either one missing throws at !! before the
                // loader is called.
                DrawFeedAdLoader.loadDrawFeedAd(activity, context!!, count!!)
                result.success("DNExpressDrawAd.loadAdWithCount")
            }
            call.method == "DNExpressDrawAd.view/update" -> {
                LogUtil.debug("DNExpressDrawAd.view/update")
                val context = call.argument<Int>("context")
                // The container is looked up by context, and the shown view is the draw view at index
                // among those the draw loader stored for context in adParams.
                val index = call.argument<Int>("index")
                // Throws if no container has been stored in relativeViews for this context;
                // clearing it first ensures only the newly chosen draw view is shown.
                val relativeLayout = AdManager.getInstance().relativeViews[context]!!
                relativeLayout.layout.removeAllViews()
                // The adParams entry is cast unchecked to a map from index to View; for example,
                // index 2 shows the third stored view only when the loader used keys 0, 1 and 2.
                relativeLayout.layout.addView((AdManager.getInstance().adParams[context] as Map<Int, View>)[index])
                result.success("DNExpressDrawAd.view/update")
            }
//            DNBannerAd
            call.method == "DNBannerAd.init" -> {
                LogUtil.debug("DNBannerAd.init")
                // The underscore names are plain locals; context is the ad key and must be present
                // for initBanner.
                val _context = call.argument<Int>("context")
                val _placeId = call.argument<String>("placeId")
                var _height = call.argument<Double>("height")
                var _width = call.argument<Double>("width")
                if (_height == null) {
                    _height = 0.0
                }
                if (_width == null) {
                    _width = 0.0
                }
                // This write runs before the !! check on _context, so a call without context still
                // stores a null key before throwing.
                AdManager.getInstance().positionIds[_context] = _placeId
                val bannerAdRegistry = BannerAdRegistry.getInstance()
                bannerAdRegistry.initBanner(_placeId, _context!!, _width, _height)
                result.success("DNBannerAd.init")
            }
            call.method == "DNBannerAd.loadAdAndShow" -> {
                LogUtil.debug("DNBannerAd.loadAdAndShow")
                val context = call.arguments as Int?
                LogUtil.debug("DNBannerAd.loadAdAndShow _context:$context")
                // Context arrives as a bare Int and is required.
                BannerAdHelper.showBannerAd(activity, context!!)
                result.success("DNBannerAd.loadAdAndShow")
            }
            call.method == "DNBannerAd.view/update" -> {
                LogUtil.debug("DNBannerAd.view/update")
                val context = call.arguments as Int?
                val platformView = AdManager.getInstance().feedAds[context]!!
                platformView.layout.removeAllViews()
                // Views are looked up by context alone, so banner and express feed ads that share
                // a context number would share one entry.
                platformView.layout.addView(AdManager.getInstance().views[context])
                result.success("DNBannerAd.view/update")
            }
//            DNExpressFeedAd
            call.method == "DNExpressFeedAd.init" -> {
                LogUtil.debug("DNExpressFeedAd.init")
                val placeId = call.argument<String>("placeId")
                val context = call.argument<Int>("context")
                var width = call.argument<Double>("width")
                var height = call.argument<Double>("height")
                if (height == null) {
                    height = 0.0
                }
                if (width == null) {
                    width = 0.0
                }
                AdManager.getInstance().positionIds[context] = placeId
                val templateAdRegistry = TemplateAdRegistry.getInstance()
                // Sizes default to 0.0 when missing, while context is required at the !! above.
                templateAdRegistry.initTemplate(placeId, context!!, width, height)
                result.success("DNExpressFeedAd.init")
            }
            call.method == "DNExpressFeedAd.loadAdWithCount" -> {
                LogUtil.debug("DNExpressFeedAd.loadAdWithCount")
                val context = call.argument<Int>("context")
                LogUtil.debug("DNExpressFeedAd.loadAdWithCount _context:$context")
                // Only context is read here, even though the method name mentions a count.
                InformationTemplateAdLoader.loadInformationTemplateAd(activity, context!!)
                result.success("DNExpressFeedAd.loadAdWithCount")
            }
            call.method == "DNExpressFeedAd.view/update" -> {
                LogUtil.debug("DNExpressFeedAd.view/update")
                val context = call.argument<Int>("context")
                // Express feed containers come from templateAds and are filled through container
                // rather than layout; a missing entry throws.
                val platformView = AdManager.getInstance().templateAds[context]!!
                platformView.container.removeAllViews()
                platformView.container.addView(AdManager.getInstance().views[context])
                result.success("DNExpressFeedAd.view/update")
            }
//            DNNativeFeedAd
            call.method == "DNNativeFeedAd.init" -> {
                LogUtil.debug("DNNativeFeedAd.init")
                val context = call.argument<Int>("context")
                val placeId = call.argument<String>("placeId")
                AdManager.getInstance().positionIds[context] = placeId
                result.success("DNNativeFeedAd.init")
            }
            call.method == "DNNativeFeedAd.loadAdWithCount" -> {
                LogUtil.debug("DNNativeFeedAd.loadAdWithCount")
                val context = call.argument<Int>("context")
                val count = call.argument<Int>("count")
                // Both context and count are required before the feed loader runs.
                InformationFeedLoader.loadInformationFeed(activity, context!!, count!!)
                result.success("DNNativeFeedAd.init")
            }
            call.method == "dispose" -> {
                LogUtil.debug("dispose")
                // The argument is treated as the context key, and only its positionIds entry is
                // removed; the other AdManager maps keep their entries.
                val viewId = call.arguments as Int?
                AdManager.getInstance().positionIds.remove(viewId)
                result.success("dispose")
            }
        }
    }

    /**
     * Arguments must be a map holding an Int under "data" and a String under "name"; any other
     * shape, including null, throws at the casts below.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        LogUtil.debug("Flutter arguments0:$arguments")
        val info = arguments as? Map<*, *>
        val context = info?.get("data") as Int
        val name = info?.get("name") as String
        LogUtil.debug("Flutter context:$context")
        LogUtil.debug("Flutter methodName:$name")
        // The name goes into placeIds and the sink into eventSinks under the same context, so
        // callbacks for that context can find where to send events; listening again with the same
        // data replaces the earlier entries.
        AdManager.getInstance().placeIds[context] = name
        AdManager.getInstance().eventSinks[context] = events
    }

    /**
     * Only logs; the sink stored by onListen stays in eventSinks after cancellation.
     */
    override fun onCancel(arguments: Any?) {
        LogUtil.debug("EventChannel onCancel called")
    }

}
