package com.android.billingclient.api;

import org.json.JSONException;

/** Test-only access to the billing stand-in's purchases (the one place allowed to add one). */
public final class TestPurchases {
    private TestPurchases() {
    }

    public static void add(String productId) throws JSONException {
        BillingClient.purchases.add(new Purchase("{\"productId\":\"" + productId + "\"}", ""));
    }

    public static void clear() {
        BillingClient.purchases.clear();
    }
}
