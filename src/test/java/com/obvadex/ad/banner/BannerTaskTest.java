/*
 * Runs each banner task class through ObvaDexDispatcher with the argument array shown: activity,
 * ad request, a list of network entries, the listener, an index into that list (0 or 1 here), the
 * transfer callback and a request string. TaskHarness records the listener and transfer callbacks
 * in calls and the reported event names in events. Tests run pending work with idle, then attach
 * the container to the window before checking exposure.
 */
package com.obvadex.ad.banner;

import static com.obvadex.ad.base.TaskHarness.entry;
import static com.obvadex.ad.base.TaskHarness.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdStandIn;

/** Banner tasks, dispatched with the engine's banner array, on the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BannerTaskTest {

    private final TaskHarness h = new TaskHarness();
    private final ObvaDexAdNative.ObvaDexBannerADListener listener = h.recorder(ObvaDexAdNative.ObvaDexBannerADListener.class);
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    @Test
    public void gdtBannerFillsTheContainerAndReportsExposureClickAndClose() {
        FrameLayout container = new FrameLayout(h.activity);
        ObvaDexDispatcher.dispatcher(GdtBannerAd.class, new Object[]{h.activity, h.ad("banner_home", container),
                list(entry(2, "gdt_banner_1")), listener, 0, transfer, "req1"});
        h.idle(0);
        assertEquals(asList("onRenderSuccess", "showAd"), h.calls);

        // Only after the container is attached does onADExposure follow, along with the exads
        // event.
        h.attach(container);
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.getChildAt(0).performClick();
        // The close control is found by its tag anywhere inside the banner, not by its position.
        banner.findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        assertEquals(asList("onRenderSuccess", "showAd", "onADExposure", "onADClicked", "onADClosed"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "ckads", "adclose"), h.events());
    }

    @Test
    public void jdBannerOfAnUnknownPositionMovesTheWaterfallOn() {
        ObvaDexDispatcher.dispatcher(JdBannerAd.class, new Object[]{h.activity, h.ad("banner_home", null),
                list(entry(2, "gdt_banner_1"), entry(5, "jd_none")), listener, 1, transfer, "req1"});
        h.idle(0);
        assertEquals(asList("onErrorBanner 1 " + AdStandIn.NO_AD), h.calls);
        assertEquals(asList("radac", "rade"), h.events());
    }

    @Test
    public void jdBannerShowsInTheContainer() {
        FrameLayout container = new FrameLayout(h.activity);
        ObvaDexDispatcher.dispatcher(JdBannerAd.class, new Object[]{h.activity, h.ad("banner_home", container),
                list(entry(5, "jd_banner_1")), listener, 0, transfer, "req1"});
        h.idle(0);
        h.attach(container);
        assertEquals(asList("onRenderSuccess", "showAd", "onADExposure"), h.calls);
        assertEquals(asList("radac", "rads", "exads"), h.events());
    }

    @Test
    public void baiduBannerFailureCarriesThePositionId() {
        // With an empty entry list the error is reported at once, with no idling, at index 0 with
        // code 100016.
        ObvaDexDispatcher.dispatcher(BaiduBannerTask.class, new Object[]{h.activity, h.ad("banner_home", null),
                list(), listener, 0, transfer, "req1"});
        assertEquals(asList("onErrorBanner 0 100016"), h.calls);
        // The sixth argument recorded for onErrorBanner must be the position id passed to h.ad.
        assertEquals("banner_home", h.args.get("onErrorBanner")[5]);
    }
}
