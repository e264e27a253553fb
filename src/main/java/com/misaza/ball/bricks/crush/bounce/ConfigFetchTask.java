/*
 * Fetches the test configuration through ConfigQuery on a background thread, then on the main
 * thread saves a successful reply in shared preferences and passes the config JSON to Unity's
 * BridgeChecker. UnityPlayerActivity.mLoadingTestConfig is set while the fetch runs and cleared in
 * onPostExecute, whatever the result. When the saved group differs from the new one, a grp_update
 * analytics event records the old and new groups.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.service.ConfigQuery;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import sdk.core.common.util.BackgroundTask;

final class ConfigFetchTask extends BackgroundTask<Void, Void, JSONObject> {

	@Override
	protected final JSONObject doInBackground(Void... params) {
		// With no application instance, this returns null and onPostExecute also returns early, so
		// the loading flag is never set.
		if (null == MyApplication.instance)
			return null;

		UnityPlayerActivity.mLoadingTestConfig = true;

		ConfigQuery query = new ConfigQuery(MyApplication.instance);
		return query.fetch();
	}

	@Override
	protected final void onPostExecute(JSONObject object) {
		if (null == MyApplication.instance)
			return;

		// If any of the four keys is missing or has the wrong type, the getter throws before
		// anything is saved. The exception is swallowed, so the reply is dropped.
		try {
			if (null != object) {
				int result = object.getInt("result");
				long expired = object.getLong("expired");
				String group = object.getString("group");
				JSONObject config = object.getJSONObject("config");
				// All four keys are read before the result check. A reply whose result is not 1
				// saves nothing and leaves the stored group unchanged.
				if (result == 1) {
					SharedPrefs.put(MyApplication.instance, "tst_cfg_exp_tim", expired);
					SharedPrefs.put(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
					SharedPrefs.put(MyApplication.instance, "tst_cfg", config.toString());
					String lastGroup = SharedPrefs.get(MyApplication.instance, "tst_cfg_grp");
					// TextUtils.equals treats two nulls as equal, so the event is sent only when
					// the group really changes.
					if (!TextUtils.equals(lastGroup, group)) {
						if (null != MyApplication.instance) {
							Bundle params = new Bundle();
							params.putString("old_gp", lastGroup);
							params.putString("new_gp", group);
							FirebaseAnalyticsHelper.getInstance(MyApplication.instance).sendEvent("grp_update", params);
						}
					}
					// The new group is saved after the comparison, so the next fetch compares
					// against it.
					SharedPrefs.put(MyApplication.instance, "tst_cfg_grp", group);
					UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", config.toString());
				}
			}
		} catch (Exception ignore) {
		}

		// This line is outside the try block, so a malformed reply cannot leave the flag set.
		UnityPlayerActivity.mLoadingTestConfig = false;
	}
}
