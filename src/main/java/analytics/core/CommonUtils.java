/*
 * Small static helpers the SDK shares: string checks, URL-encoding, SHA-256 hex, permission,
 * API-level and process checks, and asset reading. It also keeps one background thread that runs
 * tasks in submission order and one shared SecureRandom. hookField swaps a static field for a
 * reflective proxy that reports each call to a MethodHook around the real call.
 */
package analytics.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers shared by the SDK.
 */
public final class CommonUtils {
    /**
     * One worker thread, so runAsync tasks never overlap and finish in the order they were queued.
     */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when either this app or the process calling it over IPC holds the permission.
     */
    public static boolean hasPermission(Context ctx, String permission) {
        return ctx.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** URL-encodes (UTF-8), so the result holds no '/' and can name a file. */
    public static String encode(String s) {
        try {
            // Null encodes as the empty string; for example, "a b/c" becomes "a+b%2Fc".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** SHA-256 of the text, in hex. */
    public static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, with a negative byte taken as unsigned
            // (-1 gives "ff"), so the result is always 64 characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // On any failure, including a null input, the input itself is returned unhashed.
            return s;
        }
    }

    public static boolean isApiAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isMainProcess(Context ctx) {
        String name = ProcessUtils.getProcessName(ctx, Process.myPid());
        // An unknown process name counts as the main process.
        return name == null || name.equals(ctx.getPackageName());
    }

    /** The asset's text, trimmed, or null when there is no such asset. */
    public static String readAsset(Context ctx, String name) {
        try (InputStream in = ctx.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns at least one byte or -1 for a non-empty buffer, so the loop ends only
            // at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            // Covers a missing asset as well as read and decode errors.
            return null;
        }
    }

    /** Runs tasks one at a time, in order, off the caller's thread. */
    public static void runAsync(Runnable task) {
        ASYNC.execute(task);
    }

    public static SecureRandom secureRandom() {
        return RANDOM;
    }

    /**
     * Replaces the static field with a proxy of the named interface that reports each call to the
     * hook before and after passing it on.
     */
    public static void hookField(Class<?> cls, final MethodHook hook, String field, String ifaceName) throws Exception {
        // The field must be static, since it is read and written with a null instance.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        final Object target = f.get(null);
        Class<?> iface = Class.forName(ifaceName);
        // The proxy implements only the named interface, so the field's declared type must accept
        // that interface.
        f.set(null, Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // If onBefore throws, the target is never called.
                hook.onBefore(target, method, args);
                Object result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflective wrapper so callers see the target's own exception;
                    // onAfter is skipped in that case.
                    throw e.getCause();
                }
                hook.onAfter(target, method, args, result);
                return result;
            }
        }));
    }
}
