package app.pay.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases Google Play still holds for this user (owned, not yet consumed).
 */
public class Inventory {
    private final List<Purchase> purchases = new ArrayList<>();

    void add(Purchase purchase) {
        purchases.add(purchase);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchases);
    }
}
