package com.obvadex.core.engine;

import static com.obvadex.tgbus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.IEvent;
import com.obvadex.zkad.mix.files.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AdConfigServer;
import server.ZkAdServer;

/** The engine on the ad config stand-in, with test tasks put in place of the network tasks. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderEventTest {

    /** Every dispatch a test task received: its class and its positional array. */
    static final List<Object[]> runs = new ArrayList<>();
    /**
     * Each caller-listener call as "method:first argument", in order.
     */
    static final List<String> calls = new ArrayList<>();

    /** Fails its entry the way every task of a list family does. */
    public static class Fail implements IEvent {
        @Override
        public void excute(String msg, Object obj) {
            Object[] p = (Object[]) obj;
            // Slot 5 is the transfer callback. Passing back the list and the slot-4 index lets the
            // engine pick the next entry, and the message ends with that index.
            runs.add(p);
            ((DnAdTransferCallBack) p[5]).onErrorBanner((List<NewAdInfo.DataBean>) p[2], (int) p[4], 100033, "no ad " + p[4], (String) p[6], "banner_home");
        }
    }

    /** Loads its banner. */
    public static class Ok implements IEvent {
        @Override
        public void excute(String msg, Object obj) {
            Object[] p = (Object[]) obj;
            // Slot 3 is the caller's banner listener here, so the engine's waterfall stops at this
            // task.
            runs.add(p);
            ((ObvaDexAdNative.ObvaDexBannerADListener) p[3]).onRenderSuccess(new View((Activity) p[0]));
        }
    }

    /** Only records its array; a preload also reports the video loaded and cached. */
    public static class Record implements IEvent {
        @Override
        public void excute(String msg, Object obj) {
            Object[] p = (Object[]) obj;
            runs.add(p);
            // A reward preload array has eight slots with the engine's cache listener in slot 3.
            // Calling it shows whether the engine relays the calls on to the caller.
            if (p.length > 7 && p[3] instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
                ((ObvaDexAdNative.RewardVideoAdCacheListener) p[3]).onADLoad();
                ((ObvaDexAdNative.RewardVideoAdCacheListener) p[3]).onVideoCached();
            } else if (p[3] instanceof ObvaDexAdNative.FullSreenVideoListener) {
                ((ObvaDexAdNative.FullSreenVideoListener) p[3]).onVideoLoad();
                ((ObvaDexAdNative.FullSreenVideoListener) p[3]).onVideoCached();
            }
        }
    }

    private HttpServer server;
    /**
     * A copy taken before any test edits TASKS, used in tearDown to restore the shared static map.
     */
    private final Map<String, String> tasks = new HashMap<>(NativeAdLoaderEvent.TASKS);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdConfigServer.start(0);
        AdSdkInitializer.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both lists are static and shared across tests, so each test starts them empty.
        runs.clear();
        calls.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
        NativeAdLoaderEvent.TASKS.clear();
        NativeAdLoaderEvent.TASKS.putAll(tasks);
    }

    private static ObvaDexAD ad(String positionId, int count) {
        return new ObvaDexAD.Builder().setPositionid(positionId).setAdCount(count).build();
    }

    /** A listener of the given type that logs each call as "method:first argument". */
    @SuppressWarnings("unchecked")
    private static <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object methods get identity equals and hashCode. toString returns the
                // interface's simple name, which keeps listener arguments readable in calls.
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            // A call with no arguments is logged with nothing after the colon, as in "onADLoad:".
            calls.add(m.getName() + ":" + (args == null ? "" : args[0]));
            return null;
        });
    }

    private void banner(String positionId) throws InterruptedException {
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class,
                new Object[]{activity, ad(positionId, 1), listener(ObvaDexAdNative.ObvaDexBannerADListener.class)});
        // Returns once the caller's listener has received its first call.
        until(() -> !calls.isEmpty());
    }

    @Test
    public void waterfallMovesOnFromAFailedTaskToTheNext() throws Exception {
        // The first banner_home entry resolves to "banner:2" and the second to "banner:1", so Fail
        // runs first and Ok second.
        NativeAdLoaderEvent.TASKS.put("banner:2", Fail.class.getName());
        NativeAdLoaderEvent.TASKS.put("banner:1", Ok.class.getName());
        banner("banner_home");
        assertEquals(2, runs.size());
        // Slot 4 counts up through the waterfall: 0 for the failing entry, then 1 for the entry
        // that loads.
        assertEquals(0, runs.get(0)[4]);
        assertEquals(1, runs.get(1)[4]);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onRenderSuccess:"));
    }

    @Test
    public void callerGetsTheErrorWhenEveryEntryFailsOrThePositionIsUnknown() throws Exception {
        NativeAdLoaderEvent.TASKS.put("banner:2", Fail.class.getName());
        NativeAdLoaderEvent.TASKS.put("banner:1", Fail.class.getName());
        banner("banner_home");
        assertEquals(2, runs.size());
        // Only one error reaches the caller, and it carries the last task's message, "no ad 1".
        assertEquals(List.of("onAdError:no ad 1"), calls);

        calls.clear();
        banner("no_such_position");
        // An unknown position dispatches no task, since runs stays at 2, yet the caller still gets
        // an error.
        assertEquals(2, runs.size());
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onAdError:"));
    }

    @Test
    public void eachTaskFamilyReceivesItsPositionalArray() throws Exception {
        // Every key a load below needs is mapped to Record, so no network task runs.
        for (String key : new String[]{"banner:2", "interstitial:1", "template:2:2", "express:2", "feed:2", "reward:2", "rewardCache:2", "fullScreen:16"}) {
            NativeAdLoaderEvent.TASKS.put(key, Record.class.getName());
        }
        ObvaDexAdNative adNative = listener(ObvaDexAdNative.class);
        Object[][] loads = {
                {"banner_home", listener(ObvaDexAdNative.ObvaDexBannerADListener.class)},
                {"interstitial_home", listener(ObvaDexAdNative.ObvadexInterstitialADListener.class)},
                {"template_feed", listener(ObvaDexAdNative.ObvaDexTemplateListener.class)},
                {"template_feed", listener(ObvaDexAdNative.ObvaDexExpressTemplateListener.class)},
                {"native_feed", listener(ObvaDexAdNative.ObvaDexNativesListener.class)},
                {"reward_video", listener(ObvaDexAdNative.RewardVideoAdListener.class)},
                {"reward_video", listener(ObvaDexAdNative.RewardVideoAdCacheListener.class), adNative},
                {"fullscreen_video", listener(ObvaDexAdNative.FullSreenVideoListener.class), adNative},
        };
        for (Object[] load : loads) {
            int n = runs.size();
            // The preload loads pass the ad native object as a fourth slot. The others pass
            // activity, ad and listener only.
            Object[] args = load.length > 2 ? new Object[]{activity, ad((String) load[0], 2), load[1], load[2]}
                    : new Object[]{activity, ad((String) load[0], 2), load[1]};
            ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, args);
            // Each load waits for its own run, so runs[i] lines up with loads[i].
            until(() -> runs.size() > n);
        }
        for (int i = 0; i < runs.size(); i++) {
            Object[] p = runs.get(i);
            Object listener = loads[i][1];
            assertSame(activity, p[0]);
            assertEquals(loads[i][0], ((ObvaDexAD) p[1]).getPositionid());
            // Slot 6 is the request id, which the engine must fill in.
            assertFalse(((String) p[6]).isEmpty());
            switch (i) {
                case 2: // template: the callback and the listener change places
                    // Template arrays have seven slots with index 0, but the list and transfer
                    // callback sit in slots 2 and 3.
                    assertEquals(List.of(7, 0), List.of(p.length, p[4]));
                    assertTrue(p[2] instanceof List && p[3] instanceof DnAdTransferCallBack);
                    assertSame(listener, p[5]);
                    break;
                case 3: // express and feed: the single entry, its render type and the count
                case 4:
                    assertEquals(8, p.length);
                    assertEquals(i == 3 ? "gdt_tpl_1" : "gdt_feed_1", ((NewAdInfo.DataBean) p[2]).getPositionId());
                    assertTrue(p[3] instanceof DnAdTransferCallBack);
                    // Slot 4 is 1 for express and 0 for feed, and slot 7 is the ad count 2 from
                    // the builder.
                    assertEquals(List.of(i == 3 ? 1 : 0, 2), List.of(p[4], p[7]));
                    // Feed tasks get no caller listener in slot 5.
                    assertSame(i == 3 ? listener : null, p[5]);
                    break;
                case 6: // reward and full-screen preloads: the engine's own listener in slot 3, the ad object last
                case 7:
                    assertEquals(8, p.length);
                    assertSame(loads[i][2], p[7]);
                    // Both preloads have run by now. Record's calls to the engine's listeners
                    // reached the caller's listeners in this order.
                    assertEquals(List.of("onADLoad:", "onVideoCached:", "onVideoLoad:", "onVideoCached:"), calls);
                    // The engine records each preload's channel and a preloaded flag against the
                    // ad native object.
                    assertEquals("GDT", AdConfig.rewardChannelMap.get(adNative));
                    assertTrue(DnGlobal.getInstance().preLoadChannelMap.get(adNative));
                    assertEquals("KSFullScreen", AdConfig.fullScreenChannelMap.get(adNative));
                    assertTrue(DnGlobal.getInstance().preLoadFSChannelMap.get(adNative));
                    // fall through: the rest is the banner layout
                default: // banner, interstitial, reward
                    // Banner, interstitial, reward and both preloads share this layout: list in
                    // slot 2, index 0 in slot 4, transfer callback in slot 5.
                    assertEquals(List.of(0), List.of(p[4]));
                    assertTrue(p[2] instanceof List && p[5] instanceof DnAdTransferCallBack);
                    // Only the non-preload loads have seven slots with the caller's own listener
                    // in slot 3.
                    if (i < 6) {
                        assertEquals(7, p.length);
                        assertSame(listener, p[3]);
                    }
            }
        }
    }

    @Test
    public void multiAdFeedEndsWhenEveryAdIsInAndFallsBackWhenNoneLoaded() throws Exception {
        NativeAdLoaderEvent.TASKS.put("feed:2", Record.class.getName());
        NativeAdLoaderEvent.TASKS.put("feed:5", Record.class.getName());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class,
                new Object[]{activity, ad("native_feed", 2), listener(ObvaDexAdNative.ObvaDexNativesListener.class)});
        until(() -> runs.size() == 1);
        // Feed arrays carry the transfer callback in slot 3, so the test can play the engine's
        // side.
        DnAdTransferCallBack engine = (DnAdTransferCallBack) runs.get(0)[3];
        engine.onFeedError(2, "GDT No Ad");
        // When both ads fail with none loaded, the engine dispatches the next entry, "feed:5", at
        // once.
        assertEquals(2, runs.size());
        ObvaDexAdNativeData data = listener(ObvaDexAdNativeData.class);
        engine.onFeedScuccess(data);
        // One ad in out of two asked leaves the feed open, so the caller hears nothing yet.
        assertTrue(calls.isEmpty());
        engine.onFeedError(1, "JD No Ad");
        // The second ad failing accounts for both ads, and the caller gets the one loaded ad. Its
        // proxy prints its simple name, giving "Success:[ObvaDexAdNativeData]".
        assertEquals(List.of("Success:[" + data + "]"), calls);
    }

    @Test
    public void splashIsShownByTheZkNetwork() throws Exception {
        HttpServer zk = ZkAdServer.start(0);
        try {
            SpUtils.put(activity, "zkBaseUrl", "http://127.0.0.1:" + zk.getAddress().getPort());
            AdSdkInitializer.init(activity);
            FrameLayout view = new FrameLayout(activity);
            activity.setContentView(view);
            ObvaDexAD splash = new ObvaDexAD.Builder().setPositionid("splash_home").setView(view).build();
            ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class,
                    new Object[]{activity, splash, listener(ObvaDexAdNative.SplashListener.class)});
            // The splash is done once onPresent arrives. onShow came first, and the ad's views
            // were added to the container.
            until(() -> calls.contains("onPresent:"));
            assertEquals("onShow:", calls.get(0));
            assertTrue(view.getChildCount() > 0);
        } finally {
            zk.stop(0);
        }
    }
}
