/*
 * Performs one-time app and SDK setup on the IntentService worker thread. The start method sends
 * the INIT action, as a foreground start from API 26 on. onCreate then enters the foreground right
 * away, and onHandleIntent calls initSdks only for that action. initSdks saves a default base URL
 * if none is stored, and configures AppContext with the base and backup URLs, a ratio and a
 * request interceptor. It also initialises the agent SDK with the channel and user id, and starts
 * the Bugly and Umeng SDKs only when DEBUG is set. Last, it starts AppSettingService.
 */
package com.obvadex.tgbus.common.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.ConfigManager;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.donewssdk.agent.ObvaDexAgent;
import com.obvadex.donewssdk.utils.Enums;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.config.DebugConfig;
import com.obvadex.tgbus.common.config.UmengKeys;
import com.obvadex.tgbus.common.utils.ChannelManager;
import com.obvadex.tgbus.common.utils.NetRequestHandler;
import com.obvadex.tgbus.common.user.UserManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

/**
 * 通过启动前台服务来初始化各个第三方的SDK
 */
public class InitializeService extends IntentService {

    public InitializeService() {
        // The name is the one IntentService gives its worker thread.
        super("InitializeService");
    }

    private void initSdks() {
        ConfigManager.getInstance().setAppName("gamebox");
        // The default is written only when the stored value is empty, so a previously saved base
        // URL survives restarts.
        if (TextUtils.isEmpty(SpUtils.getString(AppKeys.BASE_URL_KEY,""))) {
            SpUtils.putString(AppKeys.BASE_URL_KEY,"https://dataapi.portal.example");
        }
        // The URL is read back from preferences, so a stored value wins over the default just
        // written.
        AppContext.getInstance().setBaseUrl(SpUtils.getString(AppKeys.BASE_URL_KEY,""));
        AppContext.getInstance().setBackupUrl("https://dataapi.partner.example");
        AppContext.getInstance().setRatio(0.6f);
        AppContext.getInstance().setInterceptor(new NetRequestHandler());
        ObvaDexAgent.initChannel(ChannelManager.getInstance().getChannel(this), "gamebox");
        // The user id is passed as both of the first two identifiers.
        ObvaDexAgent.init(getApplication(), UserManager.getInstance().getUserId(),
                UserManager.getInstance().getUserId(), Enums.MAN, "");

        if (DebugConfig.DEBUG) {
            CrashReport.initCrashReport(TgBusApplication.getAppContext(), "YOUR_BUGLY_APP_ID", false);
            UMConfigure.init(TgBusApplication.getAppContext(), UmengKeys.APP_KEY, ChannelManager.getInstance().getChannel(TgBusApplication.getAppContext()), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // With the base URL set, the stored net, crash and track logs are uploaded.
        Intent upload = new Intent(this, AppSettingService.class);
        // From API 26 on, AppSettingService is started as a foreground service, and its own
        // onCreate calls startForeground to match.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(upload);
        } else {
            startService(upload);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        // This action must equal the one checked in onHandleIntent. An intent with any other
        // action does nothing.
        intent.setAction("com.obvadex.tgbus.common.services.action.INIT");
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a foreground notification needs a channel, or startForeground throws.
        Notification notification = new Notification();
        // Below API 26 a bare Notification is used, since no channel is needed there.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("init", "init", NotificationManager.IMPORTANCE_MIN);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            notification = new Notification.Builder(this, "init")
                    .setSmallIcon(android.R.drawable.stat_notify_sync).build();
        }
        // This runs in onCreate, before onHandleIntent, which meets the rule that
        // startForegroundService must be followed promptly by startForeground.
        startForeground(1, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one with another action, is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.obvadex.tgbus.common.services.action.INIT".equals(action)) {
                initSdks();
            }
        }
    }
}
