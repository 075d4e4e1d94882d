package com.obvadex.base.app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.SpUtils;

import okhttp3.Interceptor;

/**
 * Process-wide settings of the base library: the application context and main handler (set by
 * ObvaDexApplication), and the net settings InitializeService puts in (base URL, backup URL, ratio,
 * request interceptor) that NetManager reads.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private Context context;
    private Handler mainHandler;
    private String baseUrl;
    private String backupUrl;
    private float ratio;
    private Interceptor interceptor;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Handler mainHandler) {
        this.context = context.getApplicationContext();
        this.mainHandler = mainHandler;
    }

    public Context getContext() {
        return context;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The base URL set by InitializeService; until it has run, the one kept in SharedPreferences.
     */
    public String getBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? SpUtils.getString(AppKeys.BASE_URL_KEY, "") : baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }
}
