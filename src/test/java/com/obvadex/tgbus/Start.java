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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start harness (the host's part): starts the program under Robolectric, prints the visible screen, writes
 * target/screen.png, then runs the lines read from standard input on the screen until end of input:
 * {@code click <id-name>}, {@code type <id-name> <text>}, {@code back}, {@code quit}.
 * Run by scripts/start (see README); surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  private final Deque<Activity> stack = new ArrayDeque<>();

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

  /** The Flutter program: com.example.tgbus_app.MainActivity under its MyApplication. */
  @Test public void flutter() throws Exception {
    System.out.println("pending: com.example.tgbus_app.MainActivity and MyApplication do not compile yet");
  }

  private void run(Intent intent) throws Exception {
    open(intent);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
      String[] w = line.trim().split("\\s+", 3);
      Activity top = stack.peek();
      switch (w[0]) {
        case "quit": return;
        case "back": top.onBackPressed(); break;
        case "click": find(top, w[1]).performClick(); break;
        case "type": ((TextView) find(top, w[1])).setText(w.length > 2 ? w[2] : ""); break;
        default: System.out.println("? click <id-name> | type <id-name> <text> | back | quit"); continue;
      }
      settle();
    }
  }

  private void open(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    stack.push(Robolectric.buildActivity(cls, intent).setup().get());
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
