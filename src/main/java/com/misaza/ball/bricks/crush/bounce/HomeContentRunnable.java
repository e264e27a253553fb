/*
 * Calls getHomeContent on the shared activity, which must already be set.
 */
package com.misaza.ball.bricks.crush.bounce;

final class HomeContentRunnable implements Runnable {
	@Override
	public void run() {
		UnityPlayerActivity.sPlayerActivity.getHomeContent();
	}
}
