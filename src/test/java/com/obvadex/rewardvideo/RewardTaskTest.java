/*
 * Runs reward video tasks of several networks through the dispatcher. The seven-item array has no
 * adNative, unlike the full-screen array. Each test checks the callbacks in order, and some also
 * check the reporting events or the request id kept in DnGlobal. Playing past PLAY_MS before the
 * close decides whether a reward is given.
 */
package com.obvadex.rewardvideo;

import static com.obvadex.ad.base.TaskHarness.entry;
import static com.obvadex.ad.base.TaskHarness.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdStandIn;

/** Reward video tasks, dispatched with the engine's reward array, on the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RewardTaskTest {

    private final TaskHarness h = new TaskHarness();
    private final ObvaDexAdNative.RewardVideoAdListener listener = h.recorder(ObvaDexAdNative.RewardVideoAdListener.class);
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    private void run(Class<?> task, NewAdInfo.DataBean... entries) {
        // list(entries) wraps the varargs as the entry list; each test here passes one entry.
        ObvaDexDispatcher.dispatcher(task, new Object[]{h.activity, h.ad("reward_video", null), list(entries), listener, 0, transfer, "req1"});
        h.idle(0);
    }

    @Test
    public void gdtRewardVideoPlaysOnceLoadedAndRewardsItsEnd() {
        run(GdtRewardVideoAdapter.class, entry(2, "gdt_reward_1"));
        // Advancing by PLAY_MS ends the video before the close is clicked, giving onVideoComplete
        // and onRewardVerify true.
        h.idle(AdStandIn.PLAY_MS);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        assertEquals(asList("onAdShow", "onVideoComplete", "onRewardVerify true", "onAdClose"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "exadvs", "adreward", "adclose"), h.events());
        // The request id passed in the array, "req1", is kept as rewardVerifyReqid.
        assertEquals("req1", DnGlobal.getInstance().rewardVerifyReqid);
    }

    @Test
    public void sigmobVideoClosedBeforeItsEndGivesNoReward() {
        run(SigmobRewardVideo.class, entry(6, "sigmob_reward_1"));
        // The dialog's view is taken right after the dispatch, and close is clicked after idle(0)
        // without advancing PLAY_MS, so the video ends early.
        View video = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        h.idle(0);
        video.findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        // With no completion, neither onVideoComplete nor onRewardVerify is called.
        assertEquals(asList("onAdShow", "onAdClose"), h.calls);
    }

    @Test
    public void mintegralVideoOfAnUnknownPositionMovesTheWaterfallOn() {
        run(MintegralRewardVideo.class, entry(7, "mtg_none"));
        // An unknown position gives onErrorRewardVideo with 0 and code 100021, and nothing is
        // shown.
        assertEquals(asList("onErrorRewardVideo 0 100021"), h.calls);
    }

    @Test
    public void optRewardVideoFailsWithoutItsNativeLibraryAndMovesOn() {
        run(OptRewardVideo.class, entry(8, "opt_reward_1"));
        // Without the native library, the task reports code -3000 through onErrorRewardVideo
        // instead of showing.
        assertEquals(asList("onErrorRewardVideo 0 -3000"), h.calls);
    }
}
