// Stand-in for Firebase Analytics: logs what it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		// Only writes to the log here, whereas Firebase queues the event for upload.
		Log.i(TAG, name + " " + params);
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "user property " + name + "=" + value);
	}

	public static class Param {
		public static final String CURRENCY = "currency";
		public static final String PRICE = "price";
	}
}
