package analytics;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import analytics.api.Account;
import analytics.api.Analytics;
import analytics.api.Item;
import analytics.api.Mission;
import analytics.api.VirtualCurrency;
import analytics.core.ConfigManager;
import server.CollectorServer;

/**
 * The README's example (not part of `mvn test`): `mvn test -Dtest=AnalyticsExample` inits the
 * SDK, makes one call of each job and prints what reached the collector.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {
  @Test public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    HttpServer collector = CollectorServer.start(0);
    ConfigManager.collectorUrl = "http://127.0.0.1:" + collector.getAddress().getPort() + "/collect";

    sdk.SdkInitializer.init(app, "demo-app", "demo-channel");        // init (and a session starts)
    for (int i = 0; i < 40 && !new ArrayList<>(CollectorServer.received).toString().contains("\"apiType\":13"); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    System.out.println("user " + Analytics.getUserId(app) + ", device " + Analytics.getDeviceId(app)
        + ", session " + Analytics.getSessionId(app) + ", channel " + Analytics.getChannelId(app));
    Analytics.setAccountInfo(app, "player-1", "Ann");                // account: login
    Account account = Account.setAccount("player-1");                // account: set, then profile
    account.setAccountName("Ann");
    account.setGameServer("s1");
    account.setLevel(2);                                             // level-up
    Mission.onBegin("m1");                                           // missions
    Mission.onCompleted("m1");
    VirtualCurrency.onChargeRequest("o1", "gems60", 6, "CNY", 60, "alipay"); // charge and reward
    VirtualCurrency.onChargeSuccess("o1");
    VirtualCurrency.onReward(5, "daily");
    Item.onPurchase("sword", 1, 50);                                 // items
    Item.onUse("sword", 1);
    Analytics.setKeyValue("vip", 1);                                 // custom event, global key/value
    Analytics.onEvent("tap");
    Robolectric.buildActivity(Activity.class).setup().pause();      // a page: the session ends

    for (int i = 0; i < 40; i++) { // 4 s: account updates go out 2 s after the last change
      ShadowSystemClock.advanceBy(Duration.ofMillis(100));
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    collector.stop(0);
    System.out.println("the collector received " + CollectorServer.received.size() + " batches (printed above)");
  }
}
