/*
 * Passes each static call straight through to the AnalyticsSdk singleton, renaming or reordering
 * arguments along the way. The SDK is fetched again on every call and nothing is cached here. Most
 * methods hand on the caller's CachePolicy, but onPause always uses CachePolicy.DEFAULT. Several
 * Context parameters are accepted but never forwarded.
 */
package analytics.core;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import analytics.api.Account;
import analytics.api.Mission;
import analytics.api.VirtualCurrency;

/**
 * The entry of the api classes into the SDK: each call goes on to AnalyticsSdk.
 */
public final class AnalyticsAgent {

    /**
     * Looks up the singleton on every call rather than keeping a reference, so any call before the
     * SDK exists depends entirely on getInstance.
     */
    private static AnalyticsSdk sdk() {
        return AnalyticsSdk.getInstance();
    }

    /**
     * Reads the static flag directly and never touches the instance.
     */
    public static boolean isInitialized() {
        return AnalyticsSdk.initialized;
    }

    public static Context getContext() {
        return sdk().getContext();
    }

    /**
     * The user id is whatever the SDK's getCoreToken returns.
     */
    public static String getUserId(Context ctx, CachePolicy policy) {
        return sdk().getCoreToken(ctx, policy);
    }

    /**
     * Both ctx and policy are ignored; the SDK's static channel id is returned.
     */
    public static String getChannelId(Context ctx, CachePolicy policy) {
        return AnalyticsSdk.getChannelId();
    }

    public static String getDeviceId(Context ctx, CachePolicy policy) {
        return sdk().getDeviceIdChecked(ctx, policy);
    }

    /**
     * The session id comes from getCoreInfo.
     */
    public static String getSessionId(Context ctx, CachePolicy policy) {
        return sdk().getCoreInfo(ctx, policy);
    }

    /**
     * Resumes tracking with no activity, so the SDK's two-argument trackActivityResume must accept
     * a null Activity.
     */
    public static void onResume(CachePolicy policy) {
        sdk().trackActivityResume((Activity) null, policy);
    }

    /**
     * Always uses CachePolicy.DEFAULT, whatever policy the matching onResume was given.
     */
    public static void onPause() {
        sdk().trackActivityPause(null, CachePolicy.DEFAULT);
    }

    /**
     * pageName and data fill the third and fourth parameters, which the interface names channelId
     * and param.
     */
    public static void onPageStart(Activity activity, String pageName, String data, CachePolicy policy) {
        sdk().trackActivityResume(activity, pageName, data, policy);
    }

    public static void onPageEnd(Activity activity, CachePolicy policy) {
        sdk().trackActivityPause(activity, policy);
    }

    public static void onPageResume(Activity activity, CachePolicy policy) {
        sdk().trackActivityResume(activity, policy);
    }

    /**
     * Uses the shared AppContext.context rather than a caller's context, with no label and no map.
     */
    public static void onEvent(String eventId, CachePolicy policy) {
        sdk().onEvent2(AppContext.context, eventId, null, null, policy);
    }

    /**
     * The label is always null and the map goes to the SDK as given, null included.
     */
    public static void trackEvent(Context ctx, String eventId, Map<String, Object> map, CachePolicy policy) {
        sdk().onEvent2(ctx, eventId, null, map, policy);
    }

    /** A null value removes the key. */
    public static void setKeyValue(String key, Object value, CachePolicy policy) {
        if (value == null) {
            sdk().removeGlobalKV(key);
        } else {
            sdk().setGlobalKV(key, value);
        }
    }

    /**
     * ctx is unused, and the account type passed to the four-argument onLogin is null.
     */
    public static void setAccountInfo(Context ctx, String accountId, String accountName, CachePolicy policy) {
        sdk().onLogin(accountId, null, accountName, policy);
    }

    public static void onItemPurchase(String item, int itemNumber, double price, CachePolicy policy) {
        sdk().onVirtualCurrencyPurchase(item, itemNumber, price, policy);
    }

    public static void onItemUse(String item, int itemNumber, CachePolicy policy) {
        sdk().onItemUsedFor(item, itemNumber, policy);
    }

    /**
     * cause is passed into the SDK parameter named result.
     */
    public static void onMission(String missionId, String cause, Account account, Mission.MissionStatus status,
                                 long costInMs, CachePolicy policy) {
        sdk().onMission(missionId, cause, account, status, costInMs, policy);
    }

    /**
     * onAccountIdSet, onAccountSwitched, onAccountUpdated and onGameServerSet reach four different
     * SDK calls: onUpdateAccountData, onUpdateAccount, onUpdateAccountSilent and
     * onUpdateAccountImmediate.
     */
    public static void onAccountIdSet(Account account, CachePolicy policy) {
        sdk().onUpdateAccountData(account, policy);
    }

    public static void onAccountSwitched(Account account, CachePolicy policy) {
        sdk().onUpdateAccount(account, policy);
    }

    public static void onAccountUpdated(Account account, CachePolicy policy) {
        sdk().onUpdateAccountSilent(account, policy);
    }

    public static void onGameServerSet(Account account, CachePolicy policy) {
        sdk().onUpdateAccountImmediate(account, policy);
    }

    public static void onGameServerChanged(Account.AccountChange change, CachePolicy policy) {
        sdk().onSessionUpdate(change, policy);
    }

    /**
     * missionId is passed into the SDK parameter named reason.
     */
    public static void onLevelUp(Account account, int previousLevel, int currentLevel, String missionId,
                                 long costInMs, CachePolicy policy) {
        sdk().onLevelUp(account, previousLevel, currentLevel, missionId, costInMs, policy);
    }

    /**
     * orderId becomes the SDK's paymentReferenceId; every other argument keeps its position.
     */
    public static void onCharge(String orderId, String iapId, double currencyAmount, String currencyType,
                                double virtualCurrencyAmount, String paymentType, VirtualCurrency.ChargeStage stage,
                                CachePolicy policy) {
        sdk().onRecharge(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, stage, policy);
    }

    /**
     * reason is passed into the parameter the interface names virtualCurrencyName.
     */
    public static void onReward(double virtualCurrencyAmount, String reason, CachePolicy policy) {
        sdk().onReward(virtualCurrencyAmount, reason, policy);
    }
}
