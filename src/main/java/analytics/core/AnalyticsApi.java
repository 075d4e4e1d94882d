/*
 * Declares every call the SDK exposes: ids and context, global key/values, init, account and
 * session changes, page tracking, custom events, and the payment, item, mission and shopping
 * calls. Five methods take no CachePolicy: getContext, getDeviceIdSafe, setGlobalKV,
 * removeGlobalKV and disableDebugLog. Every other method carries one as its last parameter, naming
 * the service the event belongs to. AnalyticsAgent reaches only part of these methods.
 */
package analytics.core;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import analytics.api.Account;
import analytics.api.Mission;
import analytics.api.VirtualCurrency;

/**
 * The SDK's calls, as AnalyticsSdk implements them.
 */
public interface AnalyticsApi {
    Context getContext();
    /**
     * Two device-id calls: the checked form takes a policy, and the safe form takes only a
     * context.
     */
    String getDeviceIdChecked(Context ctx, CachePolicy policy);
    String getDeviceIdSafe(Context ctx);
    /**
     * AnalyticsAgent.setKeyValue sends a null value to removeGlobalKV and any other value here.
     */
    void setGlobalKV(String key, Object value);
    void removeGlobalKV(String key);
    /**
     * AnalyticsAgent exposes getCoreToken as the user id and getCoreInfo as the session id.
     */
    String getCoreToken(Context ctx, CachePolicy policy);
    String getCoreInfo(Context ctx, CachePolicy policy);
    String getDeviceInfo(Context ctx, CachePolicy policy);
    /**
     * The onLogin overloads differ only in how much they name; AnalyticsAgent calls the
     * four-argument form with a null type.
     */
    void onLogin(String account, CachePolicy policy);
    void onLogin(String account, AccountKinds.Kind type, String name, CachePolicy policy);
    void onLogin(String account, AccountKinds.Kind type, CachePolicy policy);
    void onUpdateAccountData(Account account, CachePolicy policy);
    void disableDebugLog();
    /**
     * The init overloads add an app id and channel id, then an extra param.
     */
    void init(Context context, CachePolicy policy);
    void init(Context context, String appId, String channelId, CachePolicy policy);
    void init(Context context, String appId, String channelId, String param, CachePolicy policy);
    /**
     * The onRegister overloads take a type and name, nothing extra, or an invitation code.
     */
    void onRegister(String account, AccountKinds.Kind type, String name, CachePolicy policy);
    void onRegister(String account, CachePolicy policy);
    void onRegister(String account, String invitationCode, CachePolicy policy);
    void onActivate(String account, AccountKinds.Kind type, CachePolicy policy);
    void onApply(String account, AccountKinds.Kind type, CachePolicy policy);
    void onUpdateAccount(Account account, CachePolicy policy);
    void onLogout(CachePolicy policy);
    void onOrderPaySucc(String account, String orderId, int amount, String currencyType, String payType, CachePolicy policy);
    /**
     * AnalyticsAgent's onResume and onPause pass a null activity, so implementations must handle
     * null here.
     */
    void trackActivityResume(Activity activity, CachePolicy policy);
    void trackActivityPause(Activity activity, CachePolicy policy);
    /**
     * AnalyticsAgent passes a page name and page data in the channelId and param slots.
     */
    void trackActivityResume(Activity activity, String channelId, String param, CachePolicy policy);
    /**
     * onPay has three overloads: account only, order details, and order details with an OrderInfo.
     */
    void onPay(String account, CachePolicy policy);
    /**
     * AnalyticsAgent always passes a null eventLabel, and saved may be null.
     */
    void onEvent2(Context ctx, String eventId, String eventLabel, Map<String, Object> saved, CachePolicy policy);
    void onUpdateAccountSilent(Account account, CachePolicy policy);
    /**
     * Same as onEvent2, plus a numeric value.
     */
    void onEventWithValue(Context ctx, String eventId, String eventLabel, Map<String, Object> saved, double value, CachePolicy policy);
    void reportSession(CachePolicy policy);
    void onUpdateAccountImmediate(Account account, CachePolicy policy);
    void onLevelUp(Account account, int previousLevel, int currentLevel, String reason, long costInMs, CachePolicy policy);
    void onSessionUpdate(Account.AccountChange change, CachePolicy policy);
    void onMission(String missionId, String result, Account account, Mission.MissionStatus status, long costInMs, CachePolicy policy);
    void onVirtualCurrencyPurchase(String item, int itemNumber, double priceInVirtualCurrency, CachePolicy policy);
    void onItemUsedFor(String item, int itemNumber, CachePolicy policy);
    /**
     * AnalyticsAgent passes its orderId as paymentReferenceId.
     */
    void onRecharge(String paymentReferenceId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType, VirtualCurrency.ChargeStage stage, CachePolicy policy);
    void onReward(double virtualCurrencyAmount, String virtualCurrencyName, CachePolicy policy);
    void onViewItem(String itemId, String category, String name, int price, CachePolicy policy);
    void onAddItemToShoppingCart(String itemId, String category, String name, int price, int amount, CachePolicy policy);
    /**
     * Takes a ShoppingCart object rather than separate fields.
     */
    void onViewShoppingCart(ShoppingCart shoppingCart, CachePolicy policy);
    void onCreateCard(String account, String method, String content, CachePolicy policy);
    void onPay(String account, String orderId, int amount, String currencyType, String payType, CachePolicy policy);
    void onCurrencyPurchase(String account, String orderId, int amount, String currencyType, String payType, String itemId, int itemCount, CachePolicy policy);
    void onPay(String account, String orderId, int amount, String currencyType, String payType, OrderInfo order, CachePolicy policy);
    /**
     * Unlike the onPay overloads, these take the order only as an OrderInfo, with no separate
     * amount or currency.
     */
    void onPayWithOrder(String account, String payType, OrderInfo order, CachePolicy policy);
    void onPlaceOrder(String account, OrderInfo order, CachePolicy policy);
}
