package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.service.UnlockContentFetcher;
import com.unity3d.player.UnityPlayer;

import sdk.core.util.async.AsyncJob;

class HomeConfigTask extends AsyncJob<Void, Void, h.a.c.e_2>
{
    final UnityPlayerActivity activity;
    
    HomeConfigTask(final UnityPlayerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected h.a.c.e_2 doInBackground(final Void... array) {
        return new UnlockContentFetcher(activity).request();
    }
    
    @Override
    protected void onPostExecute(final h.a.c.e_2 result) {
        this.activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                final h.a.c.e_2 data = result.d("data");
                if (data != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            }
            catch (h.a.c.c_2 c_2) {
                c_2.printStackTrace();
            }
        }
    }
}
