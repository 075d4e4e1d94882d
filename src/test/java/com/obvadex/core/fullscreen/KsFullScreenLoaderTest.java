/*
 * Tests a full-screen video loader. The preload helper dispatches the loader through the
 * dispatcher with an argument array, and the first test then calls show and clicks the close
 * control in the shown dialog. Calls on the harness recorders are checked in h.calls, and reported
 * events through h.events(). The show step comes after preload.
 */
package com.obvadex.core.fullscreen;

import static com.obvadex.ad.base.TaskHarness.entry;
import static com.obvadex.ad.base.TaskHarness.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdStandIn;

/** KS full-screen video: preload dispatched with the engine's full-screen array, then its show. */
@RunWith(RobolectricTestRunner.class)
public class KsFullScreenLoaderTest {

    private final TaskHarness h = new TaskHarness();
    private final ObvaDexAdNative adNative = h.recorder(ObvaDexAdNative.class);
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    private void preload(NewAdInfo.DataBean entry) {
        // The recorders made by h log into the shared h.calls list, so listener and transfer
        // callbacks appear in one sequence.
        ObvaDexDispatcher.dispatcher(KsFullScreenLoader.class, new Object[]{h.activity, h.ad("fullscreen_video", null),
                list(entry), h.recorder(ObvaDexAdNative.FullSreenVideoListener.class), 0, transfer, "req1", adNative});
        // Lets the work queued by the dispatch run before the caller continues.
        h.idle(0);
    }

    @Test
    public void preloadedVideoPlaysOnShowAndCanBeSkipped() {
        preload(entry(16, "90002"));
        KsFullScreenLoader.getInstance().show(h.activity, adNative);
        h.idle(0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        assertEquals(asList("onVideoLoad", "onVideoCached", "onAdShow", "onSkippedVideo", "onAdClose"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "adclose"), h.events());
    }

    @Test
    public void unknownPositionMovesTheWaterfallOn() {
        preload(entry(16, "12345"));
        assertEquals(asList("onErrorRewardVideo 0 " + AdStandIn.NO_AD), h.calls);
    }
}
