/*
 * Drives the ad plug-in end to end as Dart would. Each test sends method calls on dnadsdk_plugin
 * through the activity's Flutter engine and subscribes a slot on dnadsdk_plugin_event with listen.
 * Every map the plug-in pushes back is recorded in events. Setup starts the ad config and ZK HTTP
 * servers, points the SDK's server URL and the stored zkBaseUrl at them, builds MainActivity and
 * calls startService. Asynchronous ad callbacks are reached by polling: await sleeps and advances
 * the paused main looper until an event key appears. Teardown stops both servers.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import com.example.tgbus_app.MainActivity;
import com.example.tgbus_app.MyApplication;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.core.engine.AdSdkInitializer;
import com.obvadex.zkad.mix.files.SpUtils;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import server.AdConfigServer;
import server.ZkAdServer;

/** The ad jobs from Dart's side: MainActivity's plug-in on the ad config, ZK and network stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AdJobsTest {
  private HttpServer adConfig;
  private HttpServer zk;
  private MainActivity activity;
  private FlutterEngine engine;
  /** The events Dart received. */
  private final List<Map<?, ?>> events = new ArrayList<>();

  @Before public void start() throws Exception {
    // Port 0 lets the system choose a free port; the chosen port is read back from getAddress
    // below to build both base URLs.
    adConfig = AdConfigServer.start(0);
    zk = ZkAdServer.start(0);
    AdSdkInitializer.serverUrl = "http://127.0.0.1:" + adConfig.getAddress().getPort();
    SpUtils.put(RuntimeEnvironment.getApplication(), "zkBaseUrl", "http://127.0.0.1:" + zk.getAddress().getPort());
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    engine = activity.getFlutterEngine();
    // Takes the place of Dart on the event channel: each message the plug-in sends is cast to a
    // map and appended to events in arrival order, which the ordered key assertions rely on.
    engine.getDartExecutor().setDartMessageHandler("dnadsdk_plugin_event", (m, r) -> events.add((Map<?, ?>) m));
    // Every test begins after startService has been called once with apiType 0.
    call("DNAdKitManager.startService", map("apiType", 0));
  }

  @After public void stop() {
    adConfig.stop(0);
    zk.stop(0);
  }

  /**
   * Sends a method call as Dart would and returns what the plug-in replied synchronously; if the
   * result callback has not run by the time sendFromDart returns, the placeholder "no reply" comes
   * back, so an assertion against it fails visibly.
   */
  private Object call(String method, Object args) {
    Object[] reply = {"no reply"};
    engine.getDartExecutor().sendFromDart("dnadsdk_plugin", new MethodCall(method, args), r -> reply[0] = r);
    return reply[0];
  }

  /**
   * Subscribes a slot to events under the name ad, and the reply is ignored; the no-listener test
   * shows that slots never listened to get no events.
   */
  private void listen(int slot) {
    engine.getDartExecutor().sendFromDart("dnadsdk_plugin_event", new MethodCall("listen", map("data", slot, "name", "ad")), null);
  }

  /**
   * Builds a HashMap from alternating keys and values, so map("context", 2, "placeId",
   * "splash_home") gives {context=2, placeId=splash_home}; an odd count throws on the last key,
   * and a repeated key keeps its last value.
   */
  private static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new HashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  /**
   * Event keys in arrival order, used to compare whole callback sequences; an event without a key
   * adds null.
   */
  private List<String> keys() {
    List<String> keys = new ArrayList<>();
    for (Map<?, ?> e : events) keys.add((String) e.get("key"));
    return keys;
  }

  /**
   * Polls up to 500 rounds of a 10 ms sleep plus 10 ms of main looper time, about five seconds, so
   * that callbacks posted to the main thread get to run. It then fails with the expected key and
   * every event seen so far.
   */
  private void await(String key) throws InterruptedException {
    BooleanSupplier done = () -> keys().contains(key);
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    assertTrue(key + " not in " + events, done.getAsBoolean());
  }

  /**
   * Creates the platform view registered for viewType, as Flutter would for a Dart widget, and
   * adds it under the activity's content view so it sits in the window.
   */
  private ViewGroup show(String viewType, Object params) {
    ViewGroup view = (ViewGroup) engine.getPlatformViewRegistry().create(activity, viewType, params).getView();
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    return view;
  }

  /** The SDK starts on the ad config server's init values. */
  @Test public void startService() throws Exception {
    // openLog is reset first, so the poll below can only end on a value written after this
    // startService.
    DnGlobal.getInstance().openLog = 0;
    assertEquals("startService", call("DNAdKitManager.startService", null));
    // The reply comes at once but openLog changes later, so this waits up to about five seconds
    // for it.
    for (int i = 0; i < 500 && DnGlobal.getInstance().openLog == 0; i++) Thread.sleep(10);
    assertEquals(1, DnGlobal.getInstance().openLog);
  }

  /** The splash loads over the screen and is shown. */
  @Test public void splash() throws Exception {
    // Slot 2 is listened to before init, so the load and exposure events reach events.
    listen(2);
    assertEquals("DNSplashAd:init", call("DNSplashAd.init", map("context", 2, "placeId", "splash_home")));
    assertEquals("DNSplashAd:loadAdAndShow", call("DNSplashAd.loadAdAndShow", 2));
    await("splashAdExposured");
    // Exactly these two keys in this order; any extra event fails the test.
    assertEquals(List.of("splashAdDidLoadSuccess", "splashAdExposured"), keys());
  }

  /** loadAD only reports success; showAD loads the interstitial and shows it. */
  @Test public void interstitial() throws Exception {
    listen(3);
    assertEquals("DNInterstitialAd.init", call("DNInterstitialAd.init", map("context", 3, "placeId", "interstitial_home")));
    // loadAD's event has arrived by the time call returns, which is why keys() is checked without
    // await.
    call("DNInterstitialAd.loadAD", 3);
    assertEquals(List.of("interstitialAdDidLoadSuccess"), keys());
    assertEquals("DNInterstitialAd.showAD", call("DNInterstitialAd.showAD", 3));
    await("interstitialAdDidExposure");
    assertEquals(List.of("interstitialAdDidLoadSuccess", "interstitialAdWillVisible", "interstitialAdDidExposure"), keys());
  }

  /** showAD before a preload only says so; after it the video plays and rewards. */
  @Test public void rewardedVideo() throws Exception {
    listen(4);
    assertEquals("DNRewardedVideoAd.init", call("DNRewardedVideoAd.init", map("context", 4, "placeId", "reward_video")));
    call("DNRewardedVideoAd.loadAD", 4);
    // showAD before the video has loaded only shows a toast, and the load event is awaited only
    // afterwards.
    call("DNRewardedVideoAd.showAD", 4);
    assertEquals("暂时没有预加载的激励视频，请稍后再试！", ShadowToast.getTextOfLatestToast());
    await("rewardVideoAdVideoDidLoad");
    // A second showAD after the load plays the video, and await then waits for the reward event.
    assertEquals("DNRewardedVideoAd.showAD", call("DNRewardedVideoAd.showAD", 4));
    await("rewardVideoAdDidRewardEffective");
    assertEquals(List.of("rewardVideoAdVideoDidLoad", "rewardVideoAdDidExposed", "rewardVideoAdDidPlayFinish",
        "rewardVideoAdDidRewardEffective"), keys());
  }

  /** The full-screen video preloads, then plays to its end. */
  @Test public void fullscreenVideo() throws Exception {
    listen(5);
    assertEquals("DNFullscreenVideoAd.init", call("DNFullscreenVideoAd.init", map("context", 5, "placeId", "fullscreen_video")));
    // Unlike the interstitial, this load event arrives later, so it is awaited before showAD.
    call("DNFullscreenVideoAd.loadAD", 5);
    await("fullscreenVideoAdVideoDidLoad");
    assertEquals("DNFullscreenVideoAd.showAD", call("DNFullscreenVideoAd.showAD", 5));
    await("fullscreenVideoAdDidPlayFinish");
    assertEquals(List.of("fullscreenVideoAdVideoDidLoad", "fullscreenVideoAdDidVisible", "fullscreenVideoAdDidPlayFinish"), keys());
  }

  /** A load that Dart does not listen to sends no event and the app goes on. */
  @Test public void loadsWithNoListenerSendNothing() throws Exception {
    // Slots 14 and 15 are never passed to listen, so any event sent for them would land in events
    // and fail the final check.
    call("DNInterstitialAd.init", map("context", 14, "placeId", "interstitial_home"));
    // The interstitial's loadAD replies with the showAD string, and this assertion pins that reply
    // as it stands.
    assertEquals("DNInterstitialAd.showAD", call("DNInterstitialAd.loadAD", 14));
    call("DNFullscreenVideoAd.init", map("context", 15, "placeId", "fullscreen_video"));
    call("DNFullscreenVideoAd.loadAD", 15);
    // About three seconds of sleeping and looper idling lets the delayed video callbacks run
    // before the check that none produced an event.
    for (int i = 0; i < 300; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the video's callbacks run here
    }
    assertTrue(events.isEmpty());
  }

  /** The draw feed (KS, media type 16) reports how many ads it rendered; its view shows one, exposed and clicked. */
  @Test public void expressDraw() throws Exception {
    listen(6);
    assertEquals("DNExpressDrawAd.init", call("DNExpressDrawAd.init", map("context", 6, "placeId", "draw_feed")));
    // Asks for two draw ads; the success event echoes the context and count along with its key.
    call("DNExpressDrawAd.loadAdWithCount", map("context", 6, "count", 2));
    await("expressDrawAdDidLoadSuccess");
    assertEquals(List.of(map("context", 6, "count", 2, "key", "expressDrawAdDidLoadSuccess")), events);
    // index 1 picks the second loaded draw ad for the view, and the click event later carries that
    // same index.
    ViewGroup view = show("dnadsdk_plugin_express_draw", map("context", 6, "index", 1));
    await("expressDrawAdDidExposure");
    // The platform view's first child is the ad's own view, so the click goes through the ad's
    // click handling.
    view.getChildAt(0).performClick();
    await("expressDrawAdDidClicked");
    assertEquals(List.of("expressDrawAdDidLoadSuccess", "expressDrawAdDidExposure", "expressDrawAdDidClicked"), keys());
    // events.get(2) is the click event, the third after load and exposure.
    assertEquals(1, events.get(2).get("index"));
  }

  /** The banner loads, shows in its platform view and reports its exposure. */
  @Test public void banner() throws Exception {
    listen(1);
    // Width and height are sent as doubles, the way a Dart number arrives.
    assertEquals("DNBannerAd.init", call("DNBannerAd.init", map("context", 1, "placeId", "banner_home", "width", 320.0, "height", 50.0)));
    assertEquals("DNBannerAd.loadAdAndShow", call("DNBannerAd.loadAdAndShow", 1));
    await("bannerAdDidLoadSuccess");
    // The platform view's child must be the very view that the load stored under slot 1 in
    // AdManager.views.
    assertSame(AdManager.getInstance().views.get(1), show("dnadsdk_plugin_banner", 1).getChildAt(0));
    await("bannerAdDidExposure");
  }

  /** The template feed ad loads (count 1), shows in its platform view and is exposed. */
  @Test public void expressFeed() throws Exception {
    listen(7);
    assertEquals("DNExpressFeedAd.init", call("DNExpressFeedAd.init", map("context", 7, "placeId", "template_feed")));
    // Asks for 3, yet the load event must report a count of 1.
    call("DNExpressFeedAd.loadAdWithCount", map("context", 7, "count", 3));
    await("expressFeedAdDidLoadSuccess");
    assertEquals(1, events.get(0).get("count"));
    show("dnadsdk_plugin_express_feed", map("context", 7));
    await("expressFeedAdDidExposure");
  }

  /** The native feed's materials reach Dart; its view binds one, which is exposed and clicked. */
  @Test public void nativeFeed() throws Exception {
    listen(8);
    call("DNNativeFeedAd.init", map("context", 8, "placeId", "native_feed"));
    call("DNNativeFeedAd.loadAdWithCount", map("context", 8, "count", 2));
    await("feedAdDidLoadSuccess");
    // The load event carries the ads' materials as a list of maps, one per ad, each with its
    // index.
    List<?> materials = (List<?>) events.get(0).get("materialArray");
    assertEquals(2, materials.size());
    Map<?, ?> second = (Map<?, ?>) materials.get(1);
    // A file URI of the test's stubs folder plus gdt-, so image_urls and icon_urls are expected as
    // local file URIs there.
    String files = Uri.fromFile(new File("stubs/standin").getAbsoluteFile()) + "/gdt-";
    assertEquals(map("context", 8, "index", 1, "title", "GDT ad · gdt_feed_1 #1",
        "desc", "Self-render ad 1 of gdt_feed_1 from the GDT stand-in", "information", 3,
        "image_urls", List.of(files + "image.png"), "icon_urls", List.of(files + "icon.png"), "ad_form", 2, "creative_type", 1),
        second);
    ViewGroup view = show("dnadsdk_plugin_native_feed", map("context", 8, "index", 1));
    await("feedAdWillExpose");
    view.getChildAt(0).performClick();
    await("feedAdDidClick");
    // The click event carries only context, index and key, and it must be the last event received.
    assertEquals(map("context", 8, "index", 1, "key", "feedAdDidClick"), events.get(events.size() - 1));
  }

  /** Dispose forgets the slot's place id. */
  @Test public void dispose() {
    // Init stores the place id under slot 9, and dispose with that slot must remove it from
    // AdManager.positionIds.
    call("DNNativeFeedAd.init", map("context", 9, "placeId", "native_feed"));
    assertEquals("dispose", call("dispose", 9));
    assertFalse(AdManager.getInstance().positionIds.containsKey(9));
  }

  /** The SDK's direct calls: a rewarded video loaded and played at once; several template ads. */
  @Test public void sdkDirectCalls() throws Exception {
    // Calls the SDK directly, bypassing the plug-in, so results come back through proxy listeners
    // rather than event maps.
    ObvaDexAdNative sdk = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
    List<String> got = new ArrayList<>();
    // The reward ad is loaded and shown in one call; got records its callbacks in order.
    sdk.onCreateRewardAd(activity, new ObvaDexAD.Builder().setPositionid("reward_video").build(),
        recording(ObvaDexAdNative.RewardVideoAdListener.class, got));
    List<Object> ads = new ArrayList<>();
    sdk.loadTemplateAd(activity, new ObvaDexAD.Builder().setPositionid("template_feed").setAdCount(2).build(),
        recording(ObvaDexAdNative.ObvaDexExpressTemplateListener.class, ads));
    // Ends once the reward is verified and ads has at least two items, that is, a callback name
    // followed by onADLoaded's argument, or after about five seconds.
    for (int i = 0; i < 500 && !(got.contains("onRewardVerify") && ads.size() > 1); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    assertEquals(List.of("onAdShow", "onVideoComplete", "onRewardVerify"), got); // plays to its end and rewards
    // When onADLoaded is the first callback, ads is [onADLoaded, its list], so index 1 is the list
    // of the two requested template ads.
    assertEquals(2, ((List<?>) ads.get(1)).size());
  }

  /** A listener that records each callback's name, and the first argument of onADLoaded. */
  private static <T> T recording(Class<T> type, List<? super String> names) {
    // Builds a dynamic proxy for the listener interface. Every call, Object methods such as
    // toString included, appends the method name. onADLoaded also appends its first argument,
    // which is why names is typed List<? super String> and cast to List<Object>.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
      names.add(m.getName());
      if (m.getName().equals("onADLoaded")) ((List<Object>) names).add(args[0]);
      return null;
    }));
  }
}
