/*
 * Plays a virtual-key haptic tap on the activity's hidden view, with flags that override both the
 * system and the view haptic settings. A missing view or any thrown exception makes it do nothing.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {
	@Override
	public void run() {
		try {
			if (null != UnityPlayerActivity.sPlayerActivity) {
				if (null != UnityPlayerActivity.sPlayerActivity.hiddenView) {
					UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
							HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
				}
			}
		} catch (Exception ignore) {

		}
	}
}
