/*
 * Runs the activity's onHideSplash and swallows any exception it throws.
 */
package com.misaza.ball.bricks.crush.bounce;

class HideSplashRunnable implements Runnable {

	final UnityPlayerActivity activity;
	
	HideSplashRunnable(UnityPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.onHideSplash();
		} catch (Exception ignore) {

		}
	}
}
