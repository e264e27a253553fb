/*
 * Receives SKU detail query results from the billing client and hands the list to the activity.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener
{
    final UnityPlayerActivity activity;
    
    SkuDetailsListener(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onSkuDetailsResponse(final int responseCode, final List<SkuDetails> list) {
        // Non-OK responses are dropped without notice, so the activity is not told of them. An OK
        // response may still carry a null list, which is passed on as is.
        if (responseCode == BillingClient.BillingResponse.OK) {
            activity.addSkuDetails(list);
        }
    }
}
