/*
 * Fetches home configuration through UnlockContentFetcher on a background thread. On completion it
 * clears the activity's mLoadingHomeConfig flag and sends the reply's data object to the Unity
 * BridgeChecker as OnHomeConfigRefresh.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.service.UnlockContentFetcher;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import sdk.core.util.async.AsyncJob;

class HomeConfigTask extends AsyncJob<Void, Void, JSONObject>
{
    final UnityPlayerActivity activity;
    
    HomeConfigTask(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected JSONObject doInBackground(final Void... array) {
        return new UnlockContentFetcher(activity).request();
    }
    
    @Override
    protected void onPostExecute(final JSONObject result) {
        // The flag is cleared before anything else, so it is reset whatever the reply holds,
        // including a null or malformed reply.
        this.activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                final JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
