// Stand-in for the Unity engine's player view: a plain placeholder that logs what the game is sent.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setBackgroundColor(Color.rgb(32, 48, 96));
		TextView text = new TextView(activity);
		text.setText("Game");
		text.setTextColor(Color.WHITE);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Only logs here, whereas Unity calls the named method on the named game object.
	 */
	public static void UnitySendMessage(String obj, String method, String text) {
		Log.i("UnityPlayer", obj + "." + method + " " + text);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void stop() {
	}

	public void quit() {
	}

	public void lowMemory() {
	}

	public void configurationChanged(Configuration config) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Events are never handled here.
	 */
	public boolean injectEvent(KeyEvent event) {
		return false;
	}

	public boolean injectEvent(MotionEvent event) {
		return false;
	}
}
