/*
 * Reports real-money top-ups in two stages, and in-game currency rewards, to AnalyticsAgent.
 * onChargeRequest reports the request and keeps the order details in pendingOrders under the order
 * id. onChargeSuccess removes that entry and reports success with the same details, so its caller
 * only passes the order id. A request whose id is still pending is ignored, and a success for an
 * unknown id is still reported, but with empty and zero fields.
 */
package analytics.api;

import analytics.core.AnalyticsAgent;
import analytics.core.CachePolicy;
import analytics.core.LogUtil;

import java.util.HashMap;

/**
 * 虚拟币事件
 */
public final class VirtualCurrency {

  /**
   * Orders that have been requested but not yet confirmed, keyed by order id with ChargeOrder
   * values; entries leave only through onChargeSuccess.
   */
  public static HashMap<String, Object> pendingOrders = new HashMap<>();

  /**
   * Stage codes sent with onCharge: 1 for the request, 2 for success.
   */
  public enum ChargeStage {
    REQUEST(1), SUCCESS(2);

    public final int value;

    ChargeStage(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }
  }

  /**
   * @param orderid              订单ID
   * @param iapid                商品名称
   * @param currencyAmount      现金金额
   * @param currencyType        货币类型
   * @param virtualCurrencyAmount 游戏币数量
   * @param paymentType          付费类型
   */
  public static void onChargeRequest(
      String orderid,
      String iapid,
      double currencyAmount,
      String currencyType,
      double virtualCurrencyAmount,
      String paymentType) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAVirtualCurrency.onChargeRequest()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAVirtualCurrency.onChargeRequest()#" +
        "orderid:" + orderid +
        " iapid:" + iapid +
        " currencyAmount:" + currencyAmount +
        " currencyType:" + currencyType +
        " virtualCurrencyAmount:" + virtualCurrencyAmount +
        " paymentType:" + paymentType);

    // A repeated request for a pending order id sends nothing and keeps the first order's details.
    if (pendingOrders.containsKey(orderid)) {
      return;
    }

    // log发起充值的信息
    AnalyticsAgent.onCharge(orderid,
        iapid,
        currencyAmount,
        currencyType,
        virtualCurrencyAmount,
        paymentType,
        ChargeStage.REQUEST,
        CachePolicy.DEFAULT);

    // 放入缓存，等待充值结束后记录充值成功的log
    ChargeOrder o = new ChargeOrder(
        orderid,
        iapid,
        currencyAmount,
        currencyType,
        virtualCurrencyAmount,
        paymentType);

    // Guarded by the class lock, the same lock onChargeSuccess takes to remove entries.
    synchronized (VirtualCurrency.class) {
      pendingOrders.put(orderid, o);
    }
  }

  /**
   * 充值成功请求
   *
   * @param orderId 订单id
   */
  public static void onChargeSuccess(String orderId) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAVirtualCurrency.onChargeSuccess()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAVirtualCurrency.onChargeSuccess()#orderid:" + orderId);

    ChargeOrder o;
    synchronized (VirtualCurrency.class) {
      // Removing rather than reading means a second success for the same id finds nothing and
      // takes the empty-details branch below.
      o = (ChargeOrder) pendingOrders.remove(orderId);
    }

    if (null == o) {
      // Unknown order: success is still reported, carrying only the id, with empty strings and 0.0
      // amounts.
      AnalyticsAgent.onCharge(orderId,
          "",
          0.0D,
          "",
          0.0D,
          "",
          ChargeStage.SUCCESS,
          CachePolicy.DEFAULT);
    } else {

      // log充值成功的信息
      AnalyticsAgent.onCharge(
          ChargeOrder.orderIdOf(o),
          ChargeOrder.iapIdOf(o),
          ChargeOrder.currencyAmountOf(o),
          ChargeOrder.currencyTypeOf(o),
          ChargeOrder.virtualAmountOf(o),
          ChargeOrder.paymentTypeOf(o),
          ChargeStage.SUCCESS,
          CachePolicy.DEFAULT);
    }
  }

  /**
   * @param virtualCurrencyAmount 游戏币奖励数量
   * @param reason                奖励原因
   */
  public static void onReward(double virtualCurrencyAmount, String reason) {

    if (!AnalyticsAgent.isInitialized()) {
      LogUtil.error("TDGAVirtualCurrency.onReward()#SDK not initialized. ");
      return;
    }

    LogUtil.info("TDGAVirtualCurrency.onReward()#" +
        "currencyAmount:" + virtualCurrencyAmount +
        " reason:" + reason);

    AnalyticsAgent.onReward(virtualCurrencyAmount, reason, CachePolicy.DEFAULT);
  }

  // -------------------------------------------------------------------------
  // 缓存订单的类
  // -------------------------------------------------------------------------
  public static class ChargeOrder {

    /**
     * Details captured at request time and sent again in the success event.
     */
    public String orderId = "";
    public String iapId = "";
    public double currencyAmount = 0.0D;
    public String currencyType = "";
    public double virtualAmount = 0.0D;
    public String paymentType = "";

    /**
     * The static accessors let VirtualCurrency read the fields through the private getters.
     */
    public static String orderIdOf(ChargeOrder o) {
      return o.getOrderId();
    }

    public static String iapIdOf(ChargeOrder o) {
      return o.getIapId();
    }

    public static double currencyAmountOf(ChargeOrder o) {
      return o.getCurrencyAmount();
    }

    public static String currencyTypeOf(ChargeOrder o) {
      return o.getCurrencyType();
    }

    public static double virtualAmountOf(ChargeOrder o) {
      return o.getVirtualAmount();
    }

    public static String paymentTypeOf(ChargeOrder o) {
      return o.getPaymentType();
    }

    public ChargeOrder(
        String orderId,
        String iapId,
        double currencyAmount,
        String currencyType,
        double virtualMoneyAmount,
        String paymentType) {

      this.orderId = orderId;
      this.iapId = iapId;
      this.currencyAmount = currencyAmount;
      this.currencyType = currencyType;
      // The constructor's virtualMoneyAmount parameter is stored as virtualAmount.
      this.virtualAmount = virtualMoneyAmount;
      this.paymentType = paymentType;
    }

    private double getCurrencyAmount() {
      return this.currencyAmount;
    }

    private String getCurrencyType() {
      return this.currencyType;
    }

    private String getIapId() {
      return this.iapId;
    }

    private String getOrderId() {
      return this.orderId;
    }

    private String getPaymentType() {
      return this.paymentType;
    }

    private double getVirtualAmount() {
      return this.virtualAmount;
    }
  }
}
