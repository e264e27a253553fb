/*
 * Handles a purchase's verification result when a billing manager is in use. Every path consumes
 * the token through verifier.callback.getBillingManager(). Success paths first record token →
 * itemId in pendingPayloads so the item can be matched after the consume, and failure paths call
 * reportFailure instead. Each result sends a verification analytics event, and the handler's
 * lastVerifyFailed flag carries the last verify result into onConsumed.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

class VerificationCallbackWithBilling implements PurchaseHandler.PurchaseListener {

	final PurchaseHandler verifier;
	final String itemId;
	final String orderId;

	VerificationCallbackWithBilling(PurchaseHandler verifier, String itemId, String orderId) {
		this.verifier = verifier;
		this.itemId = itemId;
		this.orderId = orderId;
	}

	@Override
	public void onVerified(String token, int detail) {
		// The mapping is recorded before the consume starts, so it is already there when the
		// consume result comes back.
		verifier.pendingPayloads.put(token, itemId);
		verifier.callback.getBillingManager().consume(token);

		String eventName = "verification";
		String eventType = "valid";
		String eventData = itemId + "@" + token + "@" + orderId + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);

		verifier.lastVerifyFailed = false;
	}

	@Override
	public void onVerifyFailed(String token, int detail) {
		// Even a failed verification consumes the token, so the purchase is used up without any
		// item being recorded.
		verifier.callback.getBillingManager().consume(token);
		verifier.reportFailure();

		String eventName = "verification";
		String eventType = "cheating";
		String eventData = itemId + "@" + token + "@" + orderId + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);

		verifier.lastVerifyFailed = true;
	}

	@Override
	public void onConsumed(String token) {
		// The rule matches VerificationCallbackSimple: success only if the last verify did not
		// fail and the order id is empty or starts with GPA. Both branches consume the token; only
		// the success branch records it in pendingPayloads.
		if (!verifier.lastVerifyFailed && (TextUtils.isEmpty(orderId) || orderId.startsWith("GPA"))) {
			verifier.pendingPayloads.put(token, itemId);
			verifier.callback.getBillingManager().consume(token);

			String eventName = "verification";
			String eventType = "timeout_as_succ";
			String eventData = itemId + "@" + token + "@" + orderId;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		} else {
			verifier.callback.getBillingManager().consume(token);
			verifier.reportFailure();

			String eventName = "verification";
			String eventType = "timeout_as_fail";
			String eventData = itemId + "@" + token + "@" + orderId;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		}
	}

}
