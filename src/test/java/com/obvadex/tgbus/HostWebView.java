package com.obvadex.tgbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.lang.reflect.Method;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web engine's part, which Robolectric's WebView leaves out, played plainly for the start harness: a page asked
 * to load (a URL or HTML) loads at once, reporting to the WebView's clients the page started, its progress up to 100
 * and the page finished (Robolectric's successful page load); nothing is fetched, drawn or run, and the console says
 * what was loaded. A {@code javascript:} URL runs no script: {@link #js} calls the page's JavaScript interfaces as
 * its script would.
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
  @Implementation
  @Override
  protected void loadUrl(String url, Map<String, String> headers) {
    boolean script = url != null && url.startsWith("javascript:");
    if (script) {
      performNoPageLoadClientCallbacks();
    } else {
      performSuccessfulPageLoadClientCallbacks();
    }
    super.loadUrl(url, headers);
    System.out.println(script ? "web: runs no script (" + url.length() + " characters)" : "web: loads " + url);
  }

  @Implementation
  @Override
  protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    performSuccessfulPageLoadClientCallbacks();
    super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    System.out.println("web: loads HTML (" + (data == null ? 0 : data.length()) + " characters) at " + baseUrl);
  }

  @Implementation
  @Override
  protected void loadData(String data, String mimeType, String encoding) {
    performSuccessfulPageLoadClientCallbacks();
    super.loadData(data, mimeType, encoding);
    System.out.println("web: loads HTML (" + (data == null ? 0 : data.length()) + " characters)");
  }

  /**
   * {@code <name>.<method> [arguments]}: calls the method of the JavaScript interface that a page on the screen
   * registered under the name, as the page's script does; the arguments are split at spaces, the last taking the
   * rest of the line, and read as the method's parameter types.
   */
  static void js(Activity screen, String call) {
    String[] w = call.split("\\s+", 2);
    String[] name = w[0].split("\\.", 2);
    Object bridge = bridge(screen.getWindow().getDecorView(), name[0]);
    if (bridge == null || name.length < 2) throw new IllegalArgumentException("no page shows an interface " + w[0]);
    for (Method m : bridge.getClass().getMethods()) {
      Class<?>[] types = m.getParameterTypes();
      String[] a = types.length == 0 || w.length < 2 ? new String[0] : w[1].split("\\s+", types.length);
      if (!m.getName().equals(name[1]) || !m.isAnnotationPresent(JavascriptInterface.class) || a.length != types.length) {
        continue;
      }
      Object[] args = new Object[a.length];
      for (int i = 0; i < a.length; i++) {
        args[i] = types[i] == int.class ? Integer.valueOf(a[i]) : types[i] == boolean.class ? Boolean.valueOf(a[i]) : a[i];
      }
      Object result;
      try {
        result = m.invoke(bridge, args);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
      }
      System.out.println("js: " + w[0] + (m.getReturnType() == void.class ? "" : " returned " + result));
      return;
    }
    throw new IllegalArgumentException("no JavaScript method " + w[0] + " for these arguments");
  }

  private static Object bridge(View v, String name) {
    if (v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface(name) != null) {
      return shadowOf((WebView) v).getJavascriptInterface(name);
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      Object found = bridge(((ViewGroup) v).getChildAt(i), name);
      if (found != null) return found;
    }
    return null;
  }
}
