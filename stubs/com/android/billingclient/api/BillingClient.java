// Stand-in for Play Billing's BillingClient: connects, prices the asked SKUs, answers every purchase flow unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private static BillingClient live;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<Purchase>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        live = this;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** The only way a purchase comes in: a test's own call hands it to the live client. */
    public static void deliverPurchase(final Purchase purchase) {
        final BillingClient client = live;
        if (client == null) {
            return;
        }
        client.owned.add(purchase);
        final List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        client.handler.post(new Runnable() {
            @Override
            public void run() {
                client.listener.onPurchasesUpdated(BillingResponse.OK, purchases);
            }
        });
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    /**
     * Every requested SKU gets details at a fixed $0.99, with no check against Google Play,
     * whereas Play Billing returns details only for SKUs set up for the app.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skus, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : skus) {
            details.add(new SkuDetails(sku, "$0.99"));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /**
     * No purchase screen is shown, and every flow reports USER_CANCELED with null purchases,
     * whereas Play Billing opens Google Play's purchase UI and reports what the user did.
     */
    public void launchBillingFlow(Activity activity, String sku, String skuType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<Purchase>(owned);
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                code = BillingResponse.OK;
                break;
            }
        }
        final int responseCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    public void endConnection() {
        if (live == this) {
            live = null;
        }
    }
}
