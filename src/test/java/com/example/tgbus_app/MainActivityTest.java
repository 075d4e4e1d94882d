/*
 * Checks MainActivity's host channel tgbus/channel/method from the Dart side. Setup builds the
 * activity and records each call the host sends to Dart in toDart as a "method arguments" string,
 * while call sends Dart's calls and returns the synchronous reply. The tests cover the hotStart
 * notice after the app leaves and re-enters the foreground, the host methods and the window focus
 * callback.
 */
package com.example.tgbus_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The host's jobs: MainActivity as the Flutter engine stand-in starts it, the test playing Dart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest {
  private ActivityController<MainActivity> controller;
  private DartExecutor dart;
  private final List<String> toDart = new ArrayList<>();

  @Before public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    dart = controller.get().getFlutterEngine().getDartExecutor();
    dart.setDartMessageHandler("tgbus/channel/method",
        (m, r) -> toDart.add(((MethodCall) m).method + " " + ((MethodCall) m).arguments));
  }

  /**
   * Yields "no reply" when the host does not answer before sendFromDart returns.
   */
  private Object call(String method, Object args) {
    Object[] reply = {"no reply"};
    dart.sendFromDart("tgbus/channel/method", new MethodCall(method, args), r -> reply[0] = r);
    return reply[0];
  }

  /** Back in the foreground after every activity stopped, Dart hears hotStart. */
  @Test public void hotStartOnReturnToForeground() {
    // Stopping alone must send nothing; the main looper is idled so that any posted message would
    // already have been delivered.
    controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Collections.emptyList(), toDart);
    // restart then resume brings the only activity back, which must produce exactly one hotStart
    // with null arguments.
    controller.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("hotStart null"), toDart);
  }

  /** The host channel's methods and the focus changes. */
  @Test public void hostChannel() {
    assertEquals(true, call("backDesktop", null));
    PackageInfo other = new PackageInfo();
    other.packageName = "com.example.other";
    // Installs a package in Robolectric's package manager, so isApkInstalled has one present and
    // one absent name to check.
    shadowOf(controller.get().getPackageManager()).installPackage(other);
    assertEquals(true, call("isApkInstalled", Collections.singletonMap("packageName", "com.example.other")));
    assertEquals(false, call("isApkInstalled", Collections.singletonMap("packageName", "com.example.absent")));
    assertEquals(true, call("logGDTAction", java.util.Map.of("actionType", "REGISTER", "actionParamVal", "1")));
    // The reply is the value read under the metaDataKey passed in, expected to be tgbus here.
    assertEquals("tgbus", call("getChannelName", Collections.singletonMap("metaDataKey", "UMENG_CHANNEL")));
    assertEquals(true, call("askUmengInit", null));
    // askUmengInit must hand this activity to UmengCommonSdkPlugin's static context.
    assertEquals(controller.get(), UmengCommonSdkPlugin.context);
    // A focus change is forwarded to Dart with the new focus flag as its argument.
    controller.get().onWindowFocusChanged(false);
    assertEquals(List.of("onWindowFocusChanged false"), toDart);
  }
}
