/*
 * Mirrors each animation frame onto the activity's progress bar and its percentage label.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    final UnityPlayerActivity activity;
    
    ProgressAnimatorListener(UnityPlayerActivity unityPlayerActivity) {
        super();
        activity = unityPlayerActivity;
    }
    
    /**
     * The animated value must be an Integer, as from ValueAnimator.ofInt, or the casts throw. A
     * value of 42 sets the bar to 42 and shows "42%".
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.progressbar.setProgress((int)valueAnimator.getAnimatedValue());
        activity.progressTxt.setText((int)valueAnimator.getAnimatedValue() + "%");
    }
}
