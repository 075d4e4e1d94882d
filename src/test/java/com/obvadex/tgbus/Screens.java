package com.obvadex.tgbus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obvadex.base.net.NetManager;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** For the screen tests: waiting for the stand-in's answers, following started screens, finding shown texts. */
public final class Screens {
  private Screens() {
  }

  /**
   * Runs the main queue, its clock moving with real time (for layout frames and delayed tasks), until the condition
   * holds (at most 5 s: answers come from OkHttp's threads).
   */
  public static void until(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    if (!condition.getAsBoolean()) throw new AssertionError("timed out");
  }

  /** Runs the main queue until no answer is in flight. */
  public static void settle() throws Exception {
    until(() -> callsInFlight() == 0);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The calls running or queued on the net layer's OkHttp client. */
  static int callsInFlight() {
    try {
      Field f = NetManager.class.getDeclaredField("client");
      f.setAccessible(true);
      OkHttpClient client = (OkHttpClient) f.get(NetManager.getInstance());
      return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The threads at work in the SDKs' code (the ad SDK's and ZK's HTTP requests, image and video loads: com.obvadex.*
   * outside com.obvadex.tgbus, where the start harness waits on the JVM's main thread) or decoding an image for Glide.
   */
  static int workInFlight() {
    int busy = 0;
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
      for (StackTraceElement frame : stack) {
        String name = frame.getClassName();
        if (name.startsWith("com.obvadex.") && !name.startsWith("com.obvadex.tgbus.") || name.endsWith("glide.load.engine.DecodeJob")) {
          busy++;
          break;
        }
      }
    }
    return busy;
  }

  /** The screen started last, which must be of this class; taken off the started list. */
  public static Intent started(Class<? extends Activity> type) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen started", intent);
    if (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
      throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
    }
    return intent;
  }

  /** Builds and shows the screen started last. */
  public static <T extends Activity> ActivityController<T> open(Class<T> type) {
    return Robolectric.buildActivity(type, started(type)).setup();
  }

  /**
   * FileProvider keeps the roots it read (this test's folders, which Robolectric makes anew for each test) in a
   * static cache: a test that used it forgets them, so the next test's files are found.
   */
  public static void forgetFileProviderRoots() throws ReflectiveOperationException {
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  /** The shown view with this text under root, or null. */
  public static View text(View root, String text) {
    if (!root.isShown()) return null;
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = text(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
