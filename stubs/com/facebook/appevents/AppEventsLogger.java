// Stand-in for the Facebook app events logger: logs what it is given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String name) {
		Log.i(TAG, name);
	}

	public void logEvent(String name, Bundle params) {
		Log.i(TAG, name + " " + params);
	}

	public void logEvent(String name, double valueToSum, Bundle params) {
		Log.i(TAG, name + " " + valueToSum + " " + params);
	}
}
