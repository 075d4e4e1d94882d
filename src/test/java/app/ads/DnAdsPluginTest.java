/*
 * Calls the ad plug-in's method channel and creates its platform views through the engine that
 * MainActivity builds, checking results synchronously without loading any ad. Tests fill
 * AdManager's singleton maps by hand, views by slot and adParams by context. They then check that
 * the view factories and the view/update methods read from those maps.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import com.example.tgbus_app.MainActivity;
import com.example.tgbus_app.MyApplication;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad plug-in as MainActivity registers it, the test playing Dart on dnadsdk_plugin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DnAdsPluginTest {
  private MainActivity activity;
  private FlutterEngine engine;

  @Before public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    engine = activity.getFlutterEngine();
  }

  /**
   * Returns the plug-in's reply, or "no reply" if its result callback did not run during
   * sendFromDart.
   */
  private Object call(String method, Object args) {
    Object[] reply = {"no reply"};
    engine.getDartExecutor().sendFromDart("dnadsdk_plugin", new MethodCall(method, args), r -> reply[0] = r);
    return reply[0];
  }

  /**
   * Creates the platform view for viewType as Flutter would and returns its root, into which the
   * plug-in places the ad view.
   */
  private ViewGroup view(String viewType, Object params) {
    PlatformView view = engine.getPlatformViewRegistry().create(activity, viewType, params);
    return (ViewGroup) view.getView();
  }

  /**
   * Builds the context and index argument map that the draw and template feed views and their
   * view/update calls take.
   */
  private static Map<String, Object> slot(int context, int index) {
    Map<String, Object> args = new HashMap<>();
    args.put("context", context);
    args.put("index", index);
    return args;
  }

  /** The SDK's version and the status bar setting the splash sizes itself by. */
  @Test public void sdkInfo() {
    assertEquals("sdkVersion5.93", call("DNAdKitManager.sdkVersion", null));
    // An argument of false leaves statusBarHidden false; a null argument then sets it to true.
    assertEquals("isHiddenStatusBar", call("DNSplashAd.isHiddenStatusBar", false));
    assertFalse(AdManager.getInstance().statusBarHidden);
    call("DNSplashAd.isHiddenStatusBar", null);
    assertTrue(AdManager.getInstance().statusBarHidden);
  }

  /** The draw feed's view shows the draw view at index of its slot; view/update swaps in another of that slot's. */
  @Test public void drawViewAndUpdate() {
    View first = new View(activity);
    View second = new View(activity);
    Map<Integer, View> drawViews = new HashMap<>();
    drawViews.put(0, first);
    drawViews.put(1, second);
    // Under context 7, adParams maps each index to a draw view; index 0 is shown first and index 1
    // replaces it.
    AdManager.getInstance().adParams.put(7, drawViews);
    // views also holds a view under 1, which the update with index 1 must not pick instead of the
    // draw view.
    AdManager.getInstance().views.put(1, new View(activity));

    ViewGroup shown = view("dnadsdk_plugin_express_draw", slot(7, 0));
    assertSame(first, shown.getChildAt(0));
    assertEquals("DNExpressDrawAd.view/update", call("DNExpressDrawAd.view/update", slot(7, 1)));
    // The update swaps the view rather than adding one, so the container still has one child.
    assertEquals(1, shown.getChildCount());
    assertSame(second, shown.getChildAt(0));
  }

  /** Banner and template feed views show the slot's loaded view; view/update puts it back into the latest one. */
  @Test public void bannerAndTemplateViews() {
    View banner = new View(activity);
    AdManager.getInstance().views.put(3, banner);
    ViewGroup bannerView = view("dnadsdk_plugin_banner", 3);
    assertSame(banner, bannerView.getChildAt(0));
    // The banner is taken out of its container first, so the update must attach it again to the
    // latest view.
    bannerView.removeAllViews();
    assertEquals("DNBannerAd.view/update", call("DNBannerAd.view/update", 3));
    assertSame(banner, bannerView.getChildAt(0));

    View template = new View(activity);
    AdManager.getInstance().views.put(4, template);
    ViewGroup templateView = view("dnadsdk_plugin_express_feed", slot(4, 0));
    assertSame(template, templateView.getChildAt(0));
    // An update for the same slot leaves the same template view in place.
    assertEquals("DNExpressFeedAd.view/update", call("DNExpressFeedAd.view/update", slot(4, 0)));
    assertSame(template, templateView.getChildAt(0));
  }
}
