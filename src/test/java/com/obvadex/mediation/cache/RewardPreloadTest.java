/*
 * Tests reward video split into preload and show. A cache manager's cache() loads an ad and
 * reports through the listener and the DnCacheCallBack ("success" or "fail"). The matching reward
 * loader's show() then plays it. After the close, a second show adds no callbacks, so a cached
 * video plays once.
 */
package com.obvadex.mediation.cache;

import static com.obvadex.ad.base.TaskHarness.entry;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.core.reward.GdtRewardLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdStandIn;

/**
 * Reward preload (the cache managers the reward cache tasks call) and show (the core.reward
 * loaders DnAdNative.showRewardAd calls), on the network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPreloadTest {

    private final TaskHarness h = new TaskHarness();
    private final ObvaDexAdNative adNative = h.recorder(ObvaDexAdNative.class);
    private final ObvaDexAdNative.RewardVideoAdCacheListener listener = h.recorder(ObvaDexAdNative.RewardVideoAdCacheListener.class);
    private final DnCacheCallBack callBack = h.recorder(DnCacheCallBack.class);
    private final ObvaDexAD ad = h.ad("reward_video", null);

    @Test
    public void gdtPreloadCachesTheVideoAndItsShowPlaysItOnce() {
        GdtCacheManager.getInstance().cache(h.activity, ad, entry(2, "gdt_reward_1"), "req1", adNative, listener, callBack);
        h.idle(0);
        // "success" comes from callBack after the listener's onADLoad and onVideoCached.
        assertEquals(asList("onADLoad", "onVideoCached", "success"), h.calls);

        GdtRewardLoader.getInstance().show(h.activity, ad, adNative);
        h.idle(0);
        h.idle(AdStandIn.PLAY_MS);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        // A repeated show after the close adds nothing to the expected calls below.
        GdtRewardLoader.getInstance().show(h.activity, ad, adNative);
        h.idle(0);
        assertEquals(asList("onADLoad", "onVideoCached", "success", "onAdShow", "onVideoComplete", "onRewardVerify true",
                "onAdClose"), h.calls);
        // This event list begins at rads with no radac, unlike the tests that go through the
        // dispatcher.
        assertEquals(asList("rads", "exads", "exadvs", "adreward", "adclose"), h.events());
        // After the show, the preLoadChannelMap entry for adNative is false.
        assertEquals(false, DnGlobal.getInstance().preLoadChannelMap.get(adNative));
    }

    @Test
    public void ksPreloadOfAnUnknownPositionFails() {
        KsCacheManager.getInstance().cache(h.activity, ad, entry(16, "12345"), "req1", adNative, listener, callBack);
        h.idle(0);
        // A failed preload reports only "fail" on callBack, with no listener callback.
        assertEquals(asList("fail"), h.calls);
    }
}
