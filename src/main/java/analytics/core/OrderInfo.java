package analytics.core;

import org.json.JSONObject;

/**
 * An order as the pay and place-order events read it: keyOrderId, keyTotalPrice, keyCurrencyType
 * and the array keyOrderDetail.
 */
public class OrderInfo extends JSONObject {
}
