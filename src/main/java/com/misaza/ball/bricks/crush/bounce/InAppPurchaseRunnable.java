/*
 * Starts a purchase of productId with the "inapp" product type on the shared activity, which must
 * be set.
 */
package com.misaza.ball.bricks.crush.bounce;

final class InAppPurchaseRunnable implements Runnable {
	final String productId;

	InAppPurchaseRunnable(String productId) {
		this.productId = productId;
	}

	@Override
	public void run() {
		UnityPlayerActivity.sPlayerActivity.purchase(productId, "inapp");
	}
}
