/*
 * Animates the splash progress from its current value to 140 over 800 ms. Values past 100 hold the
 * display at 100% until SplashProgressListener hides the splash at 140.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.animation.ValueAnimator;

class StartProgressAnimationRunnable implements Runnable {
	
	final UnityPlayerActivity activity;
	
	StartProgressAnimationRunnable(UnityPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ValueAnimator animator = ValueAnimator.ofInt(activity.progressbar.getProgress(), 140).setDuration(800);
		
		animator.addUpdateListener(new SplashProgressListener(this));
		animator.start();
	}
}
