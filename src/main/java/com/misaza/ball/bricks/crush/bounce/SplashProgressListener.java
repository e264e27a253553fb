/*
 * Drives the splash progress display from an animation that runs past 100. Values up to 100 are
 * shown as they are, and higher values keep the bar at 100%.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.animation.ValueAnimator;
import android.view.View;

class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener{
	
	final StartProgressAnimationRunnable owner;
	
	SplashProgressListener(StartProgressAnimationRunnable owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		int value = (Integer) animator.getAnimatedValue();
		
		if(value <= 100)
		{
			owner.activity.progressbar.setProgress(value);
			owner.activity.progressTxt.setText(value + "%");
			
		}
		else 
		{
			owner.activity.progressbar.setProgress(100);
			owner.activity.progressTxt.setText("100%");
		}
		// At 140, the end value set by StartProgressAnimationRunnable, the sound stops and the
		// splash view is hidden. Setting spView to null makes this happen only once.
		if(value >= 140) {
			if (null != owner.activity.spView) {
				owner.activity.stopSound();
				owner.activity.spView.setVisibility(View.GONE);
				owner.activity.spView = null;
			}
		}
			
	}
}
