/*
 * Works like ConfigFetchTask but fetches through FixedConfigQuery with three integers passed as
 * strings, and never touches UnityPlayerActivity.mLoadingTestConfig. A reply with result 1 saves
 * the expiry, the fetch time, the config JSON and the group in shared preferences. It also sends a
 * grp_update event when the group changes and passes the config to Unity's BridgeChecker.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.service.FixedConfigQuery;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import sdk.core.common.util.BackgroundTask;

final class ParamConfigFetchTask extends BackgroundTask<Void, Void, JSONObject> {

	/**
	 * The field declaration lists the values in reverse, but the constructor stores each one from
	 * its own parameter, and doInBackground sends them in the order first, second, third.
	 */
	final int thirdValue,secondValue,firstValue;
	
	ParamConfigFetchTask(int first,int second,int third)
	{
		firstValue = first;
		secondValue = second;
		thirdValue = third;
	}
	
	@Override
	protected final JSONObject doInBackground(Void... params) {
		if (null == MyApplication.instance)
			return null;

		FixedConfigQuery query = new FixedConfigQuery(MyApplication.instance);
		// For example, the values (3, 0, 12) are sent as the strings "3", "0" and "12".
		return query.fetch(String.valueOf(firstValue),String.valueOf(secondValue),String.valueOf(thirdValue));
	}

	@Override
	protected final void onPostExecute(JSONObject object) {
		if (null == MyApplication.instance)
			return;

		// A missing or wrongly typed key throws before anything is saved. The exception is
		// swallowed, so a malformed reply is dropped without any record.
		try {
			if (null != object) {
				int result = object.getInt("result");
				long expired = object.getLong("expired");
				String group = object.getString("group");
				JSONObject config = object.getJSONObject("config");
				if (result == 1) {
					SharedPrefs.put(MyApplication.instance, "tst_cfg_exp_tim", expired);
					SharedPrefs.put(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
					SharedPrefs.put(MyApplication.instance, "tst_cfg", config.toString());
					String lastGroup = SharedPrefs.get(MyApplication.instance, "tst_cfg_grp");
					// Two null groups count as equal, so only a real change sends the event.
					if (!TextUtils.equals(lastGroup, group)) {
						if (null != MyApplication.instance) {
							Bundle params = new Bundle();
							params.putString("old_gp", lastGroup);
							params.putString("new_gp", group);
							FirebaseAnalyticsHelper.getInstance(MyApplication.instance).sendEvent("grp_update", params);
						}
					}
					// The group is saved after the comparison, so the next reply is compared
					// against it.
					SharedPrefs.put(MyApplication.instance, "tst_cfg_grp", group);
					UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", config.toString());
				}
			}
		} catch (Exception ignore) {
		}
	}
}
