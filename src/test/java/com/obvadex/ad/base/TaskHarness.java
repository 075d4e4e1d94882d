package com.obvadex.ad.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.info.ObvaDexAD;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For the ad task tests: listeners and transfer callbacks that record their calls, the engine's
 * waterfall entries, and the tracking events the task reported (BaseAdTask's log records).
 */
public class TaskHarness {

    /** Each call as "name" followed by its int arguments, e.g. "onErrorBanner 0 204". */
    public final List<String> calls = new ArrayList<>();
    /** The arguments of the last call of each name. */
    public final Map<String, Object[]> args = new HashMap<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public TaskHarness() {
        DnGlobal.getInstance().openLog = 1;
        ShadowLog.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == a[0] : System.identityHashCode(proxy);
            StringBuilder call = new StringBuilder(m.getName());
            for (Object o : a == null ? new Object[0] : a) {
                if (o instanceof Integer || o instanceof Boolean) call.append(' ').append(o);
            }
            calls.add(call.toString());
            args.put(m.getName(), a);
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    /** One waterfall entry of the ad config server. */
    public static NewAdInfo.DataBean entry(int adFrom, String unionPositionId) {
        NewAdInfo.DataBean bean = new NewAdInfo.DataBean();
        bean.ad_from = adFrom;
        bean.positionId = unionPositionId;
        bean.extra_info = "";
        bean.unionInfo = new NewAdInfo.DataBean.UnionInfoBean();
        bean.unionInfo.appId = "app_1";
        bean.unionInfo.positionId = unionPositionId;
        bean.unionInfo.appKey = "";
        return bean;
    }

    public static List<NewAdInfo.DataBean> list(NewAdInfo.DataBean... entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }

    public ObvaDexAD ad(String positionId, ViewGroup view) {
        return new ObvaDexAD.Builder().setPositionid(positionId).setExpressViewWidth(320).setView(view).build();
    }

    /** Runs what the stand-ins posted; ms more of the clock lets a video play. */
    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Puts a view on the activity's window, where the stand-ins report its exposure. */
    public void attach(View view) {
        activity.setContentView(view);
        idle(0);
    }

    /** The tracking events the tasks reported, in order. */
    public List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ObvaDexSDK")) {
            if (item.msg.startsWith("event=")) events.add(item.msg.substring(6, item.msg.indexOf(' ')));
        }
        return events;
    }
}
