/*
 * Sends a login report and login analytics once, when a task-root activity is first created;
 * subclasses get this through super.onCreate.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.app.Activity;
import android.os.Bundle;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.analytics.ReportSender;

public abstract class BaseActivity extends Activity {

	/**
	 * The flag is static, so it holds for the whole process and recreated activities do not report
	 * again.
	 */
	private static boolean isSentLogin = false;

	private void sendLoginLog() {
		// Activities opened on top of another activity in the task are skipped.
		if (isTaskRoot() && !isSentLogin) {
			isSentLogin = true;
			ReportSender.sendSecondaryReport(this);

			AnalyticsHelper.getInstance(this).sendLoginAnalytics();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendLoginLog();
	}
}
