package com.melnetro.timi.data;

import android.text.TextUtils;

import java.util.List;

/**
 * Answer of query_product_price.
 */
public class PayDrillProductInfoWrapInfo {
    public List<PayDrillProductInfo> products;

    /**
     * The product for a callee of the given country: the one of that country, else the one for
     * every other country (empty country); null when there is neither.
     */
    public PayDrillProductInfo getVideoCallProduct(String country) {
        PayDrillProductInfo fallback = null;
        if (products != null) {
            for (PayDrillProductInfo product : products) {
                if (TextUtils.equals(product.country, country)) {
                    return product;
                }
                if (TextUtils.isEmpty(product.country)) {
                    fallback = product;
                }
            }
        }
        return fallback;
    }
}
