/*
 * Forwards the service lifecycle callbacks overridden here to an ISVSD delegate that
 * JNILibs.getSvsd looks up by this object's runtime class name. The delegate is normally created
 * in onCreate, after ADSDK.init, and onBind creates it lazily if it is still missing. Each
 * forwarded call catches any Throwable and prints it, then falls back to the base Service result
 * where the method returns one. Until a delegate exists, the other callbacks run only the base
 * implementation.
 */
package com.obvadex.ad.sdk.stub;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.obvadex.ad.sdk.JNILibs;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.ISVSD;

public class StubBaseService extends Service {
    /**
     * Delegate for the forwarded callbacks; it stays null until getSvsd returns one, and each
     * override checks it before use.
     */
    public ISVSD svsd;

    public StubBaseService() {
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // If the delegate's onBind throws here, control falls through to the second block below,
        // which calls onBind on the same delegate again.
        if (svsd != null) {
            try {
                return svsd.onBind(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                // getClass().getName() yields the concrete subclass name, so each subclass of this
                // stub asks for its own delegate; this path passes the bind intent, while onCreate
                // passes null.
                svsd = JNILibs.getSvsd(this, getClass().getName(), intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (svsd != null) {
            try {
                return svsd.onBind(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Clients get no binder when no delegate could be obtained or when its onBind threw.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (svsd != null) {
            try {
                svsd.onConfigurationChanged(newConfig);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate and ADSDK.init both run before the delegate lookup, so the SDK is
        // initialised with the application first.
        ADSDK.init(getApplication());
        if (svsd == null) {
            // Unlike in onBind, this lookup is not inside a try/catch, so a Throwable from getSvsd
            // propagates out of onCreate.
            svsd = JNILibs.getSvsd(this, getClass().getName(), null);
        }
        if (svsd != null) {
            try {
                svsd.onCreate();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the delegate hears about it, which is the reverse of the
        // delegate-first order used in the other void callbacks.
        super.onDestroy();
        if (svsd != null) {
            try {
                svsd.onDestroy();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    @Override
    public void onLowMemory() {
        if (svsd != null) {
            try {
                svsd.onLowMemory();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        if (svsd != null) {
            try {
                svsd.onRebind(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (svsd != null) {
            try {
                // The delegate's return value replaces the base restart mode; the base result is
                // used only when there is no delegate or it throws.
                return svsd.onStartCommand(intent, flags, startId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (svsd != null) {
            try {
                svsd.onTaskRemoved(rootIntent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        if (svsd != null) {
            try {
                svsd.onTrimMemory(level);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (svsd != null) {
            try {
                // The delegate's answer decides whether onRebind is requested later; the base
                // result applies only without a delegate or after a Throwable.
                return svsd.onUnbind(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return super.onUnbind(intent);
    }
}
