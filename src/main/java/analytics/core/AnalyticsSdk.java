/*
 * Collects analytics calls into event payloads and delivers them to one background HandlerThread,
 * whose handler advances a session timer, flushes an upload queue and passes each payload to
 * EventDispatcher. Public tracking methods first check the static initialized flag, which init
 * sets, and then validate their arguments. Most build their payload inside a CommonUtils.runAsync
 * task, while the account-update, session, level, mission, recharge, reward and item methods build
 * it on the calling thread. The account-update methods share a debounce: each cancels any pending
 * MSG_DELAYED_UPDATE and reposts its own payload after DELAY_MILLIS. A second HandlerThread turns
 * pause messages into a session-end event, and registerLifecycle wires activity tracking once.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import analytics.api.Account;
import analytics.api.Mission;
import analytics.api.VirtualCurrency;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AnalyticsApi on top of static state that every instance shares. The ids, flags and
 * both handlers are static, so any instance reads the same configuration and posts to the same
 * queues.
 */
public final class AnalyticsSdk implements AnalyticsApi {
    /**
     * Holds the shared instance, and is volatile so a value written on one thread is visible to
     * the others. The constructor also writes it, so constructing an AnalyticsSdk directly
     * replaces the object that getInstance returns.
     */
    public static volatile AnalyticsSdk instance;
    /**
     * Gates nearly every public method. It becomes true at the end of the first init pass that
     * gets past the appId check, and nothing in this class sets it back to false. Until then,
     * calls log a warning and return without queuing anything.
     */
    public static volatile boolean initialized = false;
    public static volatile boolean started = false;
    public static boolean enabledFlag = false;
    /**
     * Set by init from its argument and trimmed before use. Init stores it before it checks for
     * emptiness, so a value here does not by itself mean that init finished.
     */
    public static String appId;
    /**
     * Resolved by init in this order: non-empty content of the ChannelConfig.json asset, then the
     * channelId argument, then the literal "Default".
     */
    public static String channelId;
    /**
     * Becomes true once registerLifecycle has installed the API 14+ callbacks or the older
     * framework hook. It keeps later calls from registering twice, and it makes trackActivityPause
     * and trackActivityResume step aside once automatic tracking exists.
     */
    public static boolean lifecycleRegistered = false;
    /**
     * Receives the param argument of init exactly as given; this class only writes it.
     */
    public static String extraParam;
    /**
     * The callbacks object registered on the Application on API 14 and above, held in a static so
     * it stays referenced after registration.
     */
    public static LifecycleTracker lifecycleCallbacks;
    /**
     * The processing handler never reads msg.what and treats every message alike, so these codes
     * matter only to hasMessages and removeMessages. MSG_DELAYED_UPDATE is the code the
     * account-update methods cancel and repost to collapse bursts of updates.
     */
    public static final int MSG_INIT = 101;
    public static final int MSG_SEND = 102;
    public static final int MSG_DELAYED_UPDATE = 103;
    /**
     * Debounce window for account updates. For example, update calls at 0 ms and at 1500 ms leave
     * only the second payload, which is dispatched at about 3500 ms.
     */
    public static final long DELAY_MILLIS = 2000L; // 2秒

    /**
     * A single background-priority thread serialises all payload handling, so payloads are
     * dispatched in the order their messages become due in its queue. It is started in the static
     * block below.
     */
    public final static HandlerThread processingThread;

    public AnalyticsSdk() {
        instance = this;
    }

    /**
     * Creates the shared instance lazily. Because the method is synchronized, only one caller at a
     * time reaches the null checks, so this path creates at most one instance. An instance built
     * earlier through the constructor is returned as it is.
     */
    public static synchronized AnalyticsSdk getInstance() {
        if (instance == null) {
            synchronized (AnalyticsSdk.class) {
                if (instance == null) {
                    instance = new AnalyticsSdk();
                }
            }
        }
        return instance;
    }

    /**
     * A mutable map of named values handed to EventDispatcher. Keys such as apiType, domain,
     * action, service and data select and describe the event. Every method in this class fills the
     * map completely before posting the message and does not touch it afterwards.
     */
    public static class EventPayload {
        public HashMap<String, Object> values = new HashMap<String, Object>();
    }

