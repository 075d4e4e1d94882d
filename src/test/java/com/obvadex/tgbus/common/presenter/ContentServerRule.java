package com.obvadex.tgbus.common.presenter;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/**
 * For the presenter tests: the content server stand-in on a free loopback port with the base-URL
 * setting pointed at it, and views that record the calls the presenters make on them.
 */
public class ContentServerRule extends ExternalResource {
    /** The views' calls in order, as "name(arg, ...)"; arguments other than numbers, booleans and strings show as "_". */
    public final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private final Set<Integer> awaited = new HashSet<>();
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = ContentServer.start(0);
        SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
        AppContext.getInstance().setBaseUrl(null);
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Stops the server: later requests get no answer. */
    public void stop() {
        server.stop(0);
    }

    /** A view of the given type that records its calls; a method returning a value returns answer. */
    public <V> V view(Class<V> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            List<String> shown = new ArrayList<>();
            for (Object arg : a == null ? new Object[0] : a) {
                shown.add(arg instanceof Number || arg instanceof Boolean || arg instanceof String ? String.valueOf(arg) : "_");
            }
            calls.add(method.getName() + "(" + String.join(", ", shown) + ")");
            args.add(a);
            return method.getReturnType() == void.class ? null : answer;
        }));
    }

    /** Forgets the calls so far. */
    public void clear() {
        calls.clear();
        args.clear();
        awaited.clear();
    }

    /** Waits (at most 5 s) for the first call of method not yet awaited; returns its arguments. */
    public Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < calls.size(); c++) {
                if (calls.get(c).startsWith(method + "(") && awaited.add(c)) {
                    return args.get(c);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + method + " in " + calls);
    }

    /** The first argument of the next call of method. */
    @SuppressWarnings("unchecked")
    public <T> T first(String method) throws InterruptedException {
        return (T) await(method)[0];
    }
}
