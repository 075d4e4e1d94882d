/*
 * Custom Application that keeps a static reference to itself and a main-thread Handler, hands both
 * to AppContext at startup, then registers an InitListener with InitRegistry.
 */
package com.obvadex.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.init.InitListener;
import com.obvadex.base.init.InitRegistry;

public class ObvaDexApplication extends Application {
    private static Context appContext;
    private static Handler mainHandler;

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        //应用上下文
        mainHandler = new Handler();
        AppContext.getInstance().init(this,mainHandler);
        //初始化注册
        InitRegistry.register(new InitListener());
    }
}
