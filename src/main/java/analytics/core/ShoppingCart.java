package analytics.core;

import org.json.JSONArray;

/**
 * The items of the view-shopping-cart event.
 */
public class ShoppingCart extends JSONArray {
}
