/*
 * Runs the ZK ad SDK end to end under Robolectric against a local HttpServer started from
 * ZkAdServer. Each test loads one ad kind through a ZKAdNative from ZKAdManagerHolder, waits on a
 * recording listener, drives the shown view or activity, and then checks which tracking requests
 * reached the server. Dynamic proxies record listener calls into events and args, while await and
 * idleFor pump the main looper so that results posted from other threads run. setUp must write the
 * server address into the shared prefs before ZKAdManagerHolder.init, because init reads the base
 * URL and log flag from them.
 */
package com.obvadex.zkad.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.obvadex.zkad.ad.rewardvideo.ZKRewardVideoActivity;
import com.obvadex.zkad.ad.view.ZKWebViewActivity;
import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.mix.files.SpUtils;
import com.obvadex.zkad.service.NewAdDownLoadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ZkAdServer;

/**
 * The ZK network's jobs through ZKAdManagerHolder / ZKNative, on the ZK ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZKNativeTest {
    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last.
     */
    static HttpServer server;
    /**
     * Origin built from the port the server actually bound. Every expected URL in the assertions
     * is built on it.
     */
    static String base;
    Application app;
    Activity activity;
    ZKAdNative zk;
    /**
     * Names of listener calls in the order they arrive. The list is synchronized because await
     * reads it on the test thread while callbacks may add to it from another thread.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Arguments of the latest call of each method name. A repeated call overwrites the earlier
     * one, so tests read an entry right after awaiting that call.
     */
    final Map<String, Object[]> args = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = ZkAdServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both prefs must be in place before init reads them, and openLog 1 turns on SDK logging.
        SpUtils.put(app, "zkBaseUrl", base);
        SpUtils.put(app, "openLog", 1);
        // Gives Robolectric an external storage dir so the SDK's video cache and download folders
        // resolve under it.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        ZKAdManagerHolder.init(app);
        // A set-up host activity to load ads into and to catch the activities the SDK starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        zk = ZKAdManagerHolder.get().createZKAdNative();
        // HITS is static and outlives each test, so it is emptied here and only this test's
        // requests are matched.
        ZkAdServer.HITS.clear();
    }

    /** A listener that records each call's name (and its arguments under that name). */
    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        // The proxy implements any listener interface without a hand-written class. Recorded calls
        // return null, which suits void callbacks.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // Object methods are answered directly so a proxy can be compared, hashed or printed
            // without being recorded: equals is identity, hashCode is 0 and toString gives a fixed
            // name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "listener";
            }
            // Arguments are stored before the name is added, so once await sees the name, its
            // arguments are already there.
            args.put(method.getName(), a);
            events.add(method.getName());
            return null;
        });
    }

    static ZkAdRequest request(String position) {
        // Tests choose the ad kind by position id, and every such request carries a 360 by 240
        // express size.
        return new ZkAdRequest.Builder().setPositionId(position).setExpressViewWidth(360).setExpressViewHeight(240).build();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds, each running all due main looper tasks and then sleeping 10 ms,
        // so about five seconds. This gives background work time to post results and lets those
        // results run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idleFor(long ms) {
        // Moves Robolectric's clock ahead by ms and runs the tasks that fall due on the way.
        // Timers such as splash and video progress fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean hit(String request) {
        // Server threads append to HITS, so the stream runs under its lock. Entries start with the
        // method and path and may go on with a range or a body, so a prefix match fits.
        synchronized (ZkAdServer.HITS) {
            return ZkAdServer.HITS.stream().anyMatch(h -> h.startsWith(request));
        }
    }

    void awaitHit(String request) throws InterruptedException {
        await(() -> hit(request));
    }

    @Test
    public void initPointsTheSdkAtTheSettingAndReadsTheSharedPrefs() {
        ZkGlobal global = ZkGlobal.getInstance();
        // init derives both endpoint URLs by appending fixed paths to the zkBaseUrl pref.
        assertEquals(base + "/v3/ad/direct", global.baseUrl);
        assertEquals(base + "/v2/ad/pre/video", global.videoCacheUrl);
        assertTrue(global.openZkLog);
        assertNotNull(global.zkgLobalHandler);
        // Both folders end in fixed names.
        assertTrue(global.videCachePath.endsWith("DnVideoCache") && global.downLoadPath.endsWith("ZKDOWNLOAD"));
    }

    @Test
    public void rewardVideoLoadsCachesPlaysAndRewards() throws Exception {
        zk.loadRewardAd(activity, request("zk-reward"), listener(RewardVideoAdListener.class));
        await(() -> events.contains("onVideoCached"));
        // The first recorded request must be the ad request, and its body carries place_attribute
        // 11 for a reward load.
        assertTrue(hit("POST /v3/ad/direct") && ZkAdServer.HITS.get(0).contains("\"place_attribute\":11"));
        // Showing starts an activity from the host, and the intent passes the play type and the
        // path of the cached video.
        zk.showRewardAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", intent.getStringExtra("playType"));
        String file = intent.getStringExtra("fileUrl");
        assertTrue(new File(file).isFile());

        // Tells the shadow media player the file lasts 5000 ms with no prepare delay, so idling
        // 6000 ms plays it through.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ZKRewardVideoActivity player = Robolectric.buildActivity(ZKRewardVideoActivity.class, intent).setup().get();
        // The surface listener field is called directly to signal that a surface is ready, which
        // lets playback start.
        player.surfaceTextureListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        idleFor(6000);
        assertTrue(events.toString(), events.containsAll(Arrays.asList("onAdShow", "onAdExposed", "onRewardVerify", "onVideoComplete")));
        // onRewardVerify's first argument must be true after the video played to its end.
        assertEquals(true, args.get("onRewardVerify")[0]);
        awaitHit("GET /track/imp/reward");
        awaitHit("GET /track/video_end/reward");
        // Clicking closeLayout must lead to onAdClose.
        player.closeLayout.performClick();
        assertTrue(events.contains("onAdClose"));
    }

    @Test
    public void rewardVideoGoesOnWhenTheAppComesBack() throws Exception {
        zk.loadRewardAd(activity, request("zk-reward"), listener(RewardVideoAdListener.class));
        await(() -> events.contains("onVideoCached"));
        zk.showRewardAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("fileUrl")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<ZKRewardVideoActivity> controller = Robolectric.buildActivity(ZKRewardVideoActivity.class, intent).setup();
        ZKRewardVideoActivity player = controller.get();
        player.surfaceTextureListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // Two of the five seconds play before the pause.
        idleFor(2000);
        // the app goes to the background and back: the surface is destroyed and made again
        controller.pause();
        // Order matters: the old surface is destroyed between pause and resume, and a new one
        // arrives after resume.
        player.surfaceTextureListener.onSurfaceTextureDestroyed(new SurfaceTexture(0));
        controller.resume();
        player.surfaceTextureListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        idleFor(6000);
        assertTrue(events.toString(), events.contains("onVideoComplete"));
        // Reward verification must fire exactly once even though playback was broken off and
        // picked up again.
        assertEquals(1, Collections.frequency(events, "onRewardVerify"));
    }

    @Test
    public void aDestroyedNativeShowsNoRewardVideo() throws Exception {
        zk.loadRewardAd(activity, request("zk-reward"), listener(RewardVideoAdListener.class));
        await(() -> events.contains("onVideoCached"));
        // onDestroy after caching must make the later show start nothing.
        zk.onDestroy();
        zk.showRewardAd();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void interstitialShowsReportsAndCloses() throws Exception {
        zk.loadInterstitiaAd(activity, request("zk-interstitial"), listener(InterstitiaAdListener.class));
        await(() -> events.contains("onAdExposed"));
        awaitHit("GET /track/imp/interstitial");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button's id lives in the library's resources, so it is looked up by name at
        // run time.
        dialog.findViewById(app.getResources().getIdentifier("dn_interstitial_close_iv", "id", app.getPackageName())).performClick();
        // The test requires both the callback and the dismissed dialog.
        assertTrue(events.contains("onAdClosed") && !dialog.isShowing());
    }

    @Test
    public void bannerRendersExposesAndOpensTheLandingPageOnClick() throws Exception {
        zk.loadBannerAd(activity, request("zk-banner"), listener(BannerAdListener.class));
        await(() -> events.contains("onBannerAdLoad"));
        // The loaded ads arrive as a list in the first argument, and the test uses the first one.
        ZKBannerAd banner = ((List<ZKBannerAd>) args.get("onBannerAdLoad")[0]).get(0);
        banner.setBannerListener(listener(ZKBannerAd.BannerAdInteractionListener.class));
        // args is read right after render, so render is expected to report its view through
        // onRenderSuccess before returning.
        banner.render();
        View view = (View) args.get("onRenderSuccess")[0];
        // The view is attached and the clock moved one second, after which onAdShow must have
        // fired.
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        idleFor(1000);
        assertTrue(events.contains("onAdShow"));
        awaitHit("GET /track/imp/banner");
        view.performClick();
        assertTrue(events.contains("onAdClick"));
        awaitHit("GET /track/click/banner");
        // A click opens ZKWebViewActivity with the ad's landing URL in the obvaDexUrl extra.
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZKWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(base + "/files/landing.html", landing.getStringExtra("obvaDexUrl"));
    }

    @Test
    public void infoTemplatesRenderSmallGroupAndBig() throws Exception {
        for (String position : new String[]{"zk-small", "zk-group", "zk-big"}) {
            // events is emptied for each position so the wait below matches this position's load,
            // and args is overwritten by that load.
            events.clear();
            zk.loadInfoTemplateAd(activity, request(position), listener(InfoTemplateAdListener.class));
            await(() -> events.contains("onInfoTemplateAdLoad"));
            ZKInfoTemplateAd ad = ((List<ZKInfoTemplateAd>) args.get("onInfoTemplateAdLoad")[0]).get(0);
            ad.setInfoTemplateListener(listener(ZKInfoTemplateAd.InfoTempAdInteractionListener.class));
            // Each of the three templates must report render success at once.
            ad.render();
            assertTrue(position + events, events.contains("onRenderSuccess"));
            activity.addContentView(ad.getAdView(), new ViewGroup.LayoutParams(-1, -2));
        }
        // A single clock move after all three views are attached must let each one send its
        // impression tracker.
        idleFor(1000);
        awaitHit("GET /track/imp/small");
        awaitHit("GET /track/imp/group");
        awaitHit("GET /track/imp/big");
    }

    @Test
    public void imageSplashLoadsShowsExposesAndDismisses() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The splash draws into the container given by setView.
        zk.loadSplashAd(activity, new ZkAdRequest.Builder().setPositionId("zk-splash").setView(container).build(),
                listener(SplashAdListener.class));
        await(() -> events.contains("onAdLoadSuccess"));
        // Show is called only after the load has succeeded.
        zk.showSplashAd();
        idleFor(500);
        assertTrue(events.toString(), events.containsAll(Arrays.asList("onAdShow", "onAdExposed")));
        awaitHit("GET /track/imp/splash");
        // Six more seconds of clock must end the splash with onAdDismissed.
        idleFor(6000);
        assertTrue(events.contains("onAdDismissed"));
    }

    @Test
    public void videoSplashDownloadsThenShowsFromItsCache() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ZkAdRequest request = new ZkAdRequest.Builder().setPositionId("zk-splash-video").setView(container).build();
        // Deleting the cached file forces the first load to download the video.
        new File(ZkGlobal.getInstance().videCachePath, "zkv-splash.mp4").delete();
        zk.loadSplashAd(activity, request, listener(SplashAdListener.class));
        await(() -> events.contains("onAdLoadSuccess"));
        // videoSplash is read straight from ZKNative to check that the downloaded file exists.
        assertTrue(new File(((ZKNative) zk).videoSplash.videoPath).isFile());

        // Loaded again, the video comes from the cache, and showing from onAdLoadSuccess works.
        events.clear();
        // A second native loads the same request, so its video should now be found in the cache
        // folder.
        ZKNative second = (ZKNative) ZKAdManagerHolder.get().createZKAdNative();
        SplashAdListener recorder = listener(SplashAdListener.class);
        // The wrapper first forwards each call to the recording listener, then calls showSplashAd
        // from inside onAdLoadSuccess. This checks that show works when called from the load
        // callback.
        second.loadSplashAd(activity, request, (SplashAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SplashAdListener.class}, (proxy, method, a) -> {
                    Object result = method.invoke(recorder, a);
                    if (method.getName().equals("onAdLoadSuccess")) {
                        second.showSplashAd();
                    }
                    return result;
                }));
        await(() -> events.contains("onAdLoadSuccess"));
        // onAdShow being recorded by the time the wait returns shows that show ran inside the
        // callback, and no load failure came from the cached path.
        assertTrue(events.toString(), events.contains("onAdShow") && !events.contains("onAdLoadFail"));
        String path = second.videoSplash.videoPath;
        // Media info is set for the cached path so the shadow player can prepare it once the
        // surface arrives.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        second.videoSplash.surfaceTextureListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        idleFor(500);
        // Exposure is expected once the surface is ready and half a second has passed.
        assertTrue(events.contains("onAdExposed"));
        awaitHit("GET /track/imp/splash-video");
    }

    @Test
    public void feedAdExposesOnAttachAndClicksToTheLandingPage() throws Exception {
        zk.loadFeedAd(activity, request("zk-big"), listener(FeedAdListener.class));
        await(() -> events.contains("onNativeLoad"));
        // The big-template answer also serves as a feed ad, and its title comes from the server's
        // answer.
        NativeInformationAd ad = ((List<NativeInformationAd>) args.get("onNativeLoad")[0]).get(0);
        assertEquals("ZK big template", ad.getTitle());
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        View title = new View(activity);
        container.addView(title);
        parent.addView(container, new ViewGroup.LayoutParams(-1, -2));
        // The container and the title, as its clickable view, are registered before the tree is
        // attached.
        ad.registerViewForInteraction(container, Collections.singletonList(title), listener(NativeInformationAd.AdInteractionListener.class));
        activity.setContentView(parent);
        // There is no idling between attach and this check, so exposure must be reported as part
        // of attaching.
        assertTrue(events.contains("onAdExposed"));
        awaitHit("GET /track/imp/big");
        title.performClick();
        awaitHit("GET /track/click/big");
        // The click opens the landing page activity, as it does for the banner.
        assertEquals(ZKWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadAdAsksThenQueuesTheApkAndSavesTheInstallReport() throws Exception {
        zk.loadInfoTemplateAd(activity, request("zk-download"), listener(InfoTemplateAdListener.class));
        await(() -> events.contains("onInfoTemplateAdLoad"));
        ZKInfoTemplateAd ad = ((List<ZKInfoTemplateAd>) args.get("onInfoTemplateAdLoad")[0]).get(0);
        ad.setInfoTemplateListener(listener(ZKInfoTemplateAd.InfoTempAdInteractionListener.class));
        ad.render();
        // Clicking the big image of a download ad asks for confirmation first.
        ad.getAdView().findViewById(app.getResources().getIdentifier("dn_temp_big_iv", "id", app.getPackageName())).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message ends with a fixed download question.
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith("是否下载"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the download service start goes out.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(activity).getNextStartedService();
        // Started services are taken in order until the download service is reached, skipping any
        // earlier starts.
        while (!service.getComponent().getClassName().endsWith(".NewAdDownLoadService")) { // after the app's own start
            service = shadowOf(activity).getNextStartedService();
        }
        // The service receives its work as a serialized FileBean under DownLoadFileBean.
        FileBean bean = (FileBean) service.getSerializableExtra("DownLoadFileBean");
        assertEquals(base + "/files/app.apk", bean.getUrl());
        assertEquals("zkdemo.apk", bean.getFileName());
        // Confirming also saves the package name, plus an install report containing it, in the
        // prefs.
        assertEquals("com.example.zkdemo", SpUtils.get(app, "DnPackName", ""));
        assertTrue(((String) SpUtils.get(app, "installed", "")).contains("com.example.zkdemo"));
        // Confirming also sends the download-start tracker.
        awaitHit("GET /track/download_start/download");
    }

    @Test
    public void aFailedOrMalformedAnswerReachesTheListenerAsAnError() throws Exception {
        // baseUrl is changed on the global after init, which aims the next load at a path with no
        // ad answer.
        ZkGlobal.getInstance().baseUrl = base + "/nothing";
        zk.loadInterstitiaAd(activity, request("zk-interstitial"), listener(InterstitiaAdListener.class));
        await(() -> events.contains("onAdError"));
        // That failure reaches onAdError with code 10009 as its first argument.
        assertEquals(10009, args.get("onAdError")[0]);
        events.clear();
        // A page body that is not an ad answer gives code 10005 instead, here for a banner load.
        ZkGlobal.getInstance().baseUrl = base + "/files/landing.html";
        zk.loadBannerAd(activity, request("zk-banner"), listener(BannerAdListener.class));
        await(() -> events.contains("onAdError"));
        assertEquals(10005, args.get("onAdError")[0]);
    }

    @Test
    public void landingPageLoadsTheAdUrl() {
        Intent intent = new Intent(app, ZKWebViewActivity.class).putExtra("obvaDexUrl", base + "/files/landing.html");
        ZKWebViewActivity page = Robolectric.buildActivity(ZKWebViewActivity.class, intent).setup().get();
        // The page loads the URL passed in the obvaDexUrl extra.
        assertEquals(base + "/files/landing.html", shadowOf(page.webView).getLastLoadedUrl());
        // The JavaScript bridge reports the test app's own package as installed.
        assertTrue(page.new AwallJsInterface().CheckInstall(app.getPackageName()));
    }

    @Test
    public void landingPageHandsALinkOfAnotherSchemeToItsApp() {
        Intent intent = new Intent(app, ZKWebViewActivity.class).putExtra("obvaDexUrl", base + "/files/landing.html");
        ZKWebViewActivity page = Robolectric.buildActivity(ZKWebViewActivity.class, intent).setup().get();
        // A market link is taken over by the client, which returns true and starts an activity
        // with the same data.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "market://details?id=com.example.zkdemo"));
        assertEquals("market://details?id=com.example.zkdemo", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
