/*
 * Steers each billing result through optional server verification to a success or failure message
 * for the Unity PaymentController. onPurchasesUpdated splits purchases into subscriptions, checked
 * against BillingSkus, and one-time items. While UnityPlayerActivity.sVerifyEnabled is false,
 * subscriptions complete at once, and one-time items are consumed first and complete in
 * onConsumeResult. With verification on, each token is remembered to avoid repeat checks and
 * handed to verifyIap with a callback object. The reportFailures flag, raised by onPurchaseStarted
 * and lowered after each failure report, decides whether empty updates and subscription successes
 * reach Unity.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.billing.BillingSkus;
import com.misaza.ball.bricks.crush.bounce.billing.core.BillingCallback;
import com.misaza.ball.bricks.crush.bounce.billing.core.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchaseHandler implements BillingManager.BillingListener
{
    /**
     * Supplies the billing manager used for consumption and receives each completed purchase and
     * the ready signal.
     */
    BillingCallback callback;
    
    /**
     * Hooks called with a purchase token once a server check ends: verified, failed with a status
     * code, or treated as already consumed.
     */
    public interface PurchaseListener
    {
        void onConsumed(String token);

        void onVerified(String token, int status);

        void onVerifyFailed(String token, int status);
    }
    /**
     * Tokens of one-time purchases already sent for verification while this object lives, so a
     * repeated update does not trigger a second check.
     */
    private ArrayList<String> pendingTokens;
    /**
     * Subscription tokens already handled. The set is loaded lazily from player prefs under
     * iap_consumed_tokens and written back after each addition, so the record outlives the
     * process.
     */
    private Set<String> consumedTokens;
    /**
     * Whether Unity hears about failures and subscription successes. It defaults to false until
     * onPurchaseStarted raises it.
     */
    private boolean reportFailures;
    /**
     * Maps purchase token to item id for one-time purchases consumed without verification, so
     * onConsumeResult can find the item for a token.
     */
    HashMap<String, String> pendingPayloads;
    
    public PurchaseHandler(BillingCallback billingCallback) {
        super();
        callback = billingCallback;
    }
    
    public void disableFailureReports() {
        reportFailures = false;
    }
    
    /**
     * Sends the analytics event and Unity success first, then tells the billing callback. Every
     * call made here passes an item id, not a purchase token.
     */
    final void completePurchase(String token) {
        this.recordConsumption(token);
        callback.onPurchaseSuccess(token);
    }
    
    public void enableFailureReports() {
        reportFailures = true;
    }
    
    public void onBillingNotReady() {
        this.reportFailure();
    }
    
    public void onPurchaseStarted() {
        this.enableFailureReports();
    }
    
    boolean lastVerifyFailed;
    
    @Override
    public void onBillingReady() {
        callback.notifyBillingManagerReady();
    }
    
    /**
     * Sends PaymentFailure with an empty argument, then lowers reportFailures, so later empty
     * updates stay silent until the next onPurchaseStarted.
     */
    public void reportFailure() {
        UnityPlayer.UnitySendMessage("PaymentController",
                "PaymentFailure", "");
        this.disableFailureReports();
    }
    
    @Override
    public void onConsumeResult(String token, int responseCode) {
        // Only a successful consume whose token was recorded by verifyPurchase counts as a
        // purchase. Any other response code, a null map, or an unknown token reports failure.
        if (responseCode == BillingClient.BillingResponse.OK && this.pendingPayloads != null) {
            String itemId = this.pendingPayloads.get(token);
            if (itemId != null) {
                completePurchase(itemId);
                return;
            }
        }
        this.reportFailure();
    }
    
    private void verifySubscription(String itemId, String purchaseToken, String orderId) {
        // With verification off, a subscription completes immediately without touching the stored
        // token set.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            this.completePurchase(itemId);
        }
        else {
            SharedPreferences playerPrefs = MyApplication.instance.getPlayerPrefs();
            // Later calls check the cached set and return early for a token already recorded, so a
            // subscription token is sent for verification once.
            if (this.consumedTokens == null) {
                // The set returned by SharedPreferences must not be modified, so work on a copy
                this.consumedTokens = new HashSet<String>(playerPrefs.getStringSet("iap_consumed_tokens", new HashSet<String>()));
            }
            else if (this.consumedTokens.contains(purchaseToken)) {
                return;
            }
            this.consumedTokens.add(purchaseToken);
            // A fresh copy is stored each time, so the prefs editor never receives the cached set
            // itself; apply writes in the background.
            playerPrefs.edit().putStringSet("iap_consumed_tokens", new HashSet<String>(this.consumedTokens)).apply();
            AnalyticsHelper.sendRealTimeEvents("verification", "check", itemId + "@" + purchaseToken + "@" + orderId);
            // The 2 here and the 1 in verifyPurchase tell subscription checks apart from one-time
            // checks.
            UnityPlayerActivity.sPlayerActivity.verifyIap(2, itemId, purchaseToken, new VerificationCallbackSimple(this,
                    itemId, orderId));
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty update counts as a failure only while reportFailures marks a purchase
        // flow as active.
        if (purchases == null || purchases.size() == 0) {
            if (this.reportFailures) {
                this.reportFailure();
            }
            return;
        }
        // Builds a comma-terminated list of item ids for analytics. For example, purchases of
        // items a and b give "a,b,".
        String items = "";
        for (Purchase purchase : purchases) {
            String itemId = purchase.getSku();
            String purchaseToken = purchase.getPurchaseToken();
            items += itemId + ",";
            if (BillingSkus.getSubscriptionSkus().contains(itemId)) {
                this.verifySubscription(itemId, purchaseToken, purchase.getOrderId());
            }
            else {
                this.verifyPurchase(itemId, purchaseToken, purchase.getOrderId());
            }
        }
        if (!TextUtils.isEmpty(items)) {
            AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", items);
        }
    }
    
    /**
     * One-time items always produce analytics and PaymentSuccess. A subscription does so only
     * while reportFailures is set, so one reported outside a purchase flow completes silently.
     * Either way, a subscription then lowers the flag.
     */
    private void recordConsumption(String itemId) {
        boolean isSubscription = BillingSkus.getSubscriptionSkus().contains(itemId);
        if (this.reportFailures || !isSubscription) {
            AnalyticsHelper.sendRealTimeEvents("pay", itemId, "consume");
            UnityPlayer.UnitySendMessage("PaymentController",
                    "PaymentSuccess", itemId);
        }
        if (isSubscription) {
            this.disableFailureReports();
        }
    }

    public void verifyPurchase(String itemId, String purchaseToken, String orderId) {
        // Created lazily here because onConsumeResult reports failure while the map is null.
        if (this.pendingPayloads == null) {
            this.pendingPayloads = new HashMap<String, String>();
        }
        // Without verification, the item is consumed straight away, and onConsumeResult maps the
        // token back to its item id.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            this.pendingPayloads.put(purchaseToken, itemId);
            callback.getBillingManager().consume(purchaseToken);
            return;
        }
        // A token already queued is ignored, so duplicate updates for one purchase cause a single
        // server check.
        if (this.pendingTokens == null) {
            this.pendingTokens = new ArrayList<String>();
        }
        else if (this.pendingTokens.contains(purchaseToken)) {
            return;
        }
        this.pendingTokens.add(purchaseToken);
        AnalyticsHelper.sendRealTimeEvents("verification", "check", itemId + "@" + purchaseToken + "@" + orderId);
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, itemId, purchaseToken, new VerificationCallbackWithBilling(this,
                itemId, orderId));
    }
}
