/*
 * Loads a KS draw feed of two ads through the engine dispatcher with a seven-slot list array. It
 * then renders the second ad the way the draw feed loader does. The listener calls and tracking
 * events must follow load, render, show and click in that order.
 */
package com.obvadex.core.draw;

import static com.obvadex.ad.base.TaskHarness.entry;
import static com.obvadex.ad.base.TaskHarness.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** KS draw feed, dispatched with the engine's list array, rendered as DrawFeedAdLoader does. */
@RunWith(RobolectricTestRunner.class)
public class KsDrawFeedLoaderTest {

    private final TaskHarness h = new TaskHarness();

    @Test
    public void drawAdsComeAsMediaType16AndRenderTheirViews() {
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("draw_home").setAdCount(2).build();
        // Slots: activity, ad asking for 2, waterfall list, draw listener, index 0, transfer
        // callback, request id.
        ObvaDexDispatcher.dispatcher(KsDrawFeedLoader.class, new Object[]{h.activity, ad, list(entry(16, "90003")),
                h.recorder(ObvaDexAdNative.DrawFeedAdListener.class), 0, h.recorder(DnAdTransferCallBack.class), "req1"});
        h.idle(0);
        // The load call carries the media type 16 as its only int.
        assertEquals(asList("onDrawFeedAdLoad 16"), h.calls);
        // Index 1 takes the second of the two ads, so both came back.
        ObvaDexExpressDrawFeedAd draw = ((List<ObvaDexExpressDrawFeedAd>) h.args.get("onDrawFeedAdLoad")[0]).get(1);
        draw.setExpressInteractionListener(h.recorder(ObvaDexExpressDrawFeedAd.ExpressAdInteractionListener.class));
        draw.render();
        h.attach(draw.getExpressAdView());
        draw.getExpressAdView().performClick();
        assertEquals(asList("onDrawFeedAdLoad 16", "onRenderSuccess", "onAdShow", "onAdClicked"), h.calls);
        // With no close clicked, the events stop at "ckads".
        assertEquals(asList("radac", "rads", "exads", "ckads"), h.events());
    }
}
