package com.obvadex.tgbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.zkad.mix.files.SpUtils;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import server.AdConfigServer;
import server.CollectorServer;
import server.ZkAdServer;

/**
 * The start harness (the host's part): starts the program under Robolectric, prints the visible screen once it is
 * laid out and drawn, writes target/screen.png, then runs the lines read from standard input on the screen until end
 * of input: {@code click <id-name>} (or {@code click <shown text>}: the view showing it, or the row around it; or the
 * class name printed for a view with neither), {@code type <id-name> <text>}, {@code scroll <id-name> [pixels]}
 * (down by its height unless given), {@code pull <id-name>} (a finger dragging it down), {@code back} (to the topmost window: a dialog or popup,
 * else the screen; two in a row are a quick double press), {@code quit}.
 * Between lines it waits (at most 5 s) for the network answers in flight and runs what is due within a second.
 * It plays the device's part: screens open and close in Android's lifecycle order, {@link HostDevice} runs the started
 * services and prints notifications and toasts, no dangerous permission is granted until the user answers y to its
 * prompt (the result goes back to the screen that asked). It plays the apps the host lacks: the gallery, camera and
 * crop get an image file the user types, the package installer a yes or no; the screen's answer goes back to the
 * screen that asked. While no line comes, the main thread's clock goes on and runs what falls due, and a screen or
 * prompt the program opens meanwhile is shown at once. On the Flutter program the console also plays Dart's part
 * (see {@link #dart}).
 * {@code js <name>.<method> [arguments]} calls the JavaScript interface a shown page registered under the name, as the
 * page's script would. The answers waited for are the app's calls, the SDKs' requests and the images being loaded.
 * It plays the web engine ({@link HostWebView}: a page loads at once, nothing is fetched or run) and the video device
 * ({@link HostVideo}: a TextureView on a window gets its surface, any video plays 5 s).
 * Run by scripts/start (see README); surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostDevice.Shade.class, HostWebView.class, HostVideo.class})
public class Start {
  /** An open screen: its controller, and the intent and request code it was started with (-1: no result). */
  private static final class Screen {
    final ActivityController<? extends Activity> controller;
    final Intent intent;
    final int requestCode;

    Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
      this.controller = controller;
      this.intent = intent;
      this.requestCode = requestCode;
    }
  }

  private static final String[] DART_CHANNELS = {"tgbus/channel/method", "dnadsdk_plugin", "dnadsdk_plugin_event"};
  private static final String END = new String("end of input");
  /** What next() answers when the device has something to show before the next line (a screen, a prompt). */
  private static final String WAKE = new String("the device's turn");
  private final Deque<Screen> stack = new ArrayDeque<>();
  private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
  private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
  private final HostDevice device = new HostDevice();
  private long lastLine;
  private String last = "";
  private Thread reader;

  public static void main(String[] args) {
    Result r = new JUnitCore().run(Request.method(Start.class, args.length > 0 ? args[0] : "app"));
    r.getFailures().forEach(f -> System.out.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** The native app: the manifest's launcher activity. */
  @Test public void app() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The content server stand-in on a free loopback port, reached through the app's base-URL setting (which
    // InitializeService reads, writing its default only when none is stored).
    com.sun.net.httpserver.HttpServer content = server.ContentServer.start(0);
    com.obvadex.base.utils.SpUtils.putString(com.obvadex.base.config.AppKeys.BASE_URL_KEY,
        "http://127.0.0.1:" + content.getAddress().getPort());
    HostCalendar.install(app.getContentResolver());
    // The device's id, which a device has and Robolectric leaves unset (the article screen reads it).
    android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "d1");
    // A camera app the app's resolveActivity check finds; this harness plays its part.
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "host.camera";
    camera.activityInfo.name = "host.camera.Capture";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    // The device keeps the app's log database between starts (in target/device), so what one start's requests
    // logged, the next start's AppSettingService uploads.
    File kept = new File("target/device");
    File databases = app.getDatabasePath(com.obvadex.base.greendao.DaoMaster.DB_NAME).getParentFile();
    copyLogDatabase(kept, databases);
    try {
      run(intent);
    } finally {
      content.stop(0);
      copyLogDatabase(databases, kept);
    }
  }

  private static void copyLogDatabase(File from, File to) throws IOException {
    to.mkdirs();
    for (String suffix : new String[] {"", "-wal", "-shm", "-journal"}) {
      File file = new File(from, com.obvadex.base.greendao.DaoMaster.DB_NAME + suffix);
      File copy = new File(to, file.getName());
      if (file.isFile()) {
        Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      } else {
        copy.delete();
      }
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
    open(intent, -1);
    for (String line; !stack.isEmpty() && (line = next(true)) != END; ) {
      if (line == WAKE) { settle(); continue; }
      String[] w = line.trim().split("\\s+", 3);
      Activity top = stack.peek().controller.get();
      try {
        switch (w[0]) {
          case "quit": return;
          case "back": back(top); break;
          case "click": clickable(find(top, line.trim().substring(6).trim())).performClick(); break;
          case "type": ((TextView) find(top, w[1])).setText(w.length > 2 ? w[2] : ""); break;
          case "scroll": { View v = find(top, w[1]); v.scrollBy(0, w.length > 2 ? Integer.parseInt(w[2]) : v.getHeight()); break; }
          case "pull": pull(find(top, w[1])); break;
          case "js": HostWebView.js(top, line.trim().substring(2).trim()); break;
          default:
            if (top instanceof FlutterActivity && dart((FlutterActivity) top, line.trim())) break;
            System.out.println("? click <id-name, shown text or class> | type <id-name> <text> | scroll <id-name> [pixels]"
                + " | pull <id-name> | js <name>.<method> [arguments] | back | quit"
                + (top instanceof FlutterActivity ? " | <channel> <method> [<JSON arguments>] | listen <JSON>"
                + " | view <viewType> [<JSON params>] | home | focus true|false | sdk onCreateRewardAd <positionId>"
                + " | sdk loadTemplateAd <positionId> <count>" : ""));
            continue;
        }
      } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
        System.out.println("? " + e.getMessage());
        continue;
      } catch (RuntimeException | LinkageError | JSONException e) {
        System.out.println("error: " + e);
        continue;
      }
      settle();
    }
  }

  /**
   * The next line typed, END at the end of input; while none comes, the main thread's clock goes on (ad events), the
   * device plays its part and, with wake, WAKE is answered once it has a screen or prompt to show.
   */
  private String next(boolean wake) throws Exception {
    if (reader == null) {
      reader = new Thread(() -> {
        try {
          for (String l; (l = in.readLine()) != null; ) lines.add(l);
        } catch (IOException ignored) {
        } finally {
          lines.add(END);
        }
      });
      reader.setDaemon(true);
      reader.start();
    }
    // a line that was already waiting (piped input) gets the answers to the last one a second and a half first;
    // a second back at once, as a quick double press
    String queued = lines.peek();
    long due = lastLine + (last.equals("back") && queued != null && queued.trim().equals("back") ? 0 : 1500);
    for (String line; ; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))) {
      device.step();
      if (wake && pending()) return WAKE;
      if (System.currentTimeMillis() >= due && (line = lines.poll(50, TimeUnit.MILLISECONDS)) != null) {
        lastLine = System.currentTimeMillis();
        last = line.trim();
        if (line == END) lines.add(END);
        return line;
      }
      if (System.currentTimeMillis() < due) Thread.sleep(50);
    }
  }

  /**
   * Dart's part: {@code <channel> <method> [<JSON>]} sends a method call, {@code listen <JSON>} listens on
   * dnadsdk_plugin_event, {@code view <viewType> [<JSON>]} has the type's factory make a platform view and puts it on
   * the screen; the host's: {@code home} leaves the program and comes back, {@code focus true|false}; {@code sdk ...}
   * makes the SDK's direct calls (see {@link #sdk}). JSON numbers
   * with a point arrive as Double, others as Integer, as Dart's double and int do. False for another line.
   */
  private boolean dart(FlutterActivity a, String line) throws JSONException {
    String[] w = line.split("\\s+", 3);
    DartExecutor dart = a.getFlutterEngine().getDartExecutor();
    Object args = w.length > 2 ? fromJson(w[2]) : null;
    switch (w[0]) {
      case "home":
        stack.peek().controller.pause().stop().restart().resume();
        return true;
      case "focus":
        a.onWindowFocusChanged(Boolean.parseBoolean(w[1]));
        return true;
      case "listen":
        dart.sendFromDart("dnadsdk_plugin_event", new MethodCall("listen", fromJson(line.substring(6))), null);
        return true;
      case "sdk":
        sdk(a, w[1], w[2].split("\\s+"));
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

  /**
   * The SDK's direct calls no plug-in method makes, as an SDK caller makes them: {@code sdk onCreateRewardAd
   * <positionId>} loads and plays a rewarded video, {@code sdk loadTemplateAd <positionId> <count>} loads template ads,
   * renders each and puts it on the screen. Every callback is printed. The ads get the size (in dp) a caller must give:
   * the screen's width, and height 0 (each template's own height for that width).
   */
  private static void sdk(Activity a, String call, String[] args) {
    ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid(args[0])
        .setAdCount(args.length > 1 ? Integer.parseInt(args[1]) : 1)
        .setExpressViewWidth(a.getResources().getConfiguration().screenWidthDp).setExpressViewHeight(0).build();
    ObvaDexAdNative sdk = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
    if (call.equals("onCreateRewardAd")) {
      sdk.onCreateRewardAd(a, ad, printing(ObvaDexAdNative.RewardVideoAdListener.class, null));
    } else if (call.equals("loadTemplateAd")) {
      sdk.loadTemplateAd(a, ad, printing(ObvaDexAdNative.ObvaDexExpressTemplateListener.class, (m, list) -> {
        for (Object o : m.getName().equals("onADLoaded") ? (List<?>) list : List.of()) {
          ObvaDexNativeExpressAd express = (ObvaDexNativeExpressAd) o;
          express.setExpressInteractionListener(printing(ObvaDexNativeExpressAd.ExpressAdInteractionListener.class,
              (m2, x) -> {
                if (m2.getName().equals("onRenderSuccess")) {
                  ((ViewGroup) a.findViewById(android.R.id.content)).addView(express.getExpressAdView());
                }
              }));
          express.render();
        }
      }));
    } else {
      System.out.println("? sdk onCreateRewardAd <positionId> | sdk loadTemplateAd <positionId> <count>");
    }
  }

  /** A listener that prints each callback, then hands it with its first argument to then (if any). */
  private static <T> T printing(Class<T> type, BiConsumer<Method, Object> then) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
      if (m.getDeclaringClass() == Object.class) {
        return m.getName().equals("equals") ? proxy == args[0]
            : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
      }
      System.out.println("sdk: " + type.getSimpleName() + "." + m.getName() + (args == null ? "" : Arrays.asList(args)));
      if (then != null) then.accept(m, args == null ? null : args[0]);
      return null;
    }));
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

  /** Opens a screen in Android's order: the one below pauses, the new one starts, then the one below stops. */
  private void open(Intent intent, int requestCode) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Screen below = stack.peek();
    if (below != null) below.controller.pause();
    stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
    if (below != null) below.controller.stop();
    if (below != null && below.controller.get().isFinishing()) {
      stack.remove(below);
      below.controller.destroy();
    }
    if (stack.peek().controller.get() instanceof FlutterActivity) listenAsDart((FlutterActivity) stack.peek().controller.get());
    settle();
  }

  /**
   * Runs what is queued (waiting for the answers in flight), asks the permissions the screen asked for, starts the
   * activities the screen started or plays the other app they ask for, closes the finished ones handing their result
   * back, prints the top once it is laid out and drawn.
   */
  private void settle() throws Exception {
    drain();
    device.step();
    ShadowActivity.IntentForResult next;
    while (!stack.isEmpty() && (next = shadowOf(stack.peek().controller.get()).getNextStartedActivityForResult()) != null) {
      shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next.intent.getComponent() != null) { open(next.intent, next.requestCode); return; }
      if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
        permission(next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES), next.requestCode);
      } else {
        host(next.intent, next.requestCode);
      }
      drain();
    }
    if (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
      close();
      settle();
      return;
    }
    if (stack.isEmpty()) { System.out.println("== the program has closed"); return; }
    Activity top = stack.peek().controller.get();
    View root = top.getWindow().getDecorView();
    List<View> windows = windows(top);
    Bitmap b = root.getWidth() > 0 && root.getHeight() > 0
        ? Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888) : null;
    // frames of 16 ms until nothing is left to draw (a pager's smooth scroll ends), at most 0.6 s
    for (int frame = 0; b != null && frame < 40 && (frame == 0 || root.isDirty()); frame++) {
      if (frame > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      Canvas canvas = new Canvas(b);
      int[] at = new int[2];
      for (View w : windows) {
        w.getLocationOnScreen(at);
        canvas.save();
        canvas.translate(at[0], at[1]);
        w.draw(canvas);
        canvas.restore();
      }
    }
    System.out.println("== " + top.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    for (View w : windows) {
      if (w != root) System.out.println("-- over it: a window (dialog or popup) " + w.getWidth() + "x" + w.getHeight());
      print(w, "");
    }
    if (b != null) {
      try (OutputStream out = new FileOutputStream("target/screen.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
  }

  /**
   * Closes the finished top screen in Android's order: it pauses, the one below restarts, gets its result and
   * resumes, then the finished one stops and is destroyed.
   */
  private void close() {
    Screen done = stack.pop();
    done.controller.pause();
    Screen below = stack.peek();
    if (below != null && !below.controller.get().isFinishing()) {
      below.controller.restart();
      if (done.requestCode >= 0) {
        ShadowActivity child = shadowOf(done.controller.get());
        shadowOf(below.controller.get()).receiveResult(done.intent, child.getResultCode(), child.getResultIntent());
      }
      below.controller.resume();
    }
    done.controller.stop().destroy();
  }

  /** True when the top screen has something to show before the next line: a screen or prompt it started, its end. */
  private boolean pending() {
    if (stack.isEmpty()) return false;
    Activity top = stack.peek().controller.get();
    return top.isFinishing() || shadowOf(top).peekNextStartedActivityForResult() != null;
  }

  /**
   * The system's permission dialog: prints the permissions asked, grants or denies them on the user's y or n and
   * hands the result to the screen (its fragment's request reaches the fragment through it), paused meanwhile.
   */
  private void permission(String[] asked, int requestCode) throws Exception {
    System.out.println("== permission asked: " + String.join(", ", asked) + " (type y or n)");
    boolean yes = answer().equals("y");
    if (yes) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    } else {
      shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
    }
    int[] results = new int[asked.length];
    Arrays.fill(results, yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    ActivityController<? extends Activity> screen = stack.peek().controller;
    screen.pause();
    ReflectionHelpers.callInstanceMethod(screen.get(), "dispatchActivityResult",
        ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, requestCode),
        ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
        ClassParameter.from(String.class, "permission"));
    screen.resume();
  }

  /** The user's answer to a prompt: the next line, trimmed; empty at the end of input. */
  private String answer() throws Exception {
    String answer = next(false);
    return answer == END ? "" : answer.trim();
  }

  /** The back key, as a device sends it: to the topmost window (a dialog or popup over the screen, else the screen). */
  private void back(Activity top) throws Exception {
    List<View> windows = windows(top);
    View w = windows.get(windows.size() - 1);
    w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  /** A finger dragging the view down from its top edge by its height, in touch events (a list's pull to refresh). */
  private static void pull(View v) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    long down = SystemClock.uptimeMillis();
    for (int i = 0; i <= 10; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent e = MotionEvent.obtain(down, down + 16 * i, action, at[0] + v.getWidth() / 2f,
          at[1] + 1 + i * (v.getHeight() - 2) / 10f, 0);
      v.getRootView().dispatchTouchEvent(e);
      e.recycle();
    }
  }

  /** The top activity's window, then the shown windows over it (its dialogs and popups), bottom to top. */
  private List<View> windows(Activity top) throws Exception {
    List<View> windows = new ArrayList<>();
    windows.add(top.getWindow().getDecorView());
    Class<?> global = Class.forName("android.view.WindowManagerGlobal");
    Field views = global.getDeclaredField("mViews");
    views.setAccessible(true);
    for (Object v : new ArrayList<>((List<?>) views.get(global.getMethod("getInstance").invoke(null)))) {
      boolean screen = false;
      for (Screen s : stack) screen |= s.controller.get().getWindow().getDecorView() == v;
      if (!screen && ((View) v).isShown() && ownedBy(top, (View) v)) windows.add((View) v);
    }
    return windows;
  }

  /**
   * Runs the main queue until no network answer or image is in flight and nothing more has come to it (at most 5 s),
   * then what is due within a second.
   */
  private static void drain() throws Exception {
    for (int round = 0; round < 2; round++) {
      long end = System.currentTimeMillis() + 5000;
      do {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
      } while ((Screens.callsInFlight() > 0 || Screens.workInFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
          && System.currentTimeMillis() < end);
      if (round == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
  }

  /**
   * Plays the app an implicit intent asks for: the gallery returns a copy (in external storage, where the
   * gallery keeps pictures) of the image file the user types, the camera and the crop write it to the
   * intent's output; anything else (the package installer) gets the user's yes or no. An empty answer cancels.
   */
  private void host(Intent intent, int requestCode) throws Exception {
    String action = intent.getAction();
    boolean image = Intent.ACTION_PICK.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
        || "com.android.camera.action.CROP".equals(action);
    boolean apk = "application/vnd.android.package-archive".equals(intent.getType());
    System.out.println("== another app: " + action + " " + intent.getData() + (image ? " (type an image file path)"
        : apk ? " (type y or n; y <package> installs it as that package)" : " (type y or n)"));
    String answer = answer();
    int result = answer.isEmpty() || answer.equals("n") ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    if (apk && answer.startsWith("y ")) {
      // the package installed: the system tells the apps listening for it
      RuntimeEnvironment.getApplication().sendBroadcast(
          new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + answer.substring(2).trim())));
    }
    Intent data = null;
    if (result == Activity.RESULT_OK && image) {
      File picked = new File(answer);
      if (Intent.ACTION_PICK.equals(action)) {
        File copy = new File(Environment.getExternalStorageDirectory(), "Pictures/" + picked.getName());
        copy.getParentFile().mkdirs();
        Files.copy(picked.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        data = new Intent().setData(Uri.fromFile(copy));
      } else {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream from = Files.newInputStream(picked.toPath());
             OutputStream to = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                 : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
          byte[] buffer = new byte[8192];
          for (int n; (n = from.read(buffer)) != -1; ) to.write(buffer, 0, n);
        }
      }
    }
    if (requestCode >= 0) shadowOf(stack.peek().controller.get()).receiveResult(intent, result, data);
  }

  /** A dialog's window has its activity's token, a popup's the token of the window it drops from. */
  private static boolean ownedBy(Activity top, View window) {
    IBinder token = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
    return token == top.getWindow().getAttributes().token || token == top.getWindow().getDecorView().getWindowToken();
  }

  private View find(Activity a, String idName) throws Exception {
    List<View> windows = windows(a);
    for (int i = windows.size() - 1; i >= 0; i--) {
      View v = find(windows.get(i), idName);
      if (v != null) return v;
    }
    throw new IllegalArgumentException("no shown view #" + idName);
  }

  /** The view, or the nearest ancestor that takes clicks (a row around a text). */
  private static View clickable(View v) {
    for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
      if (p.isClickable()) return p;
    }
    return v;
  }

  /** The first shown view with this id name, else with this text, else of this class (as printed: a view with neither). */
  private static View find(View v, String idName) {
    View f = find(v, x -> idName.equals(idName(x)));
    if (f == null) f = find(v, x -> x instanceof TextView && idName.equals(((TextView) x).getText().toString()));
    return f != null ? f : find(v, x -> idName.equals(x.getClass().getSimpleName()));
  }

  /** Shown and at least partly on the screen (not a pager's page beside the current one). */
  private static boolean visible(View v) {
    return v.isShown() && v.getGlobalVisibleRect(new Rect());
  }

  private static View find(View v, Predicate<View> is) {
    if (!visible(v)) return null;
    if (is.test(v)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), is);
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
    if (!visible(v)) return;
    String id = idName(v) != null ? "#" + idName(v) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }
}
