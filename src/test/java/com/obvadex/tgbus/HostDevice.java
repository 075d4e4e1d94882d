package com.obvadex.tgbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's own part that Robolectric only records, played for the start harness: a started service is created
 * and given its start command on the main thread (an IntentService then works on its own thread) and destroyed when
 * it stops itself or is stopped; a notification and a toast are printed as they show; external storage is mounted and the storage manager answers for it.
 */
public final class HostDevice {
  /** The notification shade: prints a notification as it is posted (its texts), then keeps it as Robolectric does. */
  @Implements(NotificationManager.class)
  public static class Shade extends ShadowNotificationManager {
    @Implementation
    @Override
    protected void notify(String tag, int id, Notification n) {
      super.notify(tag, id, n);
      Context context = RuntimeEnvironment.getApplication();
      System.out.println("notification: " + (n.contentView != null ? texts(n.contentView.apply(context, null))
          : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
  }

  private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
  private int startId;
  private int toasts;

  /**
   * Mounts external storage as the user's external directory; the app, not given all-files access, is no external
   * storage manager (the op at its default, MANAGE_EXTERNAL_STORAGE not granted).
   */
  HostDevice() {
    Context app = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
        app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
  }

  /** Runs the services started since the last call, destroys the stopped ones, prints the new toasts. */
  void step() throws ClassNotFoundException {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
      String name = intent.getComponent().getClassName();
      ServiceController<? extends Service> service = running.get(name);
      if (service == null) {
        System.out.println("service started: " + name);
        service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
        running.put(name, service);
      }
      service.withIntent(intent).startCommand(0, ++startId);
    }
    for (Intent intent; (intent = app.getNextStoppedService()) != null; ) stop(intent.getComponent().getClassName());
    for (Map.Entry<String, ServiceController<? extends Service>> s : new ArrayList<>(running.entrySet())) {
      if (shadowOf(s.getValue().get()).isStoppedBySelf()) stop(s.getKey());
    }
    List<Toast> shown = app.getShownToasts();
    for (; toasts < shown.size(); toasts++) {
      Toast toast = shown.get(toasts);
      String text = ReflectionHelpers.getField(shadowOf(toast), "text");
      System.out.println("toast: " + (text == null && toast.getView() instanceof TextView
          ? ((TextView) toast.getView()).getText() : text));
    }
  }

  /** The texts shown in a view, space-separated. */
  private static String texts(View v) {
    if (v instanceof TextView) return ((TextView) v).getText().toString();
    StringBuilder texts = new StringBuilder();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      String t = texts(((ViewGroup) v).getChildAt(i));
      if (!t.isEmpty()) texts.append(texts.length() > 0 ? " " : "").append(t);
    }
    return texts.toString();
  }

  private void stop(String name) {
    ServiceController<? extends Service> service = running.remove(name);
    if (service == null) return;
    service.destroy();
    System.out.println("service stopped: " + name);
  }
}
