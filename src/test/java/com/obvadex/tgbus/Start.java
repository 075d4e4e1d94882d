package com.obvadex.tgbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import com.obvadex.zkad.mix.files.SpUtils;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.AdConfigServer;
import server.CollectorServer;
import server.ZkAdServer;

/**
 * The start harness (the host's part): starts the program under Robolectric, prints the visible screen, writes
 * target/screen.png, then runs the lines read from standard input on the screen until end of input:
 * {@code click <id-name>}, {@code type <id-name> <text>}, {@code back}, {@code quit}. On the Flutter program the
 * console also plays Dart's part (see {@link #dart}).
 * Run by scripts/start (see README); surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  private static final String[] DART_CHANNELS = {"tgbus/channel/method", "dnadsdk_plugin", "dnadsdk_plugin_event"};
  private static final String END = new String("end of input");
  private final Deque<Activity> stack = new ArrayDeque<>();
  private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

  public static void main(String[] args) {
    Result r = new JUnitCore().run(Request.method(Start.class, args.length > 0 ? args[0] : "app"));
    r.getFailures().forEach(f -> System.out.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** The native app: the manifest's launcher activity. */
  @Test public void app() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) {
      System.out.println("pending: the manifest has no launcher yet (com.obvadex.tgbus.guide.activitys.SplashActivity)");
      return;
    }
    // The content server stand-in on a free loopback port, reached through the app's base-URL setting.
    com.sun.net.httpserver.HttpServer content = server.ContentServer.start(0);
    com.obvadex.base.utils.SpUtils.putString(com.obvadex.base.config.AppKeys.BASE_URL_KEY,
        "http://127.0.0.1:" + content.getAddress().getPort());
    try {
      run(intent);
    } finally {
      content.stop(0);
    }
  }

  /** The Flutter program: MainActivity under its MyApplication, with the stand-in servers it uses running. */
  @Test @Config(application = com.example.tgbus_app.MyApplication.class) public void flutter() throws Exception {
    HttpServer collector = CollectorServer.start(0);
    HttpServer adConfig = AdConfigServer.start(0);
    HttpServer zk = ZkAdServer.start(0);
    analytics.core.ConfigManager.collectorUrl = "http://127.0.0.1:" + collector.getAddress().getPort() + "/collect";
    com.obvadex.core.engine.AdSdkInitializer.serverUrl = "http://127.0.0.1:" + adConfig.getAddress().getPort();
    SpUtils.put(RuntimeEnvironment.getApplication(), "zkBaseUrl", "http://127.0.0.1:" + zk.getAddress().getPort());
    try {
      run(new Intent(RuntimeEnvironment.getApplication(), com.example.tgbus_app.MainActivity.class));
    } finally {
      collector.stop(0);
      adConfig.stop(0);
      zk.stop(0);
    }
  }

  private void run(Intent intent) throws Exception {
    open(intent);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    Thread reader = new Thread(() -> {
      try {
        for (String l; (l = in.readLine()) != null; ) lines.add(l);
      } catch (IOException ignored) {
      } finally {
        lines.add(END);
      }
    });
    reader.setDaemon(true);
    reader.start();
    for (String line; !stack.isEmpty() && (line = next(lines)) != END; ) {
      String[] w = line.trim().split("\\s+", 3);
      Activity top = stack.peek();
      switch (w[0]) {
        case "quit": return;
        case "back": top.onBackPressed(); break;
        case "click": find(top, w[1]).performClick(); break;
        case "type": ((TextView) find(top, w[1])).setText(w.length > 2 ? w[2] : ""); break;
        default:
          if (top instanceof FlutterActivity) {
            try {
              if (dart((FlutterActivity) top, line.trim())) {
                settle();
                continue;
              }
            } catch (RuntimeException | LinkageError | JSONException e) {
              System.out.println("error: " + e);
              continue;
            }
          }
          System.out.println("? click <id-name> | type <id-name> <text> | back | quit" + (top instanceof FlutterActivity
              ? " | <channel> <method> [<JSON arguments>] | listen <JSON> | view <viewType> [<JSON params>] | home"
                + " | focus true|false" : ""));
          continue;
      }
      settle();
    }
  }

  /** The next line typed; while none comes, the main thread's clock goes on and runs what falls due (ad events). */
  private static String next(BlockingQueue<String> lines) throws InterruptedException {
    for (String line; ; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))) {
      if ((line = lines.poll(50, TimeUnit.MILLISECONDS)) != null) return line;
    }
  }

  /**
   * Dart's part: {@code <channel> <method> [<JSON>]} sends a method call, {@code listen <JSON>} listens on
   * dnadsdk_plugin_event, {@code view <viewType> [<JSON>]} has the type's factory make a platform view and puts it on
   * the screen; and the host's: {@code home} leaves the program and comes back, {@code focus true|false}. JSON numbers
   * with a point arrive as Double, others as Integer, as Dart's double and int do. False for another line.
   */
  private boolean dart(FlutterActivity a, String line) throws JSONException {
    String[] w = line.split("\\s+", 3);
    DartExecutor dart = a.getFlutterEngine().getDartExecutor();
    Object args = w.length > 2 ? fromJson(w[2]) : null;
    switch (w[0]) {
      case "home":
        controllers.get(a).pause().stop().restart().resume();
        return true;
      case "focus":
        a.onWindowFocusChanged(Boolean.parseBoolean(w[1]));
        return true;
      case "listen":
        dart.sendFromDart("dnadsdk_plugin_event", new MethodCall("listen", fromJson(line.substring(6))), null);
        return true;
      case "view":
        PlatformView view = a.getFlutterEngine().getPlatformViewRegistry().create(a, w[1], args);
        System.out.println(view == null ? "no factory for " + w[1] : "view " + w[1] + ": " + view.getClass().getName());
        if (view != null) ((ViewGroup) a.findViewById(android.R.id.content)).addView(view.getView());
        return true;
      default:
        if (w.length < 2) return false;
        boolean[] replied = {false};
        dart.sendFromDart(w[0], new MethodCall(w[1], args), r -> {
          replied[0] = true;
          System.out.println("reply: " + r);
        });
        if (!replied[0]) System.out.println("(no reply)");
        return true;
    }
  }

  /** Prints what native sends to Dart on the program's channels. */
  private static void listenAsDart(FlutterActivity a) {
    for (String channel : DART_CHANNELS) {
      a.getFlutterEngine().getDartExecutor().setDartMessageHandler(channel, (message, reply) -> System.out.println(
          "to Dart on " + channel + ": " + (message instanceof MethodCall
              ? ((MethodCall) message).method + " " + ((MethodCall) message).arguments : message)));
    }
  }

  /** A JSON text as Dart's values arrive: Map, List, Integer (Long), Double, String, Boolean, null. */
  private static Object fromJson(String json) throws JSONException {
    return plain(new JSONTokener(json).nextValue());
  }

  private static Object plain(Object v) throws JSONException {
    if (v instanceof JSONObject) {
      Map<String, Object> map = new HashMap<>();
      for (Iterator<String> k = ((JSONObject) v).keys(); k.hasNext(); ) {
        String key = k.next();
        map.put(key, plain(((JSONObject) v).get(key)));
      }
      return map;
    }
    if (v instanceof JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((JSONArray) v).length(); i++) list.add(plain(((JSONArray) v).get(i)));
      return list;
    }
    return v == JSONObject.NULL ? null : v;
  }

  private void open(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
    stack.push(controller.get());
    controllers.put(controller.get(), controller);
    if (controller.get() instanceof FlutterActivity) listenAsDart((FlutterActivity) controller.get());
    settle();
  }

  /** Runs what is queued, starts the activities the screen started, drops the finished ones, prints the top. */
  private void settle() throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next != null && next.getComponent() != null) { open(next); return; }
    while (!stack.isEmpty() && stack.peek().isFinishing()) stack.pop();
    if (stack.isEmpty()) { System.out.println("== the program has closed"); return; }
    View root = stack.peek().getWindow().getDecorView();
    System.out.println("== " + stack.peek().getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    print(root, "");
    if (root.getWidth() > 0 && root.getHeight() > 0) {
      Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(b));
      try (OutputStream out = new FileOutputStream("target/screen.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
  }

  private static View find(Activity a, String idName) {
    View v = find(a.getWindow().getDecorView(), idName);
    if (v == null) throw new IllegalArgumentException("no shown view #" + idName);
    return v;
  }

  private static View find(View v, String idName) {
    if (!v.isShown()) return null;
    if (idName.equals(idName(v))) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), idName);
        if (f != null) return f;
      }
    }
    return null;
  }

  private static String idName(View v) {
    try {
      return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static void print(View v, String indent) {
    if (!v.isShown()) return;
    String id = idName(v) != null ? "#" + idName(v) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }
}
