package com.obvadex.ad.express;

import static com.obvadex.ad.base.TaskHarness.entry;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.core.engine.AdSdkInitializer;
import com.obvadex.zkad.mix.files.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ZkAdServer;
import standin.AdStandIn;

/** Multi-ad template tasks, dispatched with the engine's express array, on the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTaskTest {

    private final TaskHarness h = new TaskHarness();
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    private void run(Class<?> task, NewAdInfo.DataBean entry, int count) {
        // Slots in order: activity, an ad with no container view, the single waterfall entry, the
        // transfer callback, 0, the template listener, the request id and the ad count.
        ObvaDexDispatcher.dispatcher(task, new Object[]{h.activity, h.ad("express_feed", null), entry, transfer, 0,
                h.recorder(ObvaDexAdNative.ObvaDexExpressTemplateListener.class), "req1", count});
        h.idle(0);
    }

    @Test
    public void gdtExpressGivesEachAdThatRendersAndReportsItsEvents() {
        run(GdtExpressTemplate.class, entry(2, "gdt_tpl_1"), 2);
        assertEquals(asList("onTemplateExpressScuccess", "onTemplateExpressScuccess"), h.calls);
        // The recorder keeps only the last call of each name, so this is the second of the two
        // loaded ads.
        ObvaDexNativeExpressAd ad = (ObvaDexNativeExpressAd) h.args.get("onTemplateExpressScuccess")[0];
        ad.setExpressInteractionListener(h.recorder(ObvaDexNativeExpressAd.ExpressAdInteractionListener.class));
        ad.render();
        h.idle(0);
        h.attach(ad.getExpressAdView());
        ad.getExpressAdView().performClick();
        ad.getExpressAdView().findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        assertEquals(asList("onTemplateExpressScuccess", "onTemplateExpressScuccess", "onRenderSuccess", "onAdShow",
                "onAdClicked", "onAdClose"), h.calls);
        // There is no "rade" here, and "ckads" falls between exposure and close, matching the
        // order of the listener calls.
        assertEquals(asList("radac", "rads", "exads", "ckads", "adclose"), h.events());
    }

    @Test
    public void zkExpressCountsTheAdsThatDidNotComeAsFailed() throws Exception {
        HttpServer zk = ZkAdServer.start(0);
        try {
            SpUtils.put(h.activity, "zkBaseUrl", "http://127.0.0.1:" + zk.getAddress().getPort());
            AdSdkInitializer.init(h.activity);
            run(ZkTemplateAdLoader.class, entry(1, "zk-small"), 3);
            // The zk answer arrives over a real socket on another thread. This loop waits up to
            // 500 rounds of 10 ms real sleep plus 10 ms looper time, and stops once three calls
            // are in.
            for (int i = 0; i < 500 && h.calls.size() < 3; i++) {
                Thread.sleep(10);
                h.idle(10);
            }
            // Three ads were asked for and one was served. The success comes first, then each
            // missing ad fails on its own with a count of 1.
            assertEquals(asList("onTemplateExpressScuccess", "onTemplateExpressError 1", "onTemplateExpressError 1"), h.calls);
        } finally {
            zk.stop(0);
        }
    }

    @Test
    public void zkExpressSetupFailureFailsEveryAdAskedFor() {
        NewAdInfo.DataBean entry = entry(1, "zk-small");
        // Without union info the task never loads. It reports one failure carrying 3, the whole
        // count asked for, rather than three separate failures.
        entry.unionInfo = null;
        run(ZkTemplateAdLoader.class, entry, 3);
        assertEquals(asList("onTemplateExpressError 3"), h.calls);
    }

    @Test
    public void ksExpressOfAnUnknownPositionFailsEveryAdAskedFor() {
        run(KsExpressTemplate.class, entry(16, "12345"), 3);
        assertEquals(asList("onTemplateExpressError 3"), h.calls);
    }
}
