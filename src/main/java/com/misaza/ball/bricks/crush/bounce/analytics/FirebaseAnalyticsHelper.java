/*
 * Static wrappers over FirebaseAnalytics for ad-click, purchase and generic events. The
 * FirebaseAnalytics handle is static and set only by the private constructor, so getInstance must
 * run first; until then every send method returns without logging. sendEvent with a String payload
 * parses it as JSON into a Bundle of string values through formatBunble.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import sdk.core.json.JsonException;
import sdk.core.json.JsonObject;

public class FirebaseAnalyticsHelper {

	private Context mContext;
	private static FirebaseAnalytics mFirebaseAnalytics;
	private static FirebaseAnalyticsHelper sInstance;

	private FirebaseAnalyticsHelper(Context context) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Creates the instance on the first call and keeps the application context; later calls ignore
	 * their argument.
	 */
	public static FirebaseAnalyticsHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FirebaseAnalyticsHelper(context);
			sInstance.mContext = context.getApplicationContext();
		}
		return sInstance;
	}

	/**
	 * Only adType 3 maps to an event name; any other value leaves the name empty and nothing is
	 * logged.
	 */
	public static void sendAdClickEvent(int adType) {
		if (mFirebaseAnalytics == null) {
			return;
		}
		String event = "";
		if (adType == 3) {
			event = "shop_ad_click";
		}
		if (TextUtils.isEmpty(event)) {
			return;
		}
		mFirebaseAnalytics.logEvent(event, null);
	}

	public static void sendPurchaseSuccessEvent(String price) {
		if (mFirebaseAnalytics == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// The price is passed through as a string, and the currency is always "USD".
		bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
		bundle.putString(FirebaseAnalytics.Param.PRICE, price);
		mFirebaseAnalytics.logEvent(
				"purchase_verification", bundle);
	}

	public static void sendPurchaseFailureEvent() {
		if (mFirebaseAnalytics == null) {
			return;
		}
		mFirebaseAnalytics.logEvent(
				"purchase_cancel", null);
	}

	/**
	 * Returns null for empty input or any parse failure; otherwise each top-level value becomes a
	 * string, e.g. {"a":1,"b":"x"} gives a="1" and b="x", and a nested object gives its JSON text.
	 */
	private static Bundle formatBunble(String logData) {
    	
    	Bundle b = null;

    	if (!TextUtils.isEmpty(logData)) {
    		try {
				JsonObject object = new JsonObject(logData);
				Iterator<String> keys = object.keys();
				b = new Bundle();
				String keyName = null;
				while (keys.hasNext()) {
					keyName = keys.next();
					b.putString(keyName, object.get(keyName).toString());
				}
			} catch (JsonException jsonException) {
				jsonException.printStackTrace();
				return null;
			} catch (Exception e) {
				return null;
			}
    	}

		return b;
	}
	
	public static void sendEvent(String event, String logData) {

    	// Only this overload skips empty event names.
    	if (mFirebaseAnalytics == null || TextUtils.isEmpty(event)) {
    		return;
    	}

    	mFirebaseAnalytics.logEvent(event, formatBunble(logData));
    }
	
	public static void sendEvent(String event, Bundle logData) {

    	if (mFirebaseAnalytics == null) {
    		return;
    	}

    	mFirebaseAnalytics.logEvent(event, logData);
    }
	
	public static void sendEvent(String event, Bundle logData, String propertyName, String propertyValue) {

    	if (mFirebaseAnalytics == null) {
    		return;
    	}

    	// The property is set before the event so that event already carries it.
    	mFirebaseAnalytics.setUserProperty(propertyName, propertyValue);
    	mFirebaseAnalytics.logEvent(event, logData);
	
	}
}
