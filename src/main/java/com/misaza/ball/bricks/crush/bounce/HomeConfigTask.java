package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.service.UnlockContentFetcher;
import com.unity3d.player.UnityPlayer;

import sdk.core.util.async.AsyncJob;

class HomeConfigTask extends AsyncJob<Void, Void, org.json.JSONObject>
{
    final UnityPlayerActivity activity;
    
    HomeConfigTask(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected org.json.JSONObject doInBackground(final Void... array) {
        return new UnlockContentFetcher(activity).request();
    }
    
    @Override
    protected void onPostExecute(final org.json.JSONObject result) {
        this.activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                final org.json.JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            }
            catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
