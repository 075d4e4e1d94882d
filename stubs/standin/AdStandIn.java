// Shared core of the five third-party ad-network stand-ins (GDT com.qq.e, KS com.kwad.sdk.api,
// JD com.jd.ad.sdk, Sigmob com.sigmob.windad, Mintegral com.mintegral.msdk), which can't be had
// here. No ads are fetched: a position id listed for the network in stubs/ad-standins.properties
// is filled with a solid placeholder labelled with the network and position id; any other id gets
// the network's no-ad callback with NO_AD. Results arrive later on the main thread, as from a
// network. A placeholder reports its exposure when attached to a window, its click when tapped,
// and its close control closes it; a video "plays" for PLAY_MS, then completes.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class AdStandIn {

    public static final int NO_AD = 204;
    public static final long PLAY_MS = 2000;
    /** Tag of the close control inside a placeholder. */
    public static final String CLOSE_TAG = "standin-close";
    static final String CONFIG = "stubs/ad-standins.properties";

    private static Properties config;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What a placeholder reports; closed is only offered where the ad has a close control. */
    public interface Events {
        default void shown() {}
        default void clicked() {}
        default void closed() {}
    }

    /** A played video: started when shown, completed after PLAY_MS, closed by its control. */
    public interface Player extends Events {
        default void completed() {}
    }

    private AdStandIn() {}

    public static synchronized boolean knows(String network, String positionId) {
        if (config == null) {
            config = new Properties();
            try (InputStream in = new FileInputStream(CONFIG)) {
                config.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String ids = config.getProperty(network.toLowerCase(), "");
        return positionId != null && Arrays.asList(ids.trim().split("[,\\s]+")).contains(positionId);
    }

    public static String noAd(String network, String positionId) {
        return network + " stand-in: no ad for position " + positionId;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * A solid placeholder sized widthDp x heightDp (-1 match parent, -2 wrap content, 0 the
     * default); withClose adds the close control.
     */
    public static FrameLayout placeholder(Context ctx, String network, String positionId,
                                          int widthDp, int heightDp, boolean withClose, final Events events) {
        final FrameLayout box = new FrameLayout(ctx);
        box.setBackgroundColor(colorOf(network));
        box.setMinimumHeight(px(ctx, 50));
        box.setLayoutParams(new ViewGroup.LayoutParams(size(ctx, widthDp, -1), size(ctx, heightDp, -2)));
        TextView label = new TextView(ctx);
        label.setText(network + " ad · " + positionId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        box.addView(label, new FrameLayout.LayoutParams(-1, -1));
        if (withClose) {
            TextView close = new TextView(ctx);
            close.setText("×");
            close.setTag(CLOSE_TAG);
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            close.setOnClickListener(v -> events.closed());
            box.addView(close, new FrameLayout.LayoutParams(px(ctx, 24), px(ctx, 24), Gravity.TOP | Gravity.END));
        }
        watch(box, Collections.singletonList(box), events);
        return box;
    }

    /**
     * Reports events.shown once the container is on a window, and events.clicked when a click
     * view is tapped.
     */
    public static void watch(View container, List<View> clickViews, final Events events) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> events.clicked());
        }
        final boolean[] seen = new boolean[1];
        Runnable shown = () -> {
            if (!seen[0]) {
                seen[0] = true;
                post(events::shown);
            }
        };
        if (container.isAttachedToWindow()) {
            shown.run();
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows a placeholder in a dialog (full screen for videos); its close control dismisses it. */
    public static Dialog showDialog(Activity activity, String network, String positionId,
                                    boolean fullScreen, final Events events) {
        final Dialog dialog = new Dialog(activity, fullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        FrameLayout box = placeholder(activity, network, positionId, fullScreen ? -1 : 300,
                fullScreen ? -1 : 250, true, new Events() {
                    @Override
                    public void shown() {
                        events.shown();
                    }

                    @Override
                    public void clicked() {
                        events.clicked();
                    }

                    @Override
                    public void closed() {
                        dialog.dismiss();
                        events.closed();
                    }
                });
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Plays a video: shown at once, completed after PLAY_MS unless closed before. */
    public static Dialog play(Activity activity, String network, String positionId, final Player player) {
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = showDialog(activity, network, positionId, true, new Events() {
            @Override
            public void shown() {
                player.shown();
                MAIN.postDelayed(() -> {
                    if (dialog[0].isShowing()) {
                        player.completed();
                    }
                }, PLAY_MS);
            }

            @Override
            public void clicked() {
                player.clicked();
            }

            @Override
            public void closed() {
                player.closed();
            }
        });
        return dialog[0];
    }

    private static int colorOf(String network) {
        switch (network) {
            case "GDT": return 0xFF1E5AA8;
            case "KS": return 0xFFD9561C;
            case "JD": return 0xFFB71C1C;
            case "Sigmob": return 0xFF5E35B1;
            default: return 0xFF00695C;
        }
    }

    private static int size(Context ctx, int dp, int byDefault) {
        return dp > 0 ? px(ctx, dp) : dp < 0 ? dp : byDefault;
    }

    private static int px(Context ctx, int dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }
}
