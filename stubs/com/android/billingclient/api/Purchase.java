// Stand-in for Play Billing's Purchase: the sku, token and order id of one owned purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final String orderId;

    public Purchase(String sku, String purchaseToken, String orderId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }
}
