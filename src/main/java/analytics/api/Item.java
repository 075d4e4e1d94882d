/*
 * Reports virtual item purchases and item use to AnalyticsAgent. When the SDK is not initialized,
 * each method logs an error and returns. Otherwise it logs its arguments and forwards them with
 * CachePolicy.DEFAULT.
 */
package analytics.api;

import analytics.core.AnalyticsAgent;
import analytics.core.CachePolicy;
import analytics.core.LogUtil;

/**
 * 道具追踪
 */
public final class Item {

  /**
   * 使用虚拟币购买道具
   *
   * @param item                    购买的道具
   * @param itemNumber              道具的数量
   * @param priceInVirtualCurrency 道具的虚拟币价格
   */
  public static void onPurchase(
      String item,
      int itemNumber,
      double priceInVirtualCurrency) {

    // Calls made before initialization are dropped here and never reach the agent.
    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAItem.onPurchase()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAItem.onPurchase()#" +
        " item:" + item +
        " itemNumber:" + itemNumber +
        " priceInVirtualCurrency:" + priceInVirtualCurrency);

    AnalyticsAgent.onItemPurchase(item,
        itemNumber,
        priceInVirtualCurrency,
        CachePolicy.DEFAULT);
  }

  /**
   * 使用某个道具
   *
   * @param item       道具名字
   * @param itemNumber 道具数量
   */
  public static void onUse(String item, int itemNumber) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAItem.onUse()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAItem.onUse()#" +
        " item:" + item +
        " itemNumber:" + itemNumber);

    AnalyticsAgent.onItemUse(item, itemNumber, CachePolicy.DEFAULT);
  }
}
