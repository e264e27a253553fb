/*
 * Starts a purchase of productId with the "subs" product type on the shared activity, which must
 * be set.
 */
package com.misaza.ball.bricks.crush.bounce;

final class SubsPurchaseRunnable implements Runnable {

	final String productId;

	SubsPurchaseRunnable(String productId) {
		this.productId = productId;
	}

	@Override
	public void run() {
		UnityPlayerActivity.sPlayerActivity.purchase(productId, "subs");
	}
}
