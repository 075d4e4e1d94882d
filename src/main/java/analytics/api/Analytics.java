/*
 * Static entry points that forward app calls to AnalyticsAgent, each with CachePolicy.DEFAULT; the
 * lifecycle, page, event, key-value and account calls pass straight through. Account and the other
 * API classes reach the stored context through getContext. The two getCurrent methods read
 * AppContext.context and return null while it is not yet set.
 */
package analytics.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import analytics.core.AnalyticsAgent;
import analytics.core.AppContext;
import analytics.core.CachePolicy;

import java.util.Map;

/**
 * 通用函数统一入口
 */
public final class Analytics {

  /**
   * Log levels ordered from silent at 0 to most verbose at 4.
   */
  public static final int LOG_LEVEL_NONE = 0;
  public static final int LOG_LEVEL_ERROR = 1;
  public static final int LOG_LEVEL_WARN = 2;
  public static final int LOG_LEVEL_INFO = 3;
  public static final int LOG_LEVEL_DEBUG = 4;
  public static final boolean DEBUG_MODE = false;
  public static final String LOG_TAG = "TDGA";

  public static int status = 0;

  public static String getUserId(Context context) {

    return AnalyticsAgent.getUserId(context, CachePolicy.DEFAULT);
  }

  public static Context getContext() {
    return AnalyticsAgent.getContext();
  }

  /**
   * 获取当前的Session id
   *
   * @return Session id
   */
  public static String getCurrentUserId() {
    String currentUserId = null;

    // With no stored context no lookup is made and null is returned; otherwise the value comes
    // from getSessionId.
    if (AppContext.context != null) {
      currentUserId = Analytics.getSessionId(AppContext.context);
    }

    return currentUserId;
  }

  public static String getChannelId(Context context) {

    return AnalyticsAgent.getChannelId(context, CachePolicy.DEFAULT);
  }

  public static String getCurrentChannelId() {
    String currentChannelId = null;

    if (AppContext.context != null) {
      // Same pattern as getCurrentUserId; the value returned here comes from getDeviceId.
      currentChannelId = Analytics.getDeviceId(AppContext.context);
    }

    return currentChannelId;
  }

  public static String getDeviceId(Context context) {

    return AnalyticsAgent.getDeviceId(context, CachePolicy.DEFAULT);
  }

  public static String getSessionId(Context context) {

    return AnalyticsAgent.getSessionId(context, CachePolicy.DEFAULT);
  }

  public static void onResume() {

    AnalyticsAgent.onResume(CachePolicy.DEFAULT);
  }

  public static void onPause() {

    AnalyticsAgent.onPause();
  }

  public static void onPageStart(Activity activity,
      String pageName, String data) {
    AnalyticsAgent.onPageStart(activity, pageName, data, CachePolicy.DEFAULT);
  }

  public static void onPageEnd(Activity activity) {
    AnalyticsAgent.onPageEnd(activity, CachePolicy.DEFAULT);
  }

  public static void onPageResume(Activity activity) {
    AnalyticsAgent.onPageResume(activity, CachePolicy.DEFAULT);
  }

  public static void onEvent(String eventId) {
    AnalyticsAgent.onEvent(eventId, CachePolicy.DEFAULT);
  }

  /**
   * 记录调用日志
   * @return null
   */
  public static String warnNullMethod() {
    // Logs straight through android.util.Log rather than LogUtil, then returns null.
    Log.d(Analytics.LOG_TAG, "null method called");

    return null;
  }

  /**
   * 设置属性值
   *
   * @param key   属性key
   * @param value 属性值
   */
  public static void setKeyValue(String key, Object value) {

    AnalyticsAgent.setKeyValue(key, value, CachePolicy.DEFAULT);
  }

  /**
   * 清除某个属性值
   *
   * @param key 属性key
   */
  public static void removeKeyValue(String key) {
    // Removal is expressed as setting the key to null; there is no separate remove call to the
    // agent.
    Analytics.setKeyValue(key, null);
  }

  /**
   * 跟踪事件
   *
   * @param context    储存上下文
   * @param eventId    事件ID
   * @param eventLabel 事件标签
   */
  public static void trackEventWithContext(
      Context context,
      String eventId,
      Map<String, Object> eventLabel) {
    AnalyticsAgent.trackEvent(context, eventId, eventLabel, CachePolicy.DEFAULT);
  }

  /**
   * 自定义事件统计方法
   *
   * @param eventId    自定义事件id
   * @param eventLabel 自定义事件标签
   */
  public static void trackEvent(String eventId,
      Map<String, Object> eventLabel) {
    // Passes AppContext.context, which is null until it has been set.
    Analytics.trackEventWithContext(AppContext.context,
        eventId,
        eventLabel);
  }

  /**
   * 设置帐号信息
   *
   * @param context     储存的上下文信息
   * @param accountId   帐号id
   * @param accountName 帐号名字
   */
  public static synchronized void setAccountInfo(Context context,
      String accountId, String accountName) {
    // Synchronized on the Analytics class, so concurrent calls reach the agent one at a time.
    AnalyticsAgent.setAccountInfo(context, accountId, accountName, CachePolicy.DEFAULT);
  }
}