    static {
        // This block runs during class initialisation, before any static method can be called. The
        // processing handler therefore exists before the pause handler or any tracking method can
        // post to it.
        processingThread = new HandlerThread("ProcessingThread", Process.THREAD_PRIORITY_BACKGROUND);
        processingThread.start();
        processingHandler = new Handler(processingThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, including ones without a payload: the session timer
                // advances and the upload queue is flushed on this thread before any dispatch.
                SessionTimer.tick();
                UploadQueue.flush();

                // Only EventPayload objects are dispatched; a message carrying anything else still
                // triggers the tick and flush above.
                if (msg.obj != null && msg.obj instanceof EventPayload) {
                    EventPayload payload = (EventPayload) msg.obj;
                    // Any dispatch failure is swallowed here. An exception escaping handleMessage
                    // would end this looper thread and stop all later payloads.
                    try {
                        EventDispatcher.getInstance().dispatch(payload);
                    } catch (Throwable e) {

                    }
                }
            }
        };
    }

    /**
     * A separate thread for pause messages, so the session-end check does not wait behind queued
     * payloads. Its handler only builds a payload and forwards it to the processing handler.
     */
    public final static HandlerThread pauseThread = new HandlerThread("PauseEventThread",
            Process.THREAD_PRIORITY_BACKGROUND);
    public static Handler pauseHandler = null;

    static {
        pauseThread.start();
        // Expects msg.obj to be a CachePolicy. Anything else fails the cast, and the catch below
        // logs it.
        pauseHandler = new Handler(pauseThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    CachePolicy policy = (CachePolicy) msg.obj;
                    // Acts only in session state 1 and moves the state to 2. Repeated pause
                    // messages after the first therefore produce no further session-end event
                    // until something elsewhere sets the state back to 1.
                    if (AppContext.sessionState == 1) {
                        // start --> stop
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 11);
                        // The time is read when this handler runs, not when the pause was posted,
                        // and is stored as a decimal string of epoch milliseconds.
                        payload.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
                        payload.values.put("sessionEnd", 1);
                        payload.values.put("service", policy);
                        // Forwarded as MSG_SEND rather than dispatched here, so the session-end
                        // payload goes through the same tick, flush and dispatch path as every
                        // other event.
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();
                        AppContext.sessionEnded.set(true);
                        AppContext.sessionState = 2;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        };
    }

    // assigned in the first static block; no initializer so that value is kept
    public static Handler processingHandler;

    public static Handler getPauseHandler() {
        return pauseHandler;
    }

    public static Handler getProcessingHandler() {
        return processingHandler;
    }

    /**
     * Returns AppContext.context, which init sets to the application context. It is null until
     * something stores a value there, and any Throwable during the read also yields null.
     */
    @Override
    public Context getContext() {
        try {
            return AppContext.context;
        } catch (final Throwable t) {

        }
        return null;
    }

    /**
     * Logs a debug note when called with a context before init, but still returns the device id.
     * Any exception from DeviceInfo becomes a null result instead of propagating to the caller.
     */
    @Override
    public String getDeviceIdChecked(Context ctx, CachePolicy policy) {
        try {
            if (ctx != null && !initialized) {
                LogUtil.debug("SDK have not been initialized");
            }
            return DeviceInfo.getDeviceId(ctx);
        } catch (final Throwable t) {

        }
        return null;
    }

    /**
     * The same device-id lookup without the initialisation note; failures also map to null.
     */
    @Override
    public String getDeviceIdSafe(Context ctx) {
        try {
            return DeviceInfo.getDeviceId(ctx);
        } catch (final Throwable t) {

        }
        return null;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }


    /**
     * Writes into the shared AppContext.globalKeyValues map. The debug line is printed only when
     * both key and value are non-null, but the put happens either way once init has run.
     */
    @Override
    public void setGlobalKV(String key, Object value) {
        if (!initialized) {
            LogUtil.warn("SDK have not been initialized");
            return;
        }
        if (null != key && null != value) {
            LogUtil.debug("setGlobalKV# key:" + key + " value:" + value.toString());
        }
        AppContext.globalKeyValues.put(key, value);
    }

    /**
     * Removes from the same shared map. As in setGlobalKV, the debug line needs a non-null key,
     * but the removal does not.
     */
    @Override
    public void removeGlobalKV(String key) {
        if (!initialized) {
            LogUtil.warn("SDK have not been initialized");
            return;
        }
        if (null != key) {
            LogUtil.debug("removeGlobalKV# key:" + key);
        }
        AppContext.globalKeyValues.remove(key);
    }

    /**
     * Both token and info lookups delegate straight to AppContext and do not check the initialized
     * flag.
     */
    @Override
    public String getCoreToken(Context ctx, CachePolicy policy) {
        return AppContext.getCoreToken(ctx, policy);
    }

    @Override
    public String getCoreInfo(Context ctx, CachePolicy policy) {
        return AppContext.getCoreInfo(ctx, policy);
    }

    /**
     * Returns the OAID held by DeviceIdCache whatever the init state; before init it only adds a
     * warning. Failures yield null.
     */
    @Override
    public String getDeviceInfo(Context ctx, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
            }

            return DeviceIdCache.getInstance().getOaid();
        } catch (final Throwable t) {

        }
        return null;
    }

    /**
     * Validation and logging run on the caller's thread. The payload is built inside a runAsync
     * task and posted as MSG_SEND, so the caller returns before the event reaches the processing
     * queue. A null or empty account is rejected before anything is scheduled.
     */
    @Override
    public void onLogin(final String account, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onLogin: account could not be null or empty");
                return;
            }
            LogUtil.debug("onLogin called --> account is " + account);
            // Exceptions inside the task are swallowed without logging. Only a failure while
            // scheduling reaches the outer catch and is logged.
            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();

                        // Every account-domain event in this class uses apiType 9, except the card
                        // event; the action string tells the dispatcher which account operation
                        // occurred.
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("action", "login");
                        payload.values.put("service", policy);

                        payload.values.put("accountId", account);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Extends the one-argument login. It adds the account kind under "type" by its enum name, and
     * the name, only when each is non-null. A null type therefore leaves the key absent rather
     * than storing a null value.
     */
    @Override
    public void onLogin(final String account, final AccountKinds.Kind type, final String name, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onLogin: account could not be null or empty");
                return;
            }
            LogUtil.debug("onLogin called --> account is " + account + " \uff0ctype is " + type + " , name is " + name);
            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("action", "login");
                        payload.values.put("service", policy);

                        payload.values.put("accountId", account);
                        if (null != type)
                            payload.values.put("type", type.name());
                        if (null != name)
                            payload.values.put("name", name);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });
        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Login with a kind but no name. The type key is added only when the kind is non-null.
     */
    @Override
    public void onLogin(final String account, final AccountKinds.Kind type, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onLogin: account could not be null or empty");
                return;
            }
            LogUtil.debug("onLogin called --> account is " + account + " \uff0ctype is " + type);
            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("action", "login");
                        payload.values.put("service", policy);

                        payload.values.put("accountId", account);
                        if (null != type)
                            payload.values.put("type", type.name());
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });
        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }


    /**
     * Builds the payload on the calling thread and posts it with a delay instead of sending it at
     * once. A later update from any of the account-update methods within DELAY_MILLIS replaces
     * this one in the queue.
     */
    @Override
    public void onUpdateAccountData(final Account account, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 9);


            // A TreeMap keeps keys sorted, so data iterates as accountId, age, custom, gender,
            // name, type whatever order the puts happen in.
            Map<String, Object> map = new TreeMap<>();

            // Any put may throw, for example on a null account or a null kind or gender. The catch
            // logs the exception, the entries already added stay, and the payload is still queued.
            // A null getAccountType() result, for instance, leaves only accountId and name.
            try {
                map.put("accountId", account.getAccountId());
                map.put("name", account.getAccountName());
                // Kind and gender are stored as the string form of their numeric values, so a
                // value of 1 becomes "1"; age keeps whatever type getAge returns.
                map.put("type", String.valueOf(account.getAccountType().getValue()));
                map.put("gender", String.valueOf(account.getGender().getValue()));
                map.put("age", account.getAge());
                Map<String, Object> custom = new TreeMap<>();
                custom.put("level", account.getUserLevel());
                custom.put("gameServer", account.getGameServer());
                // Level and game server are wrapped in a JSONObject so they nest as one object
                // under the custom key.
                map.put("custom", new JSONObject(custom));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }

            payload.values.put("domain", "account");
            payload.values.put("action", "update");
            payload.values.put("service", policy);

            payload.values.put("account", account);
            // Marks the update as immediate for the dispatcher. onUpdateAccountSilent builds the
            // same payload without this key.
            payload.values.put("immediate", true);

            payload.values.put("data", map);
            // Cancelling first turns these updates into a debounce: only the last payload posted
            // within the window is dispatched. The other update methods use the same code, so they
            // cancel each other's pending updates as well.
            if (getProcessingHandler().hasMessages(MSG_DELAYED_UPDATE)) {
                getProcessingHandler().removeMessages(MSG_DELAYED_UPDATE);
            }

            // A fresh Message is built so that what can be set to MSG_DELAYED_UPDATE, the code the
            // next update call looks for when it cancels.
            Message delayedUpdate = new Message();
            delayedUpdate.obj = payload;
            delayedUpdate.what = MSG_DELAYED_UPDATE;
            getProcessingHandler().sendMessageDelayed(delayedUpdate, DELAY_MILLIS);


        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }


    /**
     * Turns off debug output globally by clearing LogUtil.debugEnabled. It works before init, and
     * nothing in this class turns the output back on.
     */
    @Override
    public void disableDebugLog() {
        try {
            LogUtil.debugEnabled = false;
        } catch (final Throwable t) {
        }
    }


    /**
     * Delegates with both ids null, so the asset or the "Default" fallback supplies the channel.
     */
    @Override
    public void init(final Context context, final CachePolicy policy) {
        this.init(context, null, null, policy);
    }


    /**
     * Delegates with a null param, which init stores as extraParam.
     */
    @Override
    public void init(final Context context, String appId, final String channelId, final CachePolicy policy) {
        this.init(context, appId, channelId, (String) null, policy);
    }

    /**
     * Checks its preconditions in a fixed order: non-null context, the INTERNET permission, then a
     * non-null policy; each failure only logs and returns. The setup block runs only while
     * initialized is false, so once a pass succeeds, later calls do nothing.
     */
    @Override
    public void init(final Context context, String appId, String channelId, String param, CachePolicy policy) {
        try {
            if (null == context) {
                LogUtil.debug("Init failed Context is null");
                return;
            }

            boolean isPermitted = CommonUtils.hasPermission(context, "android.permission.INTERNET");

            if (!isPermitted) {
                // 提示 INTERNET 权限
                LogUtil.warn("[SDKInit] Permission \"android.permission.INTERNET\" is needed.");
                return;
            }

            if (policy == null) {
                LogUtil.warn("Failed to initialize!");
                return;
            }
            try {
                if (!initialized) {
                    // The application context is stored rather than the one passed in, so the SDK
                    // keeps no reference to an Activity given as the argument. It is stored before
                    // the appId check, so an early return below leaves it set.
                    AppContext.context = context.getApplicationContext();

                    AnalyticsSdk.appId = appId;
                    AnalyticsSdk.channelId = channelId;
                    AnalyticsSdk.extraParam = param;

                    // Resolves the channel. With an empty asset and the argument "store", the
                    // result is "store"; with both empty, it is "Default"; a non-empty asset
                    // overrides any argument.
                    String channel = CommonUtils.readAsset(context, "ChannelConfig.json");
                    {
                        AnalyticsSdk.channelId = (CommonUtils.isEmpty(channel) ? AnalyticsSdk.channelId : channel);
                        AnalyticsSdk.channelId = (!CommonUtils.isEmpty(AnalyticsSdk.channelId) ? AnalyticsSdk.channelId : "Default");
                    }

                    // A missing appId aborts here, before initialized is set, so a later init call
                    // can still run the whole setup.
                    if (CommonUtils.isEmpty(AnalyticsSdk.appId)) {
                        LogUtil.warn("[SDKInit] TD AppId is null");
                        return;
                    }
                    // Surrounding whitespace is removed before the id reaches AppContext and
                    // ConfigManager; for example " abc " becomes "abc".
                    AnalyticsSdk.appId = AnalyticsSdk.appId.trim();
                    AppContext.init(AnalyticsSdk.appId, AnalyticsSdk.channelId, policy);

                    // InitLatch.open runs only after AppContext holds the ids and policy, and
                    // before the configuration manager starts.
                    InitLatch.open();

                    ConfigManager.getInstance().init(AnalyticsSdk.appId, AnalyticsSdk.channelId, policy);

                    // On API 14 and above, registration finds the Application from
                    // AppContext.context, which was set just above; the argument matters only to
                    // the older hook path.
                    registerLifecycle(context);

                    // The remaining start-up work runs off the caller's thread. Initialized is set
                    // right after this task is scheduled, so calls made after init returns may be
                    // accepted before this task has posted the init event.
                    CommonUtils.runAsync(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                WarmUp.start();


                                EventPayload e = new EventPayload();

                                e.values.put("apiType", 1);
                                e.values.put("appId", AnalyticsSdk.getAppId() != null ? AnalyticsSdk.getAppId() : "");
                                e.values.put("channelId", AnalyticsSdk.getChannelId() != null ? AnalyticsSdk.getChannelId() : "");
                                e.values.put("service", policy);
                                e.values.put("action", "init");


                                // Posted as MSG_INIT, but the handler treats it like any other
                                // payload. The empty-string fallbacks keep null values out of
                                // appId and channelId.
                                Message.obtain(getProcessingHandler(), MSG_INIT,
                                        e).sendToTarget();

                                MainThread.prepare();

                                // Only the main process calls PageTracker.onStart; other processes
                                // still send the init event.
                                if (CommonUtils.isMainProcess(AppContext.context)) {
                                    PageTracker.onStart(policy);
                                }

                            } catch (final Throwable t) {

                            }

                        }
                    });


                    // Reached only when every setup step above ran on this thread without
                    // throwing. If one throws, the catch below logs it and the flag stays false.
                    initialized = true;
                }
            } catch (Throwable t) {
                LogUtil.error("[SDKInit] Failed to initialize!", t);
                ErrorLogger.log(t);
            }
        } catch (final Throwable t) {
            ErrorLogger.log(t);
        }
    }


    /**
     * Register event with an optional kind and name, each added only when non-null. Otherwise it
     * follows the same caller-thread validation and async posting as login.
     */
    @Override
    public void onRegister(final String account, final AccountKinds.Kind type, final String name, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onRegister: account could not be null or empty");
                return;
            }
            LogUtil.debug("onRegister called --> account is " + account + " \uff0ctype is " + type + " , name is " + name);
            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("service", policy);
                        payload.values.put("action", "register");

                        payload.values.put("accountId", account);
                        if (null != type)
                            payload.values.put("type", type.name());
                        if (null != name)
                            payload.values.put("name", name);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });
        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }

    }

    /**
     * Register event carrying only the account id.
     */
    @Override
    public void onRegister(final String account, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onRegister: account could not be null or empty");
                return;
            }
            LogUtil.debug("onRegister called --> account is " + account);
            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("service", policy);
                        payload.values.put("action", "register");

                        payload.values.put("accountId", account);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });
        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Register event that also carries the invitation code. The code is stored even when null, so
     * the key is always present.
     */
    @Override
    public void onRegister(final String account, final String invitationCode, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onRegister: account could not be null or empty");
                return;
            }
            LogUtil.debug("onRegister called --> account is " + account + " invitationCode: " + invitationCode);
            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("service", policy);
                        payload.values.put("action", "register");

                        payload.values.put("accountId", account);
                        payload.values.put("invitationCode", invitationCode);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });
        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Activate event with an optional kind. The account must be non-empty, as for login.
     */
    @Override
    public void onActivate(final String account, final AccountKinds.Kind type, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onActivate: account could not be null or empty");
                return;
            }
            LogUtil.debug("onActivate called --> account is " + account + " ,type is " + type);

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("service", policy);
                        payload.values.put("action", "activate");

                        payload.values.put("accountId", account);
                        if (null != type)
                            payload.values.put("type", type.name());

                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Apply event. Apart from the action name, it is built exactly like the activate event.
     */
    @Override
    public void onApply(final String account, final AccountKinds.Kind type, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                LogUtil.warn("onApply: account could not be null or empty");
                return;
            }
            LogUtil.debug("onApply called --> account is " + account + " ,type is " + type);
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("service", policy);
                        payload.values.put("action", "apply");

                        payload.values.put("accountId", account);
                        if (null != type)
                            payload.values.put("type", type.name());
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }


    /**
     * Queues three messages. The apiType 15 and apiType 12 session payloads are posted at once,
     * while the account update built between them is delayed by DELAY_MILLIS, so on the processing
     * thread it is handled after both session messages.
     */
    @Override
    public void onUpdateAccount(final Account account, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            {

                EventPayload pay = new EventPayload();
                pay.values.put("apiType", 15);
                pay.values.put("domain", "session");
                pay.values.put("service", policy);

                getProcessingHandler().obtainMessage(MSG_SEND, pay).sendToTarget();
            }

            {

                EventPayload payload = new EventPayload();
                payload.values.put("apiType", 9);
                payload.values.put("domain", "account");
                payload.values.put("action", "update");
                payload.values.put("service", policy);

                payload.values.put("account", account);

                Map<String, Object> map = new TreeMap<>();

                try {
                    map.put("accountId", account.getAccountId());
                    map.put("name", account.getAccountName());
                    map.put("type", String.valueOf(account.getAccountType().getValue()));
                    map.put("gender", String.valueOf(account.getGender().getValue()));
                    map.put("age", account.getAge());
                    Map<String, Object> custom = new TreeMap<>();
                    custom.put("level", account.getUserLevel());
                    custom.put("gameServer", account.getGameServer());
                    map.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                payload.values.put("data", map);

                // Shares the debounce with the other update methods, so a pending update from any
                // of them is dropped in favour of this one.
                if (getProcessingHandler().hasMessages(MSG_DELAYED_UPDATE)) {
                    getProcessingHandler().removeMessages(MSG_DELAYED_UPDATE);
                }
                Message delayedUpdate = new Message();

                delayedUpdate.obj = payload;

                delayedUpdate.what = MSG_DELAYED_UPDATE;
                getProcessingHandler().sendMessageDelayed(delayedUpdate, DELAY_MILLIS);
            }

            {

                EventPayload pay = new EventPayload();
                pay.values.put("apiType", 12);
                pay.values.put("domain", "session");
                pay.values.put("service", policy);

                getProcessingHandler().obtainMessage(MSG_SEND, pay).sendToTarget();

            }

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }

    }


    /**
     * Sends a logout event with an empty accountId. Apart from the init check, it needs no account
     * and validates nothing.
     */
    @Override
    public void onLogout(final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            LogUtil.debug("ModuleAccount.logout ");
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 9);
                        payload.values.put("domain", "account");
                        payload.values.put("action", "logout");
                        payload.values.put("service", policy);

                        payload.values.put("accountId", "");
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });
        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }

    }

    /**
     * 玩家购买游戏币完成
     */
    @Override
    public void onOrderPaySucc(final String account, final String orderId, final int amount,
                               final String currencyType, final String payType, final CachePolicy policy) {

        // Validates in order: init state, an account with at least one non-whitespace character,
        // then the currency code. The recharge payload is then built in a runAsync task.
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onOrderPaySucc: account could not be null or empty");
                return;
            }

            LogUtil.debug("onOrderPaySucc called --> account: " + account + " ,orderid: " + orderId
                    + " ,amount: " + amount + " ,currencyType: " + currencyType + " ,payType: " + payType);

            // Only the trimmed length is checked, and the untrimmed value goes into the payload: "
            // CNY" passes and is sent with its space, while "CN" is rejected. A null currencyType
            // throws here and is logged by the outer catch, so nothing is sent.
            if (currencyType.trim().length() != 3) {
                LogUtil.warn("currencyType length must be 3 likes CNY so so");
                return;
            }
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "recharge");

                        Map<String, Object> map = new TreeMap<>();
                        map.put("accountId", account);
                        map.put("orderId", orderId);
                        map.put("amount", amount);
                        map.put("currencyType", currencyType);
                        map.put("payType", payType);

                        payload.values.put("data", map);

                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }

    }

    /**
     * Ignored when callbacks are registered and a resume has already been recorded. Otherwise it
     * tries to register, records the resume through PageTracker, and sets
     * AppContext.activityResumed, which nothing in this class clears.
     */
    @Override
    public void trackActivityResume(final Activity activity, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (lifecycleRegistered && AppContext.activityResumed) {
                return;
            }

            // Registration is attempted on each call until it succeeds; the lifecycleRegistered
            // guard inside makes repeated attempts do nothing.
            registerLifecycle(activity);

            PageTracker.onResume(activity, policy);

            AppContext.activityResumed = true;
        } catch (Throwable t) {

        }
    }

    /**
     * Returns at once after lifecycle registration has happened. Until then, each call tries to
     * register and records the pause through PageTracker with the given policy.
     */
    @Override
    public void trackActivityPause(Activity activity, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            if (lifecycleRegistered) {
                return;
            }

            registerLifecycle(activity);

            PageTracker.onPause(activity, policy);

        } catch (Throwable t) {

        }
    }

    /**
     * Registers, then hands off to the two-argument resume, which repeats the init check and
     * registration attempt before recording the resume.
     */
    @Override
    public void trackActivityResume(final Activity activity, final String channelId, String param,
                                    final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            registerLifecycle(activity);

            trackActivityResume(activity, policy);

        } catch (Throwable t) {

        }
    }


    /**
     * 玩家购买游戏币
     */
    @Override
    public void onPay(final String account, final CachePolicy policy) {
        // Records a pay event whose data holds only the account id. The account must contain a
        // non-whitespace character.
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onPay: account could not be null or empty");
                return;
            }

            LogUtil.debug("onPay called --> accountID: " + account);
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "pay");

                        Map<String, Object> map = new TreeMap<>();
                        map.put("accountId", account);
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }

    }

    /**
     * Custom event. The id and label pass through CommonUtils.encode, the attribute map is
     * attached as given, and occurTime is read when the async task runs, not when this method is
     * called. Any exception, including one raised while building the debug line, is swallowed
     * without logging.
     */
    @Override
    public void onEvent2(final Context ctx, final String eventId, final String eventLabel, final Map<String, Object> saved,
                         final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                LogUtil.warn("onEvent()# event id is empty.");
                return;
            }

            {
                final StringBuilder sb = new StringBuilder();

                sb.append("onEvent being called! eventId: ").append(eventId);

                // Event type 3 only drops the label from this debug line; the payload below still
                // carries it.
                if (policy.getEventType() != 3) {
                    sb.append(", eventLabel: ").append(eventLabel == null ? "null" : eventLabel);
                }

                sb.append(", eventMap: ").append(saved != null ? saved.toString() : "null");

                LogUtil.debug(sb.toString());
            }

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("service", policy);
                        payload.values.put("apiType", 2);
                        payload.values.put("eventId", CommonUtils.encode(eventId));
                        // A null label is stored as a null value rather than left out, so the
                        // eventLabel key is always present.
                        payload.values.put("eventLabel", null != eventLabel ? CommonUtils.encode(eventLabel) : null);
                        payload.values.put("map", saved);
                        payload.values.put("occurTime", String.valueOf(System.currentTimeMillis()));

                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });


        } catch (Throwable fn) {

        }
    }

    /**
     * Same debounced account update as onUpdateAccountData but without the immediate flag, letting
     * the dispatcher tell the two apart.
     */
    @Override
    public void onUpdateAccountSilent(final Account account, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 9);


            Map<String, Object> map = new TreeMap<>();

            try {
                map.put("accountId", account.getAccountId());
                map.put("name", account.getAccountName());
                map.put("type", String.valueOf(account.getAccountType().getValue()));
                map.put("gender", String.valueOf(account.getGender().getValue()));
                map.put("age", account.getAge());
                Map<String, Object> custom = new TreeMap<>();
                custom.put("level", account.getUserLevel());
                custom.put("gameServer", account.getGameServer());
                map.put("custom", new JSONObject(custom));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            payload.values.put("domain", "account");
            payload.values.put("action", "update");
            payload.values.put("service", policy);

            payload.values.put("account", account);

            payload.values.put("data", map);
            if (getProcessingHandler().hasMessages(MSG_DELAYED_UPDATE)) {
                getProcessingHandler().removeMessages(MSG_DELAYED_UPDATE);
            }

            Message delayedUpdate = new Message();
            delayedUpdate.obj = payload;
            delayedUpdate.what = MSG_DELAYED_UPDATE;
            getProcessingHandler().sendMessageDelayed(delayedUpdate, DELAY_MILLIS);

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }

    }

    /**
     * 上报带金额 的事件
     */
    @Override
    public void onEventWithValue(final Context ctx, final String eventId, final String eventLabel, final Map<String, Object> saved,
                                 final double value, final CachePolicy policy) {
        // Same flow as onEvent2, with a double amount stored under "value" and added to the debug
        // line.
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                LogUtil.warn("onEvent()# event id is empty.");
                return;
            }
            {// print some information of the current event

                final StringBuilder sb = new StringBuilder();

                sb.append("onEvent being called! eventId: ").append(eventId);

                if (policy.getEventType() != 3) {
                    sb.append(", eventLabel: ").append(eventLabel == null ? "null" : eventLabel);
                }

                sb.append(", eventMap: ").append(saved != null ? saved.toString() : "null");

                sb.append(", value: ").append(value);

                LogUtil.debug(sb.toString());
            }
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("service", policy);
                        payload.values.put("apiType", 2);
                        payload.values.put("eventId", CommonUtils.encode(eventId));
                        payload.values.put("eventLabel", null != eventLabel ? CommonUtils.encode(eventLabel) : null);
                        payload.values.put("map", saved);
                        payload.values.put("value", value);
                        payload.values.put("occurTime", String.valueOf(System.currentTimeMillis()));

                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });
        } catch (Throwable fn) {

        }
    }

    /**
     * Queues an apiType 13 payload asynchronously, then, on the caller's thread, asks the current
     * account to update its game duration. The two steps run on different threads and are not
     * ordered with respect to each other.
     */
    @Override
    public void reportSession(final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            CommonUtils.runAsync(new Runnable() {

                @Override
                public void run() {
                    try {

                        EventPayload pay = new EventPayload();
                        pay.values.put("apiType", 13);
                        pay.values.put("service", policy);

                        pay.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
                        Message.obtain(getProcessingHandler(), MSG_SEND, pay)
                                .sendToTarget();
                    } catch (final Throwable t) {

                    }

                }
            });

            // With no current account, the duration update is skipped and only the session payload
            // is sent.
            if (Account.current != null) {
                Account.current.updateGameDuration();
            }

        } catch (final Exception e) {

        }

    }

    /**
     * Installs activity tracking once. On API 14 and above it registers a LifecycleTracker on the
     * Application found from AppContext.context; below that, it hooks the IActivityManager stored
     * in ActivityManagerNative.gDefault so that framework calls can be observed.
     */
    private void registerLifecycle(Context context) {
        if (CommonUtils.isApiAtLeast(14)) {
            Application application = null;
            try {
                // 获取Application
                if (AppContext.context instanceof Activity) {
                    application = ((Activity) AppContext.context).getApplication();
                } else if (AppContext.context instanceof Application) {
                    application = (Application) AppContext.context;
                }

                // 注册回调
                if (application!=null && !lifecycleRegistered) {
                    lifecycleCallbacks = new LifecycleTracker();
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleRegistered = true;
                }
            } catch (Throwable t) {
            }
        } else {
            // The hook captures the context passed to this call, so pause and idle notifications
            // are credited to that one Activity. With a non-Activity context, the hook does
            // nothing.
            MethodHook methodHook = new MethodHook() {

                @Override
                public void onBefore(Object thiz, Method method, Object[] args) {

                    String methodName = method.getName();

                    if (!(context instanceof Activity)) {
                        return;
                    }

                    // Method names are compared case-insensitively. activityPaused maps to a page
                    // pause and activityIdle to a page resume, both with CachePolicy.DEFAULT
                    // rather than a caller's policy.
                    if (methodName.equalsIgnoreCase("activityPaused")) {

                        PageTracker.onPause((Activity) context, CachePolicy.DEFAULT);

                    } else if (methodName.equalsIgnoreCase("activityIdle")) {
                        PageTracker.onResume((Activity) context, CachePolicy.DEFAULT);
                    }
                }

                @Override
                public void onAfter(Object thiz, Method method, Object[] args, Object result) {
                }
            };

            // Uses reflection on a hidden framework class. Any failure is logged as a warning and
            // leaves lifecycleRegistered false.
            try {
                Class<?> cls = Class.forName("android.app.ActivityManagerNative");

                CommonUtils.hookField(cls, methodHook, "gDefault", "android.app.IActivityManager");

                lifecycleRegistered = true;
            } catch (Throwable fx) {
                LogUtil.warn("registerActivityLifecycleListener " + fx.getMessage());
            }
        }
    }


    /**
     * Builds the same immediate update as onUpdateAccountData, with the keys set in a different
     * order, and shares its debounce.
     */
    @Override
    public void onUpdateAccountImmediate(final Account account, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 9);
            payload.values.put("domain", "account");
            payload.values.put("service", policy);

            payload.values.put("account", account);
            payload.values.put("immediate", true);
            payload.values.put("action", "update");

            Map<String, Object> map = new TreeMap<>();

            try {
                map.put("accountId", account.getAccountId());
                map.put("name", account.getAccountName());
                map.put("type", String.valueOf(account.getAccountType().getValue()));
                map.put("gender", String.valueOf(account.getGender().getValue()));
                map.put("age", account.getAge());
                Map<String, Object> custom = new TreeMap<>();
                custom.put("level", account.getUserLevel());
                custom.put("gameServer", account.getGameServer());
                map.put("custom", new JSONObject(custom));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            payload.values.put("data", map);

            if (getProcessingHandler().hasMessages(MSG_DELAYED_UPDATE)) {
                getProcessingHandler().removeMessages(MSG_DELAYED_UPDATE);

            }

            Message delayedUpdate = new Message();
            delayedUpdate.obj = payload;
            delayedUpdate.what = MSG_DELAYED_UPDATE;
            getProcessingHandler().sendMessageDelayed(delayedUpdate, DELAY_MILLIS);

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Posted from the caller's thread, with no async hop and no debounce. The reason string
     * travels under "mission", and the duration is whole seconds by integer division, so 2500 ms
     * becomes 2.
     */
    @Override
    public void onLevelUp(Account account, int previousLevel, int currentLevel, String reason, long costInMs, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 9);
            payload.values.put("domain", "account");
            payload.values.put("service", policy);

            payload.values.put("action", "levelUp");
            payload.values.put("account", account);

            payload.values.put("mission", reason);

            Map<String, Object> map = new TreeMap<>();
            map.put("level", currentLevel);
            map.put("preLevel", previousLevel);
            map.put("timeConsuming", costInMs / 1000L);
            payload.values.put("data", map);

            getProcessingHandler().obtainMessage(MSG_SEND, payload).sendToTarget();

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Same three-message sequence as onUpdateAccount, with the account taken from change.current.
     * The account update again reaches the processing thread after both session payloads.
     */
    @Override
    public void onSessionUpdate(Account.AccountChange change, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            {

                EventPayload pay = new EventPayload();
                pay.values.put("apiType", 15);
                pay.values.put("domain", "session");
                pay.values.put("service", policy);

                getProcessingHandler().obtainMessage(MSG_SEND, pay).sendToTarget();
            }

            {


                EventPayload payload = new EventPayload();
                payload.values.put("apiType", 9);
                payload.values.put("domain", "account");
                payload.values.put("action", "update");
                payload.values.put("service", policy);

                payload.values.put("account", change.current);

                Map<String, Object> map = new TreeMap<>();

                try {
                    map.put("accountId", change.current.getAccountId());
                    map.put("name", change.current.getAccountName());
                    map.put("type", String.valueOf(change.current.getAccountType().getValue()));
                    map.put("gender", String.valueOf(change.current.getGender().getValue()));
                    map.put("age", change.current.getAge());
                    Map<String, Object> custom = new TreeMap<>();
                    custom.put("level", change.current.getUserLevel());
                    custom.put("gameServer", change.current.getGameServer());
                    map.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                payload.values.put("data", map);

                if (getProcessingHandler().hasMessages(MSG_DELAYED_UPDATE)) {
                    getProcessingHandler().removeMessages(MSG_DELAYED_UPDATE);
                }

                Message delayedUpdate = new Message();
                delayedUpdate.obj = payload;
                delayedUpdate.what = MSG_DELAYED_UPDATE;
                getProcessingHandler().sendMessageDelayed(delayedUpdate, DELAY_MILLIS);
            }

            {

                EventPayload sessionPayload = new EventPayload();
                sessionPayload.values.put("apiType", 12);
                sessionPayload.values.put("domain", "session");
                sessionPayload.values.put("service", policy);

                getProcessingHandler().obtainMessage(MSG_SEND, sessionPayload).sendToTarget();
            }
        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Mission event sent from the caller's thread. The top-level missionId is filled only when the
     * status code is 1 and is "" otherwise, while data always carries the id. Durations are
     * truncated to seconds, so 59999 ms is sent as 59.
     */
    @Override
    public void onMission(String missionId, String result, Account account, Mission.MissionStatus status, long costInMs, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 9);
            payload.values.put("domain", "account");
            payload.values.put("service", policy);
            payload.values.put("account", account);
            payload.values.put("action", "mission");
            payload.values.put("missionId", status.getCode() == 1 ? missionId : "");


            Map<String, Object> map = new TreeMap<>();

            map.put("missionId", missionId);
            map.put("status", status.getCode());

            map.put("timeConsuming", costInMs / 1000L);
            map.put("cause", result);
            payload.values.put("data", map);

            getProcessingHandler().obtainMessage(MSG_SEND, payload).sendToTarget();

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Virtual-currency purchase with item id, count and price under data. Apart from the init
     * check, no argument is validated.
     */
    @Override
    public void onVirtualCurrencyPurchase(String item, int itemNumber, double priceInVirtualCurrency, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 8);
            payload.values.put("domain", "iap");
            payload.values.put("service", policy);

            payload.values.put("action", "virtualCurrencyPurchase");


            Map<String, Object> map = new TreeMap<>();

            map.put("itemId", item);
            map.put("itemCount", itemNumber);
            map.put("amount", priceInVirtualCurrency);
            payload.values.put("data", map);

            getProcessingHandler().obtainMessage(MSG_SEND, payload).sendToTarget();

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Item-use event carrying the item and count under data, sent from the caller's thread.
     */
    @Override
    public void onItemUsedFor(String item, int itemNumber, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 8);
            payload.values.put("domain", "iap");
            payload.values.put("service", policy);
            payload.values.put("action", "itemUsedFor");


            Map<String, Object> map = new TreeMap<>();

            map.put("item", item);
            map.put("count", itemNumber);
            payload.values.put("data", map);

            getProcessingHandler().obtainMessage(MSG_SEND, payload).sendToTarget();

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * A stage value of 2 produces an onRechargeSucc event whose data holds only orderId. Any other
     * stage sends "recharge" with sku, amount, currency, virtual amount and pay type. Either way,
     * orderId is added last.
     */
    @Override
    public void onRecharge(String paymentReferenceId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType, VirtualCurrency.ChargeStage stage, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 8);
            payload.values.put("domain", "iap");
            payload.values.put("service", policy);

            Map<String, Object> map = new TreeMap<>();
            if (stage.getValue() == 2) {
                payload.values.put("action", "onRechargeSucc");
            } else {
                payload.values.put("action", "recharge");
                map.put("sku", iapId);
                map.put("amount", currencyAmount);
                map.put("currencyType", currencyType);
                map.put("virtualCurrencyCount", virtualCurrencyAmount);
                map.put("payType", paymentType);
            }
            map.put("orderId", paymentReferenceId);

            payload.values.put("data", map);

            getProcessingHandler().obtainMessage(MSG_SEND, payload).sendToTarget();

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * The name argument is stored under "reason" and the amount under "amount", sent from the
     * caller's thread.
     */
    @Override
    public void onReward(double virtualCurrencyAmount, String virtualCurrencyName, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            EventPayload payload = new EventPayload();
            payload.values.put("apiType", 8);
            payload.values.put("domain", "iap");
            payload.values.put("action", "reward");
            payload.values.put("service", policy);


            Map<String, Object> map = new TreeMap<>();

            map.put("reason", virtualCurrencyName);
            map.put("amount", virtualCurrencyAmount);
            payload.values.put("data", map);

            getProcessingHandler().obtainMessage(MSG_SEND, payload).sendToTarget();

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * On the APP platform, a null or empty id, category or name is left out of data; other
     * platforms store all three as given, nulls included. unitPrice is present in both branches.
     */
    @Override
    public void onViewItem(final String itemId, final String category, final String name, final int price, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            LogUtil.debug("onViewItem called --> itemId: " + itemId + " ,category: " + category + " ,name: " + name + " ,unitPrice: " + price);
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);

                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "viewItem");

                        Map<String, Object> map = new TreeMap<>();

                        if (policy.getPlatform().equals("APP")) {
                            if (!TextUtils.isEmpty(itemId)) {
                                map.put("id", itemId);
                            }
                            if (!TextUtils.isEmpty(category)) {
                                map.put("category", category);
                            }
                            if (!TextUtils.isEmpty(name)) {
                                map.put("name", name);
                            }

                            map.put("unitPrice", price);
                        } else {
                            map.put("id", itemId);
                            map.put("category", category);
                            map.put("name", name);

                            map.put("unitPrice", price);
                        }
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Same platform rule as onViewItem, with both unitPrice and count always present. For example,
     * on APP an empty category gives data with count, id, name and unitPrice only.
     */
    @Override
    public void onAddItemToShoppingCart(final String itemId, final String category, final String name, final int price, final int amount, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            LogUtil.debug("onAddItemToShoppingCart called --> itemId: " + itemId + " ,category: " + category + " ,name: " + name + " ,unitPrice: " + price + " ,amount: " + amount);
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "addItem");
                        payload.values.put("service", policy);
                        Map<String, Object> map = new TreeMap<>();
                        if (policy.getPlatform().equals("APP")) {
                            if (!TextUtils.isEmpty(itemId)) {
                                map.put("id", itemId);
                            }
                            if (!TextUtils.isEmpty(category)) {
                                map.put("category", category);
                            }
                            if (!TextUtils.isEmpty(name)) {
                                map.put("name", name);
                            }
                            map.put("unitPrice", price);
                            map.put("count", amount);
                        } else {
                            map.put("id", itemId);
                            map.put("category", category);
                            map.put("name", name);
                            map.put("unitPrice", price);
                            map.put("count", amount);
                        }
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }

    }

    /**
     * Rejects a null cart, or one whose length() is zero or less, before scheduling. The cart
     * object itself is placed in data under "items".
     */
    @Override
    public void onViewShoppingCart(final ShoppingCart shoppingCart, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            LogUtil.debug("onViewShoppingCart called --> shoppingCart: " + shoppingCart);
            if (shoppingCart == null || shoppingCart.length() <= 0) {
                LogUtil.warn("viewShoppingCart# shoppingCart can't be null or empty");
                return;
            }


            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "viewItems");
                        Map<String, Object> map = new TreeMap<>();
                        map.put("items", shoppingCart);
                        payload.values.put("data", map);

                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }

    }

    /**
     * Card event with apiType 17 in the account domain. Account, method and content are stored as
     * given and none of them is validated.
     */
    @Override
    public void onCreateCard(final String account, final String method, final String content, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }

            LogUtil.debug("onCreateCard called --> accountId: " + account + " method: " + method + "  content: " + content);

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 17);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "account");
                        payload.values.put("action", "card");

                        Map<String, Object> data = new TreeMap<>();
                        data.put("accountId", account);
                        data.put("method", method);
                        data.put("content", content);

                        payload.values.put("data", data);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    /**
     * Same checks and data as onOrderPaySucc, and also sent with action "recharge".
     */
    @Override
    public void onPay(final String account, final String orderId, final int amount,
                      final String currencyType, final String payType, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onPay: account could not be null or empty");
                return;
            }

            LogUtil.debug("onPay called --> account: " + account + " ,orderid: " + orderId
                    + " ,amount: " + amount + " ,currencyType: " + currencyType + " ,payType: " + payType);

            // The trimmed length must be exactly 3. A null currencyType throws here, the outer
            // catch logs it, and no event is sent.
            if (currencyType.trim().length() != 3) {
                LogUtil.warn("currencyType length must be 3 likes CNY so so");
                return;
            }

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {

                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("domain", "iap");
                        payload.values.put("service", policy);
                        payload.values.put("action", "recharge");
                        Map<String, Object> map = new TreeMap<>();

                        map.put("accountId", account);
                        map.put("orderId", orderId);
                        map.put("amount", amount);
                        map.put("currencyType", currencyType);
                        map.put("payType", payType);
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }

    }

    /**
     * Like the six-argument onPay, adding itemId and itemCount and using action
     * "currencyPurchase". Its log and warning lines still use the onPay prefix.
     */
    @Override
    public void onCurrencyPurchase(final String account, final String orderId, final int amount,
                                   final String currencyType, final String payType, final String itemId,
                                   final int itemCount, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onPay: account could not be null or empty");
                return;
            }

            LogUtil.debug("onPay called --> account: " + account + " ,orderid: " + orderId
                    + " ,amount: " + amount + " ,currencyType: " + currencyType + " ,payType: " + payType
                    + " ,itemId: " + itemId + " ,itemCount: " + itemCount);

            if (currencyType.trim().length() != 3) {
                LogUtil.warn("currencyType length must be 3 likes CNY so so");
                return;
            }

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {

                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "currencyPurchase");
                        Map<String, Object> map = new TreeMap<>();

                        map.put("accountId", account);
                        map.put("orderId", orderId);
                        map.put("amount", amount);
                        map.put("currencyType", currencyType);
                        map.put("payType", payType);
                        map.put("itemId", itemId);
                        map.put("itemCount", itemCount);
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    @Override
    public void onPay(final String account, final String orderId, final int amount,
                      final String currencyType, final String payType, final OrderInfo order,
                      final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onPay: account could not be null or empty");
                return;
            }
            // Besides the usual onPay checks, the order must be non-null. Its contents are read
            // only later, inside the task.
            if (order == null) {
                LogUtil.warn("onPay: order could not be null");
                return;
            }

            LogUtil.debug("onPay called --> account: " + account + " ,orderid: " + orderId
                    + " ,amount: " + amount + " ,currencyType: " + currencyType + " ,payType: " + payType
                    + " ,order: " + order.toString());

            if (currencyType.trim().length() != 3) {
                LogUtil.warn("currencyType length must be 3 likes CNY so so");
                return;
            }

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {

                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "recharge");
                        Map<String, Object> map = new TreeMap<>();

                        map.put("accountId", account);
                        map.put("orderId", orderId);
                        map.put("amount", amount);
                        map.put("currencyType", currencyType);
                        map.put("payType", payType);

                        // The id, total price and currency are read with get accessors inside the
                        // task. If any of them throws, the catch drops the whole event without
                        // logging. The detail array is copied only when present and non-empty.
                        JSONObject orderJson = new JSONObject();
                        orderJson.put("orderId", order.getString("keyOrderId"));
                        orderJson.put("amount", order.getInt("keyTotalPrice"));
                        orderJson.put("currencyType", order.getString("keyCurrencyType"));
                        if (order.has("keyOrderDetail")) {
                            JSONArray items = order.getJSONArray("keyOrderDetail");
                            if (null != items && items.length() > 0) {
                                orderJson.put("items", items);
                            }
                        }
                        map.put("order", orderJson);
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload).sendToTarget();

                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {
            ErrorLogger.log(fn);
        }
    }

    @Override
    public void onPayWithOrder(final String account, final String payType, final OrderInfo order, final CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onPay: account could not be null or empty");
                return;
            }
            // The order id is checked before scheduling via optString, and it must be non-empty.
            // Unlike the other pay methods, no currency-length check is made here.
            if (null == order || order.optString("keyOrderId").isEmpty()) {
                LogUtil.warn("onPay: order or orderID could not be null or empty");
                return;
            }

            LogUtil.debug("onPay called --> account: " + account + " ,payType: " + payType + " ," +
                    "order: " + order.toString());

            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {

                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "pay");
                        Map<String, Object> map = new TreeMap<>();

                        map.put("accountId", account);

                        // On APP, payType is added only when non-empty, and an empty currency
                        // defaults to "CNY", so an order with no keyCurrencyType sends "CNY".
                        // Other platforms copy payType and the currency as they are, empty values
                        // included.
                        if (policy.getPlatform().equals("APP")) {
                            map.put("orderId", order.getString("keyOrderId"));
                            if (!TextUtils.isEmpty(payType)) {
                                map.put("payType", payType);
                            }
                            map.put("amount", order.optInt("keyTotalPrice"));
                            String tmp_currency = order.optString("keyCurrencyType");
                            if (TextUtils.isEmpty(tmp_currency)) {
                                tmp_currency = "CNY";
                            }
                            map.put("currencyType", tmp_currency);
                        } else {
                            map.put("payType", payType);
                            map.put("orderId", order.getString("keyOrderId"));
                            map.put("amount", order.optInt("keyTotalPrice"));
                            map.put("currencyType", order.optString("keyCurrencyType"));
                        }

                        // Details are attached only when the order has the key and the array holds
                        // at least one element; otherwise data has no items entry.
                        if (order.has("keyOrderDetail")) {
                            JSONArray items = order.getJSONArray("keyOrderDetail");
                            if (null != items && items.length() > 0) {
                                map.put("items", items);
                            }
                        }
                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();

                    } catch (final Throwable t) {

                    }

                }
            });

        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }

    }

    @Override
    public void onPlaceOrder(final String account, final OrderInfo order, CachePolicy policy) {
        try {
            if (!initialized) {
                LogUtil.warn("SDK have not been initialized");
                return;
            }
            if (account == null || account.trim().length() <= 0) {
                LogUtil.warn("onPlaceOrder: account could not be null or empty");
                return;
            }
            // Same order validation as onPayWithOrder: a non-null order with a non-empty
            // keyOrderId, checked before scheduling.
            if (order == null || order.optString("keyOrderId").isEmpty()) {
                LogUtil.warn("onPlaceOrder: order or orderID could not be null or empty");
                return;
            }

            LogUtil.debug("onPlaceOrder called --> account: " + account + " ," +
                    "order: " + order.toString());
            CommonUtils.runAsync(new Runnable() {
                @Override
                public void run() {

                    try {
                        EventPayload payload = new EventPayload();
                        payload.values.put("apiType", 8);
                        payload.values.put("service", policy);
                        payload.values.put("domain", "iap");
                        payload.values.put("action", "placeOrder");

                        Map<String, Object> map = new TreeMap<>();

                        map.put("accountId", account);
                        map.put("orderId", order.getString("keyOrderId"));
                        map.put("amount", order.optInt("keyTotalPrice"));

                        // Currency handling depends on the platform. TRACKING copies the value,
                        // APP turns an empty one into "CNY", and any other platform sends no
                        // currencyType at all.
                        if (policy.getPlatform().equals("TRACKING")) {
                            map.put("currencyType", order.optString("keyCurrencyType"));
                        } else if (policy.getPlatform().equals("APP")) {
                            String tmp_currency = order.optString("keyCurrencyType");
                            if (TextUtils.isEmpty(tmp_currency)) {
                                tmp_currency = "CNY";
                            }
                            map.put("currencyType", tmp_currency);
                        }
                        if (order.has("keyOrderDetail")) {
                            JSONArray items = order.getJSONArray("keyOrderDetail");
                            if (null != items && items.length() > 0) {
                                map.put("items", items);
                            }
                        }

                        payload.values.put("data", map);
                        Message.obtain(getProcessingHandler(), MSG_SEND, payload)
                                .sendToTarget();
                    } catch (final Throwable t) {

                    }
                }
            });

        } catch (Throwable fn) {

            ErrorLogger.log(fn);
        }
    }



}
