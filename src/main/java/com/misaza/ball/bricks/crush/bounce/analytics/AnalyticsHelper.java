/*
 * Singleton facade over SelfAnalytics that records events, views and basic "login" and "reach"
 * hits, plus static state for A/B test user groups. getInstance must run first, since the static
 * send helpers do nothing while sInstance is null. checkRealTime and updateUserGroup derive
 * mRealTimeReport and mUserGroupJson from the shared static maps. Every sendEvent attaches
 * mUserGroupJson and sends in real time when mRealTimeReport is set. Reach hits are throttled
 * through send_reach_analytics_lasttime.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.config.RemoteConfigHelper;
import com.misaza.ball.bricks.crush.bounce.util.AnalyticsConstants;

import sdk.core.analytics.EventRecorder;
import sdk.core.analytics.SelfAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

	public static final HashMap<String, UserGroup> GROUP_MAP = new HashMap<String, UserGroup>();

	public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<String, Integer>();
	
	private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<String, List<Integer>>();

	/**
	 * Milliseconds of the last reach hit; it starts at 0, so the first mustSendActiveAnalytic
	 * check always returns true.
	 */
	public static long send_reach_analytics_lasttime;

	/**
	 * Static fields initialize in textual order, so this runs after the maps exist; they are empty
	 * then, so it starts false until checkRealTime is called again.
	 */
	public static boolean mRealTimeReport = checkRealTime();

	/**
	 * Likewise evaluated against an empty GROUP_MAP, so it starts null until updateUserGroup runs
	 * again.
	 */
	public static JSONArray mUserGroupJson = updateUserGroup();

	private Context mContext;

	private SelfAnalytics mSelfAnalytics;

	private EventRecorder mRecorder;

	private static AnalyticsHelper sInstance;

	/**
	 * A null context throws here, before getInstance reaches getApplicationContext; mContext is
	 * set by getInstance afterwards.
	 */
	private AnalyticsHelper(final Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context cannot be null");
		}
		mSelfAnalytics = SelfAnalytics.create(context, "YOUR_APP_ID",
				AnalyticsConstants.ANALYTICS_URL, null);
		mRecorder = mSelfAnalytics.getRecorder();
		mSelfAnalytics.setDebugMode(false);
	}

	/** 检查实时数据是否上报 */
	public static boolean checkRealTime() {
		
		List<Integer> realTime = null;
		
		if (AB_TEST_MAP.size() > 0) {

			for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {

				realTime = entry.getValue();

				if (realTime != null && realTime.size() > 0) {

					// True only when some test list contains 1072 and any REAL_TIME_MAP value
					// equals 1; the two checks are independent, so the 1 may belong to another
					// test id.
					if (realTime.contains(1072)
							&& REAL_TIME_MAP.containsValue(1)) {
						
						mRealTimeReport = true;
						return true;
					}
				}
			}
		}
		
		mRealTimeReport = false;
		return false;
	}

	public static AnalyticsHelper getInstance(Context context) {
		// Locks on SelfAnalytics.class, sharing that monitor with any other code that locks the
		// same class.
		synchronized (SelfAnalytics.class) {
			if (sInstance == null) {
				sInstance = new AnalyticsHelper(context);
				sInstance.mContext = context.getApplicationContext();
			}
			return sInstance;
		}
	}

	/**
	 * Returns a group only when the id is in AB_TEST_MAP with a list containing 1072 and also has
	 * a non-null GROUP_MAP entry; otherwise, and for an empty id, it returns null.
	 */
	public static String getTestUserGroup(String testid) {

		UserGroup userGroup = null;
		String group = null;
		List<Integer> realTime = null;

		if (TextUtils.isEmpty(testid)) {
			return group;
		}

		if (AB_TEST_MAP.size() > 0 && AB_TEST_MAP.containsKey(testid)) {

			realTime = AB_TEST_MAP.get(testid);

			if (realTime != null && realTime.size() > 0) {

				if (realTime.contains(1072)) {

					if (GROUP_MAP.containsKey(testid)) {

						userGroup = GROUP_MAP.get(testid);
						
						if (userGroup != null) {
							
							group = userGroup.group;
						}
					}
				}
			}
		}

		return group;
	}

	/**
	 * Compares year and day-of-year in the default time zone, so 23:59 and 00:01 the next day give
	 * false although only two minutes apart.
	 */
	public static boolean isSameDay(long time1, long time2) {
		try {
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(new Date(time1));

			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(new Date(time2));
			return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
					&& calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
							.get(Calendar.DAY_OF_YEAR);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when more than 600,000 ms have passed or the calendar day changed; a last hit at 23:58
	 * and now 00:01 is three minutes apart but still returns true.
	 */
	private static boolean mustSendActiveAnalytic() {
		long now = System.currentTimeMillis();
		if (now - send_reach_analytics_lasttime > 10 * 60 * 1000) {
			return true;
		}
		if (!isSameDay(now, send_reach_analytics_lasttime)) {
			return true;
		}
		return false;
	}

	/**
	 * Reach goes out before login, and login is sent on every call.
	 */
	public void sendLoginAnalytics() {
		// send reach if needed
		if (mustSendActiveAnalytic()) {
			sendReachAnalytics();
		}
		sendBasicAnalytics("login");
	}

	public static void sendEvents(String category, String action, String label) {
		if (sInstance != null) {
			sInstance.sendEvent(category, action, label);
		}
	}

	public static void sendRealTimeEvents(String category, String action,
			String label) {
		if (sInstance != null) {
			sInstance.sendEvent(category, action, label, true);
		}
	}

	public void sendEvent(String category, String action, String label) {
		sendEvent(category, action, label, false);
	}

	/**
	 * Sends in real time if either the argument or the global flag is set; the user groups are
	 * reset on every call and may be null.
	 */
	public void sendEvent(String category, String action, String label,
			boolean realTime) {

		if (mRecorder == null) {
			return;
		}

		mSelfAnalytics.setUserGroups(mUserGroupJson);
		mRecorder.sendEvent(category, action, label, (mRealTimeReport || realTime));
	}

	/**
	 * The timestamp is updated even when mRecorder is null and sendBasicAnalytics sent nothing.
	 */
	public void sendReachAnalytics() {
		sendBasicAnalytics("reach");
		send_reach_analytics_lasttime = System.currentTimeMillis();
	}

	public void sendBasicAnalytics(String name) {
		if (mRecorder == null) {
			return;
		}
		mRecorder.sendBasic(name);
	}

	/**
	 * Goes through getInstance, so this creates the singleton if needed; any exception is
	 * swallowed.
	 */
	public static void sendNotificationShowAnalytics(Context context, String name, String enable) {
		if (context == null) {
			return;
		}

		try {
			getInstance(context).sendEvent("notification_show", name, enable);
		} catch (Exception e) {
		}
	}
	
	public void sendView(String view) {
		if (mRecorder == null) {
			return;
		}
		mRecorder.sendView(view);
	}

	/**
	 * Builds one {testid, group, realtime} object per non-null GROUP_MAP value; e.g. "t1" mapped
	 * to group "B" with realtime 1 gives [{"testid":"t1","group":"B","realtime":1}]. With no
	 * entries it stores and returns null.
	 */
	public static JSONArray updateUserGroup() {

		if (GROUP_MAP.size() > 0) {
			
			UserGroup userGroup = null;
			JSONObject group = null;
			JSONArray groups = new JSONArray();

			for (Map.Entry<String, UserGroup> entry : GROUP_MAP.entrySet()) {
				
				group = new JSONObject();
				userGroup = entry.getValue();

				if (userGroup != null) {
					try {
						group.put("testid", entry.getKey());
						group.put("group", userGroup.group);
						group.put("realtime", userGroup.realtime);
					} catch (JSONException e) {
					}
					groups.put(group);
				}
			}

			if (groups.length() > 0) {
				mUserGroupJson = groups;

				return mUserGroupJson;
			}
		}
		
		mUserGroupJson = null;

		return null;
	}

	/**
	 * Each adw_check helper is gated by the same remote flag, sends in real time and swallows
	 * failures.
	 */
	public void sendAdwCheckRequestLog(final String placement) {
		if (!RemoteConfigHelper.isADWCheckLogEnable()) {
			return;
		}
		try {
			sendEvent("adw_check", "request", placement, true);
		} catch (Exception ignored) {
		}
	}

	public void sendAdwCheckRequestExitLog(final String placement) {
		if (!RemoteConfigHelper.isADWCheckLogEnable()) {
			return;
		}
		try {
			sendEvent("adw_check", "request_exit", placement, true);
		} catch (Exception ignored) {
		}
	}

	public void sendAdwCheckResponseLog(final String resultDesc, final String placement) {
		if (!RemoteConfigHelper.isADWCheckLogEnable()) {
			return;
		}
		try {
			sendEvent("adw_check", resultDesc, placement, true);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Starts the SelfAnalytics instance made in the constructor; the null check covers create
	 * having returned null.
	 */
	public void init() {
		if (mSelfAnalytics == null) {
			return;
		}
		mSelfAnalytics.start();
	}
}
