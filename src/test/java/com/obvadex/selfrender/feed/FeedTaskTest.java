/*
 * Tests self-render feed tasks dispatched with the feed array. This array carries one entry, not a
 * list; it has null in the listener slot, and the number of ads asked for comes last. Results
 * arrive as onFeedScuccess once per ad. A returned ad is then bound to an app view, attached and
 * clicked, and the test checks the exposure, click and reporting events.
 */
package com.obvadex.selfrender.feed;

import static com.obvadex.ad.base.TaskHarness.entry;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvadex.ad.base.TaskHarness;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Self-render feed tasks, dispatched with the engine's feed array, on the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FeedTaskTest {

    private final TaskHarness h = new TaskHarness();
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    private void run(Class<?> task, NewAdInfo.DataBean entry, int count) {
        // The trailing count is the number of ads asked for; 2 below expects two onFeedScuccess
        // calls.
        ObvaDexDispatcher.dispatcher(task, new Object[]{h.activity, h.ad("native_feed", null), entry, transfer, 0, null, "req1", count});
        h.idle(0);
    }

    @Test
    public void gdtFeedGivesEachAdWhichBindsToTheAppsViewAsFeedAdViewFactoryDoes() {
        run(GdtFeedRenderAd.class, entry(2, "gdt_feed_1"), 2);
        assertEquals(asList("onFeedScuccess", "onFeedScuccess"), h.calls);
        // h.args keeps the arguments recorded for onFeedScuccess; index 0 is the ad data.
        ObvaDexAdNativeData data = (ObvaDexAdNativeData) h.args.get("onFeedScuccess")[0];
        assertEquals("GDT ad · gdt_feed_1 #1", data.getTitle());
        RelativeLayout band = new RelativeLayout(h.activity);
        // The band is both the container and the only clickable view, so clicking it is the ad
        // click.
        data.bindView(h.activity, band, null, Collections.<View>singletonList(band), h.recorder(NativeAdListener.class));
        // The band is attached to a window before the click, and the expected onADExposed comes
        // before onADClicked.
        h.attach(band);
        band.performClick();
        assertEquals(asList("onFeedScuccess", "onFeedScuccess", "onADExposed", "onADClicked"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "ckads"), h.events());
    }

    @Test
    public void jdFeedOfAnUnknownPositionFailsEveryAdAskedFor() {
        run(JdFeedRenderAd.class, entry(5, "jd_none"), 2);
        // A failure with 2 ads asked for gives one onFeedError carrying 2, not one call per ad.
        assertEquals(asList("onFeedError 2"), h.calls);
        // Only radac and rade are reported; no show or click events follow a failure.
        assertEquals(asList("radac", "rade"), h.events());
    }
}
