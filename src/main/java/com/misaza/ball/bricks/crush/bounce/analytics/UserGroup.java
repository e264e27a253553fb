/*
 * Holds one test's group name and realtime value; AnalyticsHelper keys these by test id in
 * GROUP_MAP and copies both into the user-group JSON.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

public class UserGroup {

	public String group;
	public int realtime;

}
