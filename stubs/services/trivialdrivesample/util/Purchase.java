/*
 * Stand-in for the billing helper's purchase, whose store is not here: the sku that was bought.
 */
package trivialdrivesample.util;

public class Purchase {
    String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
