/*
 * Stand-in for the billing helper's inventory, whose store is not here: the purchases owned, by
 * sku. Nothing is ever paid, so the helper's inventory is empty.
 */
package trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
