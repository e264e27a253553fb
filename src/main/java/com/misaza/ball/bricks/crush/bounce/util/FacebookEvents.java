/*
 * Static helpers that log events through a caller-supplied AppEventsLogger, either plain, with a
 * summed value, or as a purchase with item and category parameters.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class FacebookEvents {

	public static void logEvent(AppEventsLogger logger, String eventName) {
		logger.logEvent(eventName);
	}

	public static void logEvent(AppEventsLogger logger, String eventName, String valueToSum, String value) {
		Bundle params = new Bundle();
		params.putString("value", value);
		// valueToSum must be numeric text such as "2.5"; otherwise parseDouble throws and nothing
		// is logged.
		logger.logEvent(eventName, Double.parseDouble(valueToSum), params);
	}

	public static void logPurchase(AppEventsLogger logger, String item, String category) {
		Bundle params = new Bundle();
		params.putString("item", item);
		params.putString("category", category);
		logger.logEvent("purchase", params);
	}
}
