/*
 * Shows or hides the sign-in button around a login attempt. Success hides the button and calls the
 * callback, while failure or cancel shows the button again and only writes a log line;
 * fetchFriends only logs.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;

public class FacebookLoginHelper {

	private static final String TAG = "FacebookLoginHelper";

	public static void logOutAndNotify(Activity activity, LoginButton loginButton, boolean cancelled) {
		// A null button is accepted here, and then only the log line is written.
		if (loginButton != null) {
			loginButton.setVisibility(View.VISIBLE);
		}
		Log.i(TAG, cancelled ? "login cancelled" : "login failed");
	}

	public static void loginWithToken(Activity activity, AccessToken token, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback callback) {
		// Unlike logOutAndNotify, a null loginButton throws here before the callback runs.
		loginButton.setVisibility(View.GONE);
		callback.onSuccess();
	}

	public static void fetchFriends(Activity activity, AccessToken token) {
		Log.i(TAG, "fetch friends: the sign-in gives no friends list");
	}
}
