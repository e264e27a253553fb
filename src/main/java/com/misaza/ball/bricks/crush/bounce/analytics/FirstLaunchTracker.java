/*
 * Sends a first-launch Firebase event at most once while a SharedPrefs flag stays set. It logs
 * only when the flag is unset and the remote config value equals 1, and it sets the flag only
 * after logging. If the config is not 1, the flag stays unset and later launches check again.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.config.RemoteConfigHelper;
import com.misaza.ball.bricks.crush.bounce.util.AnalyticsConstants;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

public class FirstLaunchTracker{

	public static void sendFirstLaunchEvent(Context context) {
		if (!getFlag(context, "")) {
			if (RemoteConfigHelper.getValueByKey(AnalyticsConstants.decode(""), 0) == 1) {
				// Called first because FirebaseAnalyticsHelper.sendEvent returns without logging
				// while its handle is null.
				FirebaseAnalyticsHelper.getInstance(context);
				FirebaseAnalyticsHelper.sendEvent(AnalyticsConstants.decode(""), "");
				setFlag(context, "");
			}
		}
	}

	private static void setFlag(Context context, String sharePrefsFlagName) {
		SharedPrefs.putBoolean(context, sharePrefsFlagName, true);
	}
	
	private static boolean getFlag(Context context, String sharePrefsFlagName) {
		return SharedPrefs.getBoolean(context, sharePrefsFlagName, false);
	}
}
