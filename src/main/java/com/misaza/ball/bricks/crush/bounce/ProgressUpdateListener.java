/*
 * Copies each animated integer into the activity's progress bar and shows it with a percent sign,
 * so 42 shows as "42%". The animator must produce Integer values.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final UnityPlayerActivity activity;
	
	ProgressUpdateListener(UnityPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		activity.progressbar.setProgress((Integer) animator.getAnimatedValue());
		activity.progressTxt.setText(((Integer) animator.getAnimatedValue()) + "%");
	}
}
