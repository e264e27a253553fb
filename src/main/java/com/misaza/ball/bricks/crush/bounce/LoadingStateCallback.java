/*
 * Copies a login task's progress into UnityPlayerActivity.mLoadingTestConfig: set on start,
 * cleared on completion. ConfigFetchTask uses the same flag.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.task.LoginTask;

final class LoadingStateCallback implements LoginTask.LoginCallback {
	@Override
	public void onStart() {
		UnityPlayerActivity.mLoadingTestConfig = true;
	}

	@Override
	public void onComplete() {
		UnityPlayerActivity.mLoadingTestConfig = false;
	}
}
