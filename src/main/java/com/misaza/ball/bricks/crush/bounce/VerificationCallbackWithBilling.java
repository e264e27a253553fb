package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

class VerificationCallbackWithBilling implements PurchaseHandler.PurchaseListener {

	final PurchaseHandler verifier;
	final String orderId;
	final String purchaseInfo;

	VerificationCallbackWithBilling(PurchaseHandler verifier, String orderId, String purchaseInfo) {
		this.verifier = verifier;
		this.orderId = orderId;
		this.purchaseInfo = purchaseInfo;
	}

	@Override
	public void onVerified(String token, int detail) {
		verifier.pendingPayloads.put(token, orderId);
		verifier.callback.getBillingManager().consume(token);

		String eventName = "verification";
		String eventType = "valid";
		String eventData = orderId + "@" + token + "@" + purchaseInfo + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);

		verifier.initialized = false;
	}

	@Override
	public void onVerifyFailed(String token, int detail) {
		verifier.callback.getBillingManager().consume(token);
		verifier.reportFailure();

		String eventName = "verification";
		String eventType = "cheating";
		String eventData = orderId + "@" + token + "@" + purchaseInfo + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);

		verifier.initialized = true;
	}

	@Override
	public void onConsumed(String token) {
		if (!verifier.initialized && (TextUtils.isEmpty(purchaseInfo) || purchaseInfo.startsWith("GPA"))) {
			verifier.pendingPayloads.put(token, orderId);
			verifier.callback.getBillingManager().consume(token);

			String eventName = "verification";
			String eventType = "timeout_as_succ";
			String eventData = orderId + "@" + token + "@" + purchaseInfo;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		} else {
			verifier.callback.getBillingManager().consume(token);
			verifier.reportFailure();

			String eventName = "verification";
			String eventType = "timeout_as_fail";
			String eventData = orderId + "@" + token + "@" + purchaseInfo;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		}
	}

}
