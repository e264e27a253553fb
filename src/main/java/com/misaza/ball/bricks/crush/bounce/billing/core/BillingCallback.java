/*
 * Host hooks for billing: manager access, readiness and the purchased id.
 */
package com.misaza.ball.bricks.crush.bounce.billing.core;

public interface BillingCallback {

    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);
}
