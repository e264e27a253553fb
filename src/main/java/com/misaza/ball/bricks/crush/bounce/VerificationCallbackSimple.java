package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

class VerificationCallbackSimple implements PurchaseHandler.PurchaseListener {

	final PurchaseHandler verifier;
	final String orderId;
	final String purchaseInfo;

	VerificationCallbackSimple(PurchaseHandler verifier, String orderId, String purchaseInfo) {
		this.verifier = verifier;
		this.orderId = orderId;
		this.purchaseInfo = purchaseInfo;
	}

	@Override
	public void onVerified(String token, int detail) {
		verifier.completePurchase(orderId);

		String eventName = "verification";
		String eventType = "valid";
		String eventData = orderId + "@" + token + "@" + purchaseInfo + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);

		verifier.initialized = false;
	}

	@Override
	public void onVerifyFailed(String token, int detail) {
		verifier.reportFailure();

		verifier.initialized = true;

		// 收集作弊者
		String eventName = "verification";
		String eventType = "cheating";
		String eventData = orderId + "@" + token + "@" + purchaseInfo + "@" + detail;
		AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
	}

	@Override
	public void onConsumed(String token) {
		// 如果是GPA支付，或者没记录支付渠道的，应算作有效充值。
		if (!verifier.initialized && (TextUtils.isEmpty(purchaseInfo) || purchaseInfo.startsWith("GPA"))) {
			verifier.completePurchase(orderId);

			String eventName = "verification";
			String eventType = "timeout_as_succ";
			String eventData = orderId + "@" + token + "@" + purchaseInfo;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		} else {
			verifier.reportFailure();

			String eventName = "verification";
			String eventType = "timeout_as_fail";
			String eventData = orderId + "@" + token + "@" + purchaseInfo;
			AnalyticsHelper.sendRealTimeEvents(eventName, eventType, eventData);
		}
	}

}
