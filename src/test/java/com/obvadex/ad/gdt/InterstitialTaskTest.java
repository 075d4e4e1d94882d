/*
 * Runs the interstitial tasks through the engine dispatcher with a seven-slot array and checks the
 * recorded listener and transfer calls plus the tracking events. The GDT cases find the shown ad
 * through Robolectric's latest dialog and click its views. The other cases check the failure each
 * task reports to the transfer callback.
 */
package com.obvadex.ad.gdt;

import static com.obvadex.ad.base.TaskHarness.entry;
import static com.obvadex.ad.base.TaskHarness.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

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

/** Interstitial tasks, dispatched with the engine's interstitial array, on the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTaskTest {

    private final TaskHarness h = new TaskHarness();
    private final ObvaDexAdNative.ObvadexInterstitialADListener listener = h.recorder(ObvaDexAdNative.ObvadexInterstitialADListener.class);
    private final DnAdTransferCallBack transfer = h.recorder(DnAdTransferCallBack.class);

    private void run(Class<?> task, NewAdInfo.DataBean... entries) {
        // Slots: activity, ad, waterfall list, listener, index 0, transfer callback, request id.
        ObvaDexDispatcher.dispatcher(task, new Object[]{h.activity, h.ad("inter_home", null), list(entries), listener, 0, transfer, "req1"});
        h.idle(0);
    }

    @Test
    public void gdtInterstitialShowsAsPopupAndReportsItsEvents() {
        run(GdtInterstitial.class, entry(2, "gdt_inter_1"));
        // The popup is the most recent dialog, and its close view is found by tag once the posted
        // work has run.
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        h.idle(0);
        content.findViewWithTag(AdStandIn.CLOSE_TAG).performClick();
        assertEquals(asList("showAd", "onADExposure", "onADClosed"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "adclose"), h.events());
    }

    @Test
    public void gdtInterstitialWithAnAppKeyShowsTheSdksOwnDialog() {
        NewAdInfo.DataBean entry = entry(2, "gdt_inter_1");
        entry.unionInfo.appKey = "key_1";
        run(GdtInterstitial.class, entry);
        Dialog dialog = ShadowDialog.getLatestDialog();
        h.idle(0);
        // The dialog's content frame holds one root. Its first child takes the click and its
        // second takes the close, giving the click call and the "ckads" event that the popup case
        // lacks.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        root.getChildAt(1).performClick();
        assertEquals(asList("showAd", "onADExposure", "onADClicked", "onADClosed"), h.calls);
        assertEquals(asList("radac", "rads", "exads", "ckads", "adclose"), h.events());
    }

    @Test
    public void jdInterstitialFailureCarriesThePositionId() {
        // An empty waterfall: the failure still reports index 0 and the error code.
        run(JdInterstitialAdapter.class);
        assertEquals(asList("onErrorInterstitial 0 100039"), h.calls);
        // The sixth argument of the failure call is the ad's position id.
        assertEquals("inter_home", h.args.get("onErrorInterstitial")[5]);
    }

    @Test
    public void optInterstitialFailsWithoutItsNativeLibraryAndMovesOn() {
        run(OptGdtInterstitial.class, entry(8, "opt_inter_1"));
        assertEquals(asList("onErrorInterstitial 0 100017"), h.calls);
    }

    @Test
    public void optInterstitialsWithoutUnionInfoStillMoveOn() {
        NewAdInfo.DataBean gdt = entry(8, "opt_inter_1");
        NewAdInfo.DataBean tt = entry(3, "opt_tt_1");
        gdt.unionInfo = null;
        tt.unionInfo = null;
        // Both tasks report the same failure code with or without union info, so the waterfall can
        // move on either way.
        run(OptGdtInterstitial.class, gdt);
        run(OptTtInterstitial.class, tt);
        assertEquals(asList("onErrorInterstitial 0 100017", "onErrorInterstitial 0 100017"), h.calls);
    }
}
