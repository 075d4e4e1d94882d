/*
 * Runs the single template tasks through the engine dispatcher, where slot 4 is the waterfall
 * index the task handles. A loaded ad arrives as a list of views, and the test attaches, clicks
 * and closes the first one. Failures are expected to reach the transfer callback carrying that
 * same index.
 */
package com.obvadex.ad.gdt2template;

import static com.obvadex.ad.base.TaskHarness.entry;
import static com.obvadex.ad.base.TaskHarness.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AdStandIn;

/** Single template tasks, dispatched with the engine's template array, on the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTaskTest {

    private final TaskHarness h = new TaskHarness();
    private final ObvaDexAdNative.ObvaDexTemplateListener listener = h.recorder(ObvaDexAdNative.ObvaDexTemplateListener.class);
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    private void run(Class<?> task, int index, NewAdInfo.DataBean... entries) {
        // Slots: activity, ad, waterfall list, transfer callback, index, listener, request id.
        ObvaDexDispatcher.dispatcher(task, new Object[]{h.activity, h.ad("template_feed", null), list(entries), transfer, index, listener, "req1"});
        h.idle(0);
    }

    @Test
    public void ksTemplateGivesOneViewAndReportsItsEvents() {
        run(KsTemplateAdLoader.class, 0, entry(16, "90001"));
        // The first argument of onADLoaded is the list of views, and the first one is the ad
        // shown.
        View view = ((List<View>) h.args.get("onADLoaded")[0]).get(0);
        h.attach(view);
        view.performClick();
        view.findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        assertEquals(asList("onADLoaded", "onADExposure", "onADClicked", "onAdClose"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "ckads", "adclose"), h.events());
    }

    @Test
    public void gdtTemplateOfAnUnknownPositionMovesTheWaterfallOn() {
        // Index 1 picks the second entry. Its failure carries that index back, and the events end
        // with "rade" where a load would report exposure.
        run(Gdt2TemplateAd.class, 1, entry(16, "90001"), entry(2, "gdt_none"));
        assertEquals(asList("onErrorTemplate 1"), h.calls);
        assertEquals(asList("radac", "rade"), h.events());
    }

    @Test
    public void ksTemplateSetupFailureGoesToTheTemplateWaterfall() {
        // A position id that is not a number fails before any load, and the failure still carries
        // index 0.
        run(KsTemplateAdLoader.class, 0, entry(16, "not-a-number"));
        assertEquals(asList("onErrorTemplate 0"), h.calls);
    }
}
