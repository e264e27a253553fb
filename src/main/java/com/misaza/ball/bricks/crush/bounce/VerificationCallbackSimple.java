/*
 * Handles the verification result for one purchase, identified by itemId and orderId, and
 * completes the purchase directly through PurchaseHandler with no billing-manager consume. Each
 * result sends a verification analytics event whose data joins the item, token, order and, except
 * in onConsumed, the detail with '@'. The verify callbacks set the handler's shared
 * lastVerifyFailed flag, and onConsumed reads it.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

class VerificationCallbackSimple implements PurchaseHandler.PurchaseListener {

	final PurchaseHandler verifier;
	final String itemId;
	final String orderId;

	VerificationCallbackSimple(PurchaseHandler verifier, String itemId, String orderId) {
		this.verifier = verifier;
		this.itemId = itemId;
		this.orderId = orderId;
	}

	@Override
	public void onVerified(String token, int detail) {
		verifier.completePurchase(itemId);

		String eventName = "verification";
		String eventType = "valid";
		String eventData = itemId + "@" + token + "@" + orderId + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);

		verifier.lastVerifyFailed = false;
	}

	@Override
	public void onVerifyFailed(String token, int detail) {
		verifier.reportFailure();

		// Setting this flag makes a later onConsumed refuse to count the purchase.
		verifier.lastVerifyFailed = true;

		// 收集作弊者
		String eventName = "verification";
		String eventType = "cheating";
		String eventData = itemId + "@" + token + "@" + orderId + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
	}

	/**
	 * A consumed purchase counts as a success only if the last verify did not fail and the order
	 * id is empty or starts with GPA. Any other order id is reported as timeout_as_fail, even when
	 * verification never failed.
	 */
	@Override
	public void onConsumed(String token) {
		// 如果是GPA支付，或者没记录支付渠道的，应算作有效充值。
		if (!verifier.lastVerifyFailed && (TextUtils.isEmpty(orderId) || orderId.startsWith("GPA"))) {
			verifier.completePurchase(itemId);

			String eventName = "verification";
			String eventType = "timeout_as_succ";
			String eventData = itemId + "@" + token + "@" + orderId;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		} else {
			verifier.reportFailure();

			String eventName = "verification";
			String eventType = "timeout_as_fail";
			String eventData = itemId + "@" + token + "@" + orderId;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		}
	}

}
