/*
 * Wraps a Play Billing client bound to one activity and forwards its results to a BillingListener.
 * The constructor starts the connection at once, and onBillingReady fires only when setup returns
 * OK, while the setup code is kept for callers to check. Purchase updates from the store and from
 * queryPurchases both reach listener.onPurchasesUpdated, and a failed store update arrives as
 * null. Call destroy to end the connection.
 */
package com.misaza.ball.bricks.crush.bounce.billing.core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingListener {

        void onBillingReady();

        void onConsumeResult(String token, int responseCode);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener billingListener;
    private final BillingClient billingClient;
    /**
     * Holds -1 until onBillingSetupFinished stores the setup result.
     */
    private int billingClientResponseCode = -1;

    public BillingManager(Activity activity, final BillingListener billingListener) {
        this.activity = activity;
        this.billingListener = billingListener;
        // setListener(this) routes store purchase updates to onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                billingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    billingListener.onBillingReady();
                }
            }
        });
    }

    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any non-OK code, a user cancel included, reaches the listener as a null list, so
        // listeners must accept null.
        billingListener.onPurchasesUpdated(responseCode == BillingClient.BillingResponse.OK ? purchases : null);
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(skuType, skus, listener);
    }

    public void initiatePurchaseFlow(String sku, String skuType) {
        // The outcome does not come back from this call; it arrives later through
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, sku, skuType);
    }

    public void queryPurchases() {
        List<Purchase> purchases = billingClient.queryPurchases();
        // An empty result is not forwarded, so the listener hears nothing when there are no
        // purchases.
        if (!purchases.isEmpty()) {
            billingListener.onPurchasesUpdated(purchases);
        }
    }

    public void consume(String purchaseToken) {
        billingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // The token comes back with the code, so the listener can tell which consume
                // finished and whether it succeeded.
                billingListener.onConsumeResult(token, responseCode);
            }
        });
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
